/*
 * Runs a single screen that either creates a new dormitory inspection record or shows an existing
 * one and lets the user edit and resubmit it. The "comment_state" intent flag picks the mode:
 * false means new record, true means an existing record identified by the intent's detail id.
 * initViews and refreshHeader read the fields that parseIntent fills. The shared selectedPhotos
 * list drives the photo grid, is changed by the picker and browser results, and is compressed or
 * split into already-uploaded ids and local files by the submit paths. Edit mode has no flag of
 * its own; it is read back from the submit button's visibility, which setEditable sets.
 */
package com.pelnevel.android.lyyd.inspection.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.pelnevel.android.lyyd.base.base.BaseActivityEx;
import com.pelnevel.android.lyyd.inspection.AppResources;
import com.pelnevel.android.lyyd.inspection.request.InspectionApi;
import com.pelnevel.android.lyyd.inspection.entity.CheckedRecordDetail;
import com.pelnevel.android.lyyd.inspection.widget.CommentStarView;
import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.path.PathConstants;
import com.pelnevel.android.lyyd.report.baseapp.common.util.image.ImageLoader2;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.NetCallback;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ObjectCallback;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.photo.PhotoBrowser;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.photo.PhotoPicker;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.weiget.BrowsePhotosActivity;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.controller.stateview.Page;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.ToolbarHolder;
import com.pelnevel.android.lyyd.report.baselibrary.framework.sdk.imageloader.DisplayOptions;
import com.pelnevel.android.lyyd.report.baselibrary.framework.sdk.dao.net.SubmitFileBean;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.YBGToastUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.LoadingUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.LogUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.FileUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.permission.PermissionListenerAdapter;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.GridViewInScrollView;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.MultiStateView;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.dialog.ConfirmCallback;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.dialog.ConfirmDialog;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.emojicon.EmojiconEditText;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.ratingbar.BaseRatingBar;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

/**
 * 评价/提交一条新的记录
 */
public class NewAddRecordActivity extends BaseActivityEx
{
    /**
     * Input is capped at maxLength characters by the LengthFilter installed in initViews.
     */
    private EmojiconEditText contentEdit;
    private TextView submitButton;
    private GridView photoGrid;
    private PhotoGridAdapter photoAdapter;
    private final int maxLength = 200;
    /**
     * Holds a mix of local file paths (from the picker or the initial photo) and remote image URLs
     * built from record photo ids in fillDetail. The grid adapter indexes this list directly, and
     * PhotoBrowser receives it as a whole.
     */
    private ArrayList<String> selectedPhotos = new ArrayList<String>();
    /**
     * Reused by both upload paths and cleared before each refill, so it only holds the files of
     * the latest submission.
     */
    private ArrayList<SubmitFileBean> submitFiles = new ArrayList<SubmitFileBean>();
    private InspectionApi api;
    /**
     * True when an existing record is being viewed or edited; isReadOnly simply returns it. With
     * no extra in the intent it stays false, which selects new-record mode.
     */
    private boolean commentState = false;

    private String recordId;
    private String recordSerial;
    private String buildingName;
    private String dormitoryName;
    /**
     * Comma-joined ids, e.g. tp ["a","b"] gives "a,b". submitEditedRecord sends them unchanged.
     */
    private String photoIds = "";  //记录中已有图片的ID
    /**
     * Set to true only in onActivityResult, when the picker adds photos or the browser returns a
     * list of a different size. The submit handler uses it to choose submitWithPhotos over
     * submitEditedRecord.
     */
    private boolean photosChanged = false;
    /**
     * Both lists are rebuilt at the start of each submitWithPhotos call: local files still to
     * upload, and ids already on the server.
     */
    private List<String> localPhotos = new ArrayList<>();
    private List<String> uploadedUuids = new ArrayList<>();

    /**
     * Created in initToolbar, and visible only for an existing record. Its text toggles between
     * the edit and cancel labels.
     */
    private TextView editButton;
    private TextView dormitoryTitle;

    private MultiStateView stateView;

    /**
     * The last detail returned by loadDetail, kept so that cancelling an edit can restore the
     * shown values through fillDetail.
     */
    private CheckedRecordDetail recordDetail;
    /**
     * The overall rating is derived, not entered: setEditable always disables it and the rating
     * callback sets it to the mean of the other three.
     */
    private CommentStarView totalComment;
    private CommentStarView cleanComment;
    private CommentStarView briefComment;
    private CommentStarView electComment;

    /**
     * Binds the views, applies the text length limit, sets the starting edit state and then fills
     * the header. In new-record mode the keyboard is shown and the window pans; when viewing, the
     * keyboard is kept hidden.
     */
    @Override
    public void initViews()
    {
        if (isReadOnly())
        {
            this.getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }
        else
        {
            this.getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
                            | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }
        // One API instance serves every load and submit call on this screen.
        api = new InspectionApi();
        stateView = (MultiStateView) findView(AppResources.ViewIds.common_multi_state_view);
        dormitoryTitle = (TextView) findView(AppResources.ViewIds.inspection_addrecord_title);
        contentEdit = (EmojiconEditText) findView(AppResources.ViewIds.inspection_addrecord_content);
        submitButton = (TextView) findView(AppResources.ViewIds.inspection_addrecord_submit);
        photoGrid = (GridView) findView(AppResources.ViewIds.inspection_addrecord_gv_chosen_photo_container);
        totalComment = (CommentStarView) findView(AppResources.ViewIds.inspection_addrecord_total_comment);
        cleanComment = (CommentStarView) findView(AppResources.ViewIds.inspection_addrecord_clean_comment);
        briefComment = (CommentStarView) findView(AppResources.ViewIds.inspection_addrecord_brief_comment);
        electComment = (CommentStarView) findView(AppResources.ViewIds.inspection_addrecord_elect_comment);
        InputFilter[] filters =
                {new InputFilter.LengthFilter(maxLength)};
        contentEdit.setFilters(filters);
        //刷新页面
        if (isReadOnly())
        {
            // Viewing starts read-only and with empty text, so nothing shows before loadDetail
            // fills it. The photo adapter does not exist yet at this point, which is why
            // setEditable null-checks it.
            setEditable(false);
            contentEdit.setText("");
        } else {
            setEditable(true);
        }
        // Must run after the views are bound, since it writes the title and may build the photo
        // grid.
        refreshHeader();
    }

    private void refreshHeader()
    {
        // Viewing mode fetches the record when there is an id and only shows a toast when there is
        // none. New-record mode skips the network entirely.
        if (isReadOnly())
        {
            if (TextUtils.isEmpty(recordId))
            {
                showShortToast("检查记录已删除");
            }
            else
            {
                loadDetail();
            }
        }
        else
        {
            String currentTakePhotoImagePath = PathConstants.currentTakePhotoPath;
            // New-record mode starts the grid with the path held in
            // PathConstants.currentTakePhotoPath. The list is therefore non-empty, and
            // refreshPhotoGrid enables submit.
            selectedPhotos.add(currentTakePhotoImagePath);
            refreshPhotoGrid();
        }
        // Uses the dormitory name from the intent and appends "寝室". fillDetail later replaces this
        // with the record's own qsh value.
        dormitoryTitle.setText((TextUtils.isEmpty(dormitoryName)) ? ""
                : dormitoryName + "寝室");
    }

    private void fillDetail(CheckedRecordDetail detail)
    {
        // A null detail leaves every field as it is. Cancelling an edit before any detail has
        // loaded therefore keeps the edited values.
        if (detail == null)
        {
            return;
        }

        //设置文本内容
        selectedPhotos.clear();
        contentEdit.setText(TextUtils.isEmpty(detail.py) ? ""
                : detail.py);
        //设置图片
        if (detail.tp != null && detail.tp.size() > 0) {
            StringBuilder buffer = new StringBuilder();
            for (String file : detail.tp) {
                // The grid gets a displayable URL for each photo, while the raw id goes into
                // photoIds; the two lists stay in the same order.
                selectedPhotos.add(ImageLoader2.getImageUrl(file));
                buffer.append(file);
                buffer.append(",");
            }
            if (buffer.length() > 0) {
                // Drops the trailing separator: "a,b," becomes "a,b".
                buffer.deleteCharAt(buffer.length() - 1);
            }
            photoIds = buffer.toString();
        } else {
            photoIds = "";
        }
        // Runs before the ratings are set, so the grid and submit button already match the loaded
        // photos.
        refreshPhotoGrid();
        //标题
        dormitoryTitle.setText((TextUtils.isEmpty(detail.qsh)) ? ""
                : detail.qsh + "寝室");

        // An empty rating field becomes 0. A non-numeric string would make Float.valueOf throw
        // NumberFormatException. The total is set first, but a change to the other three ratings
        // can overwrite it through the averaging callback.
        totalComment.setStars(Float.valueOf(TextUtils.isEmpty(detail.ztqk) ? "0" : detail.ztqk));
        cleanComment.setStars(Float.valueOf(TextUtils.isEmpty(detail.wsqk) ? "0" : detail.wsqk));
        briefComment.setStars(Float.valueOf(TextUtils.isEmpty(detail.zjcd) ? "0" : detail.zjcd));
        electComment.setStars(Float.valueOf(TextUtils.isEmpty(detail.ydaq) ? "0" : detail.ydaq));
    }

    @Override
    protected int getLayoutId()
    {
        return AppResources.LayoutIds.new_inspection_activity_add_record;
    }

    @Override
    public void initData()
    {
        // The submit handler checks that there is at least one photo and that every rating is set
        // before any network work. Validation failures show an error toast and return.
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击提交记录
                LoadingUtil.hideSoftInput(context, contentEdit);
                if (hasNoPhotos())
                {
                    YBGToastUtil.showError(context, getString(AppResources.Strings.photo_can_not_be_null));
                    return;
                }
                if (!allStarsFilled())
                {
                    YBGToastUtil.showError(context, getString(AppResources.Strings.invalid_comment_item));
                    return;
                }
                // In viewing mode this is an edit of an existing record, and only a changed photo
                // list needs the upload path. New-record mode always uploads every photo.
                if (isReadOnly())
                {
                    if (photosChanged)
                    {
                        submitWithPhotos();
                    }
                    else
                    {
                        submitEditedRecord();
                    }
                }
                else
                {
                    submitNewRecord();
                }

            }
        });
        // The toolbar's back arrow goes through onBackPressed, so the discard confirmation applies
        // there too.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles edit mode. Cancelling returns to read-only and refills the form from
                // recordDetail, dropping unsaved text, ratings and photo changes.
                if (!isEditing())
                {
                    editButton.setText("取消");
                    setEditable(true);
                }
                else
                {
                    editButton.setText("编辑");
                    setEditable(false);
                    fillDetail(recordDetail);
                }
            }
        });
        // Shared by the three sub-ratings and recomputes the total from all three on every change.
        // For example, clean 4, brief 3, elect 5 gives 12 / 3 = 4.0, and 5, 4, 4 gives about 4.33.
        CommentStarView.Callback callback = new CommentStarView.Callback() {
            @Override
            public void onRatingChanged(BaseRatingBar ratingBar, float rating) {
                float clean = cleanComment.getStars();
                float brief = briefComment.getStars();
                float elect = electComment.getStars();
                float total = (clean + brief + elect) / 3;
                totalComment.setStars(total);
            }
        };
        cleanComment.setCallback(callback);
        briefComment.setCallback(callback);
        electComment.setCallback(callback);
    }

    /**
     * Applies one edit state to the text, the grid's add tile, the ratings and the submit button.
     * The submit button's visibility is what isEditing later reads back.
     */
    private void setEditable(boolean editable)
    {
        // editButton is null-checked because it only exists once initToolbar has run.
        if (editButton != null)
        {
            editButton.setText(editable ? "取消" : "编辑");
        }
        contentEdit.setEnabled(editable);
        if (photoAdapter != null)
        {
            photoAdapter.setAddEnabled(editable);
        }

        // The total stays disabled whatever the mode, because it is computed by the rating
        // callback.
        totalComment.setEnabled(false);
        cleanComment.setEnabled(editable);
        briefComment.setEnabled(editable);
        electComment.setEnabled(editable);

        submitButton.setVisibility(editable ? View.VISIBLE : View.GONE);
    }

    /**
     * Edit mode is inferred from the submit button, so any code that changes that button's
     * visibility also changes the result here.
     */
    private boolean isEditing()
    {
        return submitButton.getVisibility() == View.VISIBLE;
    }

    private void submitNewRecord()
    {
    	// Compression and the request run on a new thread. showLoading is called right after
    	// start() on the calling thread, and onFinish dismisses it.
    	new Thread(new Runnable() {
			
			@Override
			public void run() {
				 //对图片进行压缩
		        ArrayList<String> resultList = new ArrayList<String>();
		        for (int i = 0;i < selectedPhotos.size();i++) {
		            // Each selected photo is compressed into PathConstants.compressImageDir, and
		            // the returned path, not the original, is the one uploaded.
		            String result = ImageLoader2.compressImage(selectedPhotos.get(i), PathConstants.compressImageDir);
		            resultList.add(result);
		        }
		        submitFiles.clear();
		        for (int i = 0; i < resultList.size(); i++) {
		            String fileName = resultList.get(i);
		            File fileToBeSubmit = new File(fileName);
		            SubmitFileBean submitFile = new SubmitFileBean();
		            submitFile.setFilePath(fileName);
		            submitFile.setFileName(fileToBeSubmit.getName());
		            // In this path every file goes under the same "imgs" key, while
		            // submitWithPhotos numbers its keys.
		            submitFile.setKeyName("imgs");
		            submitFiles.add(submitFile);
		        }
		        // The ratings are read inside the worker thread, at the moment of sending rather
		        // than the moment of the click.
		        String totalComment = String.valueOf(NewAddRecordActivity.this.totalComment.getStars());
		        String cleanComment = String.valueOf(NewAddRecordActivity.this.cleanComment.getStars());
		        String briefComment = String.valueOf(NewAddRecordActivity.this.briefComment.getStars());
		        String electComment = String.valueOf(NewAddRecordActivity.this.electComment.getStars());
		        api.addCheckDetail(recordSerial, buildingName, dormitoryName, contentEdit.getText().toString(), totalComment, cleanComment, briefComment, electComment, submitFiles, new NetCallback<String>(String.class) {
		            @Override
		            public void onSuccess(String status, String response, String message, String result, Object tag) {
		                // Only a response of "ok" counts as success: it reports RESULT_OK and
		                // closes the screen. Any other response only ends in onFinish closing the
		                // loading dialog.
		                if ("ok".equals(response))
		                {
		                    showToastWithDuration("操作成功", Toast.LENGTH_SHORT);
		                    // RESULT_OK tells the caller a record was added.
		                    setResult(Activity.RESULT_OK);
		                    finish();
		                }
		            }

		            @Override
		            public void onFailure(String status, String response, String message, Object tag) {

		                // Status "3500" gets a fixed retry message; any other failure shows the
		                // response text as it arrived.
		                if (status.equals("3500")) {
		                    showToastWithDuration("操作异常，请重试", Toast.LENGTH_SHORT);
		                } else {
		                    showToastWithDuration(response, Toast.LENGTH_SHORT);
		                }
		            }

		            @Override
		            public void onFinish(Object tag) {
		            	dismissLoadingDialog();
		            }
		        });
			}
		}).start();
        
        showLoading(false);
    }

    /**
     * Sends the edited text and ratings with the photo ids as last loaded. It is used only when
     * the photo list has not changed.
     */
    private void submitEditedRecord()
    {
        // The ratings are read before the thread starts so the Runnable can capture them as
        // effectively final locals.
        String totalComment = String.valueOf(NewAddRecordActivity.this.totalComment.getStars());
        String cleanComment = String.valueOf(NewAddRecordActivity.this.cleanComment.getStars());
        String briefComment = String.valueOf(NewAddRecordActivity.this.briefComment.getStars());
        String electComment = String.valueOf(NewAddRecordActivity.this.electComment.getStars());
    	 new Thread(new Runnable() {
			
			@Override
			public void run() {
				api.editCheckDetail(contentEdit.getText().toString(), photoIds, totalComment, cleanComment, briefComment, electComment, recordId, new NetCallback<String>(String.class) {
		            @Override
		            public void onSuccess(String status, String response, String message, String result, Object tag) {
		                if ("ok".equals(response))
		                {
		                    showToastWithDuration("操作成功", Toast.LENGTH_SHORT);
		                    // Reloading refreshes the form from the server and also returns the
		                    // screen to read-only through setEditable(false) inside loadDetail.
		                    loadDetail();
		                }
		            }

		            @Override
		            public void onFailure(String status, String response, String message, Object tag) {

		                if (status.equals("3500")) {
		                    showToastWithDuration("操作异常，请重试", Toast.LENGTH_SHORT);
		                } else {
		                    showToastWithDuration(response, Toast.LENGTH_SHORT);
		                }
		            }

		            @Override
		            public void onFinish(Object tag) {
		            	dismissLoadingDialog();
		            }
		        });
			}
		}).start();
       
        showLoading(false);
    }

    /**
     * Fetches the record by recordId and fills the form. Its caller can be initial display or a
     * successful edit.
     */
    private void loadDetail()
    {
        // Closes any open loading dialog before the request starts.
        dismissLoadingDialog();
        api.getCheckDetail(recordId, new NetCallback<CheckedRecordDetail>(CheckedRecordDetail.class) {
            @Override
            public void onSuccess(String status, String response, String message, CheckedRecordDetail result, Object tag) {
                if (result != null)
                {
                    recordDetail = result;
                    fillDetail(result);
                    showContentView(stateView);
                }
                else
                {
                    showErrorView(stateView);
                }
            }

            @Override
            public void onFailure(String status, String response, String message, Object tag) {
                // Only status "3501" switches the state view to the deleted-record page. Other
                // failures leave the state view unchanged.
                if ("3501".equals(status))
                {
                    showStateView(stateView, Page.ERROR_RECORD_DELETED.extra(status));
                }
            }
            @Override
            public void onFinish(Object tag) {
            	dismissLoadingDialog();
            }
        });
        // Runs as soon as the request is sent, not when it returns, so the form is locked while
        // loading.
        setEditable(false);
    }

    /**
     * Used for edits whose photo list changed. Photos already on the server are kept by id, new
     * local files are uploaded first, and the record is then updated with the combined ids.
     */
    private void submitWithPhotos() {
        //将已经上传的图片和未上传的照片分开处理
        uploadedUuids.clear();
        localPhotos.clear();
        if (selectedPhotos != null && selectedPhotos.size() > 0) {
            for (String photoPath : selectedPhotos) {
                // A URL entry came from the loaded record, so its id is the text after the last
                // "/". For example, ".../x/abc" gives "abc".
                if (FileUtil.isValidUrl(photoPath)) {
                    try {
                        String uuid = photoPath.substring(photoPath.lastIndexOf("/") + 1);
                        uploadedUuids.add(uuid);
                    } catch (Exception e) {
                        e.printStackTrace();
                        LogUtil.log(getClass(), e.toString());
                    }
                } else {
                    // Anything that is not a URL is treated as a local file that still has to be
                    // uploaded.
                    localPhotos.add(photoPath);
                }
            }
        }
        // The ratings are copied into final locals so that the thread and the nested callbacks all
        // use the values as they were on the click.
        final String totalComment = String.valueOf(this.totalComment.getStars());
        final String cleanComment = String.valueOf(this.cleanComment.getStars());
        final String briefComment = String.valueOf(this.briefComment.getStars());
        final String electComment = String.valueOf(this.electComment.getStars());
        new Thread(new Runnable() {
            @Override
            public void run() {
                // If no new files were added, for example when photos were only removed, this path
                // skips the upload and sends the remaining ids directly.
                if (localPhotos == null || localPhotos.isEmpty()) {
                    //编辑中未包含更新的图片
                    String uuids = FileUtil.join(uploadedUuids, ",");
                    api.editCheckDetail(contentEdit.getText().toString(), uuids, totalComment, cleanComment,
                            briefComment, electComment, recordId, new NetCallback<String>(String.class) {
                                @Override
                                public void onSuccess(String status, String response, String message, String result, Object tag) {
                                    if ("ok".equals(response)) {
                                        showToastWithDuration("操作成功", Toast.LENGTH_SHORT);
                                        // As with a plain edit, a successful update reloads the
                                        // detail and returns to read-only.
                                        loadDetail();
                                    }
                                }

                                @Override
                                public void onFailure(String status, String response, String message, Object tag) {
                                    if (status.equals("3500")) {
                                        showToastWithDuration("操作异常，请重试", Toast.LENGTH_SHORT);
                                    } else {
                                        showToastWithDuration(response, Toast.LENGTH_SHORT);
                                    }
                                }

                                @Override
                                public void onFinish(Object tag) {
                                    dismissLoadingDialog();
                                }
                            });
                } else {
                    //压缩需要上传的照片
                    ArrayList<String> resultList = new ArrayList<String>();
                    for (int i = 0; i < localPhotos.size(); i++) {
                        // Only the new local files are compressed; photos already uploaded are
                        // referred to by id alone.
                        String result = ImageLoader2.compressImage(localPhotos.get(i), PathConstants.compressImageDir);
                        resultList.add(result);
                    }
                    submitFiles.clear();
                    for (int i = 0; i < resultList.size(); i++) {
                        String fileName = resultList.get(i);
                        File fileToBeSubmit = new File(fileName);
                        SubmitFileBean submitFile = new SubmitFileBean();
                        submitFile.setFilePath(fileName);
                        submitFile.setFileName(fileToBeSubmit.getName());
                        // Upload keys are numbered by position: "pic1", "pic2", and so on.
                        submitFile.setKeyName("pic" + (i + 1));
                        submitFiles.add(submitFile);
                    }

                    // A successful upload must return JSON with a "uuid" field before the record
                    // update runs.
                    api.uploadPhotos(submitFiles, new ObjectCallback<String>(String.class) {
                        @Override
                        public void onSuccess(String status, String response, String message, String result, Object tag) {
                            // An empty result, or a missing or empty "uuid" field, leads to no
                            // update call; the upload is then reported as failed.
                            if (!TextUtils.isEmpty(result)) {
                                try {
                                    JSONObject object = new JSONObject(result);
                                    String uuidsDesc = object.optString("uuid", "");
                                    if (!TextUtils.isEmpty(uuidsDesc)) {
                                        // A comma-separated "uuid" holds several ids, and all are
                                        // appended after the kept ids. For example, kept ["a"]
                                        // plus "x,y" gives "a,x,y".
                                        if (uuidsDesc.contains(",")) {
                                            //多张新上传的照片
                                            uploadedUuids.addAll(Arrays.asList(uuidsDesc.split(",")));
                                        } else {
                                            uploadedUuids.add(uuidsDesc);
                                        }
                                        String uuids = FileUtil.join(uploadedUuids, ",");
                                        api.editCheckDetail(contentEdit.getText().toString(), uuids, totalComment, cleanComment,
                                                briefComment, electComment, recordId, new NetCallback<String>(String.class) {
                                                    @Override
                                                    public void onSuccess(String status, String response, String message, String result, Object tag) {
                                                        if ("ok".equals(response)) {
                                                            showToastWithDuration("操作成功", Toast.LENGTH_SHORT);
                                                            // Unlike the other update paths, which reload the
                                                            // detail, this one returns RESULT_OK and
                                                            // closes the screen after new photos are uploaded.
                                                            setResult(Activity.RESULT_OK);
                                                            finish();
                                                        }
                                                    }

                                                    @Override
                                                    public void onFailure(String status, String response, String message, Object tag) {
                                                        if (status.equals("3500")) {
                                                            showToastWithDuration("操作异常，请重试", Toast.LENGTH_SHORT);
                                                        } else {
                                                            showToastWithDuration(response, Toast.LENGTH_SHORT);
                                                        }
                                                    }

                                                    @Override
                                                    public void onFinish(Object tag) {
                                                        dismissLoadingDialog();
                                                    }
                                                });
                                        // This return skips the failure toast below, which is
                                        // reached only when the result was empty, held no usable
                                        // uuid, or failed to parse.
                                        return;
                                    }
                                } catch (Exception e) {
                                    // A parse error is only logged; control then falls through to
                                    // the shared failure toast and dialog dismissal.
                                    LogUtil.log(getClass(), "图片上传失败" + e.toString());
                                }
                            }
                            showShortToast("图片上传失败,请重试");
                            dismissLoadingDialog();
                        }

                        @Override
                        public void onFailure(String status, String response, String message, Object tag) {
                            showShortToast("图片上传失败,请重试");
                            dismissLoadingDialog();
                        }
                    });
                }
            }
        }).start();
        // Shown on the calling thread right after the worker starts. Each branch dismisses it in
        // its callbacks.
        showLoading(false);
    }

    @Override
    public String getSubtitle()
    {
        return null;
    }

    /**
     * The right-hand text button is created in both modes but hidden for new records, since there
     * is nothing to switch in or out of edit mode.
     */
    @Override
    public void initToolbar(ToolbarHolder toolbarHolder)
    {
        super.initToolbar(toolbarHolder);
        editButton = toolbarHolder.setRightText("编辑");
        if (isReadOnly())
        {
            toolbarHolder.setTitle("宿舍评价");
        }
        else
        {
            toolbarHolder.setTitle("添加记录");
            editButton.setVisibility(View.GONE);
        }
    }

    /**
     * Reads the mode flag, both serial numbers, the dormitory name and the building name. Missing
     * string extras stay null, and the method always returns true.
     */
    @Override
    public boolean parseIntent(Intent intent)
    {
        commentState = intent.getBooleanExtra("comment_state", false);
        recordSerial = intent.getStringExtra("recordxlh");
        recordId = intent.getStringExtra("recorddetailxlh");
        dormitoryName = intent.getStringExtra("dormitory_name");
        buildingName = intent.getStringExtra("ldmc");
        return true;
    }

    private boolean isReadOnly()
    {
        return commentState;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Only RESULT_OK results are handled, and super.onActivityResult runs either way.
        if (resultCode == Activity.RESULT_OK)
        {
            switch (requestCode)
            {
                // This is the request code pickPhotos uses with PhotoPicker. Picked paths are
                // appended to the current list, and an empty or missing list changes nothing.
                case 59733:
                    if (data.getStringArrayListExtra("SELECTED_PHOTOS") != null
                            && data.getStringArrayListExtra("SELECTED_PHOTOS").size() > 0)
                    {
                        selectedPhotos.addAll(data
                                .getStringArrayListExtra("SELECTED_PHOTOS"));
                        refreshPhotoGrid();
                        photosChanged = true;
                    }
                    break;
                // This code returns the complete list under "photoUrlList". The list is replaced
                // only when its size differs from the current one, so an equal-size result is not
                // marked as changed.
                case 4818:
                    List<String> photoUrlList = data
                            .getStringArrayListExtra("photoUrlList");
                    if (selectedPhotos.size() != photoUrlList.size())
                    {
                        selectedPhotos.clear();
                        for (String photoPath : data
                                .getStringArrayListExtra("photoUrlList"))
                        {
                            selectedPhotos.add(photoPath);
                        }

                        refreshPhotoGrid();
                        photosChanged = true;
                    }
                    break;
                default:
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    //刷新GridView中的图片
    private void refreshPhotoGrid()
    {
        // The adapter is created once, on first refresh, taking its add tile from the current edit
        // state; later calls only notify it. Submit is enabled only while at least one photo is
        // selected.
        if (photoAdapter == null) {
            photoAdapter = new PhotoGridAdapter(context);
            photoAdapter.setAddEnabled(isEditing());
            photoGrid.setAdapter(photoAdapter);
        } else {
            photoAdapter.notifyDataSetChanged();
        }

        if (hasNoPhotos()) {
            submitButton.setEnabled(false);
        }
        else
        {
            submitButton.setEnabled(true);
        }
    }

    private boolean hasNoPhotos()
    {
        // An empty list blocks submission both here and through the disabled submit button.
        return selectedPhotos.size() <= 0;
    }

    private boolean allStarsFilled()
    {
        // Includes the derived total as well as the three sub-ratings.
        return totalComment.isStarFilled() && cleanComment.isStarFilled()
                && briefComment.isStarFilled() && electComment.isStarFilled();
    }

    /**
     * Shows the selected photos in the grid, plus one trailing add tile while editing and under
     * the cap. It reads the activity's selectedPhotos directly rather than holding its own copy.
     */
    private class PhotoGridAdapter extends BaseAdapter
    {
        private Context context;
        private LayoutInflater inflater;
        /**
         * No more than 9 cells are shown; pickPhotos uses the same limit when it works out how
         * many more photos can be picked.
         */
        private int maxCount = 9;
        /**
         * 1 when the add tile should appear, otherwise 0; setAddEnabled sets it and refreshes the
         * grid.
         */
        private int addCount;

        public PhotoGridAdapter(Context context)
        {
            this.context = context;
            inflater = LayoutInflater.from(context);
        }

        void setAddEnabled(boolean enable)
        {
            addCount = enable ? 1 : 0;
            notifyDataSetChanged();
        }

        @Override
        public int getCount()
        {
            // 返回 实际展示 图片 个数
            if (selectedPhotos != null && selectedPhotos.size() > 0)
            {
                // Below the cap the count is photos plus the add tile. For example, 3 photos while
                // editing give 4 cells. At 9 or more photos the count stays at 9, with no add
                // tile.
                int maxCount = this.maxCount;
                if (selectedPhotos.size() < this.maxCount)
                {
                    maxCount = selectedPhotos.size() + addCount;
                }
                return maxCount;
            }
            // With no photos, the grid shows just the add tile while editing and nothing
            // otherwise.
            return addCount;
        }

        @Override
        public int getItemViewType(int position)
        {
            // 在 视图 中 相应 位置 展示 图片 样式
            int currentCount = selectedPhotos.size();

            // The add tile sits at the index just past the last photo. For example, with 3 photos,
            // position 3 is type 0. Without an add tile, getCount never reaches that index.
            if (currentCount < maxCount && position == currentCount)
            {
                return 0;
            }
            return 1;
        }

        @Override
        public Object getItem(int position)
        {
            return null;
        }

        @Override
        public long getItemId(int position)
        {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            // Logs every bound position.
            LogUtil.log(getClass(), "position:" + position);
            PhotoViewHolder holder;
            if (convertView == null)
            {
                convertView = inflater.inflate(
                        AppResources.LayoutIds.post_publish_chosen_photo_item, parent, false);
                holder = new PhotoViewHolder();
                holder.photoImage = (ImageView) convertView.findViewById(AppResources.ViewIds.post_publish_chosen_photo_item_iv_photo);
                convertView.setTag(holder);
            }
            else
            {
                holder = (PhotoViewHolder) convertView.getTag();
            }
            // While GridViewInScrollView is measuring, the bare view is returned without loading
            // images or setting listeners.
            if (((GridViewInScrollView) parent).isOnMeasure)
                return convertView;
            // The add tile shows the add-photo drawable and opens the picker.
            if (getItemViewType(position) == 0)
            {
                ImageLoader2.loadImage(context, AppResources.Drawables.add_photo, null,
                        holder.photoImage, true, null, 1);
                holder.photoImage.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view)
                    {
                        //点击添加图片
                        pickPhotos();
                    }
                });
            }
            else
            {
                String photoFile = selectedPhotos.get(position);
                // Remote entries go through displayImage with grey placeholders, and local paths
                // through loadImage, so both kinds can sit in one grid.
                if (FileUtil.isValidUrl(photoFile))
                {
                    DisplayOptions displayOptions = ImageLoader2.createOptions(0, AppResources.Colors.divider_grey, AppResources.Colors.divider_grey, AppResources.Colors.divider_grey, true);
                    ImageLoader2.displayImage(0, ImageLoader2.getImageUrl(photoFile), holder.photoImage, displayOptions);
                }
                else
                {
                    ImageLoader2.loadImage(context,
                            null, photoFile, holder.photoImage, true,
                            null, 1);
                }
                holder.photoImage.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view)
                    {
                        // Opens the browser on the tapped photo with the full list; deleting is
                        // offered only while editing. Its result comes back through
                        // onActivityResult.
                        PhotoBrowser.show((Activity)context, selectedPhotos, position,
                                 isEditing() ? BrowsePhotosActivity.ExtraOperation.DELETE : BrowsePhotosActivity.ExtraOperation.NONE);
                    }
                });
            }
            return convertView;
        }

        public class PhotoViewHolder
        {
            private ImageView photoImage;
        }

    }

    private void pickPhotos()
    {
        // The picker may return only the slots left under the cap of 9. For example, 3 selected
        // photos leave 6.
        final int remainCount = 9 - selectedPhotos.size();
        int code = 131;
        requestPermission(code, new PermissionListenerAdapter() {
            @Override
            public void onPermissionsGranted(int requestCode, List<String> perms) {
                // Runs only once the permission is granted; the picked paths come back through
                // onActivityResult.
                startActivityForResult(PhotoPicker.createIntent(context, remainCount),
                        59733);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Leaves the screen directly only when confirmDiscard reports that no dialog was shown.
        if (!confirmDiscard()) {
            super.onBackPressed();
        }
    }
    
    //确认放弃编辑或评分
    private boolean confirmDiscard()
    {
    	// New-record mode always asks before leaving, and only the dialog's confirm closes the
    	// screen. With an existing record the dialog appears only while editing, and plain viewing
    	// returns false so back works as usual.
    	if (!commentState)
        {
    		  new ConfirmDialog(context, "放弃此次评分？",
                      new ConfirmCallback() {
          				@Override
          				public void onConfirm() {
          					 finish();
          				}
          			}).show();
    		   return true;
        }
        else
        {
            if (isEditing())
            {
            	
            	 new ConfirmDialog(context, "放弃此次编辑？",
            			 new ConfirmCallback() {
           				@Override
           				public void onConfirm() {
           					 finish();
           				}
           			}).show();
            	 
                return true;
            }
        }
        return false;
    }

}
