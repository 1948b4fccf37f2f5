/*
 * Bottom-anchored reply dialog: the user types a reply, attaches up to nine photos, and sends both
 * through FeedbackRepository, after which the caller's ReplyListener is told and the dialog
 * closes. The constructor runs initView, which sizes the window, sets up the horizontal photo list
 * and binds listeners to the views that createContentView looks up. Photo picking spans two calls:
 * the select button launches a picker activity from the host BaseActivity with request code 59733,
 * and the host must pass that activity result to onPhotosPicked. onPhotosPicked appends the picked
 * paths to the adapter, and submission later reads them from there.
 */
package com.pelnevel.android.lyyd.feedback.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.pelnevel.android.lyyd.feedback.FeedbackResources;
import com.pelnevel.android.lyyd.feedback.adapter.ReplyPhotoAdapter;
import com.pelnevel.android.lyyd.feedback.data.FeedbackRepository;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.NetCallback;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.photo.PhotoBrowser;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.photo.PhotoPicker;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.weiget.BrowsePhotosActivity;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.BaseActivity;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.click.DebouncedClickListener;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.BaseToastUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.YBGToastUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.LoadingUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.permission.PermissionListenerAdapter;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.dialog.AbstractBaseDialog;

import java.util.ArrayList;
import java.util.List;

public class ReplyDialog extends AbstractBaseDialog{

    private View contentView;
    private ReplyListener listener;
    private EditText contentEdit;
    private TextView submitButton;
    private TextView selectPicButton;
    private RecyclerView picList;
    /**
     * Sent unchanged with every submission, together with the trimmed reply text.
     */
    private String userId;
    private String userName;
    private String feedbackId;
    /**
     * Holds the picked photo paths; submit reads its list, and a successful reply clears it.
     */
    private ReplyPhotoAdapter picAdapter;

    private FeedbackRepository replyModel;

    public ReplyDialog(Context context,
                       String userId,
                       String userName,
                       String feedbackId,
                       ReplyListener listener) {
        super(context);
        this.userId =userId;
        this.userName =userName;
        this.feedbackId =feedbackId;
        // The textWatcher field initializer has already run by now, because instance initializers
        // run right after super returns, so bindListeners inside initView attaches a non-null
        // watcher.
        this.listener = listener;
        initView();
    }

    /**
     * The enabled button gets white text and the disabled one a fixed color; callers pass whether
     * the trimmed input is non-empty.
     */
    private void setSubmitEnabled(boolean content){
        submitButton.setEnabled(content);
        if(content){
            submitButton.setTextColor(Color.WHITE);
        }else{
            submitButton.setTextColor(Color.parseColor("#005CA1"));
        }
    }

    @Override
    protected View createContentView() {
        // Views are looked up only on the first call; later calls return the cached tree, so the
        // view fields keep pointing at the views on screen.
        if(contentView == null){
            contentView = getLayoutInflater().inflate(FeedbackResources.Layouts.mobile_campus_feedback_reply_dialog, null);
            contentEdit = contentView.findViewById(FeedbackResources.Ids.et_content);
            submitButton = contentView.findViewById(FeedbackResources.Ids.tv_submit);
            selectPicButton = contentView.findViewById(FeedbackResources.Ids.tv_select_pic);
            picList = contentView.findViewById(FeedbackResources.Ids.rv_pic);
        }
        return contentView;
    }

    private void initView(){
        // picList and contentEdit are dereferenced below, so they must already be set once this
        // returns.
        initContentView();
        // Stretches the window to full width, wraps its height and pins it to the bottom of the
        // screen.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(params);
        picAdapter = new ReplyPhotoAdapter();
        picList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        picList.setAdapter(picAdapter);
        // Raises the keyboard on the input after a 300 ms delay; show repeats this on later
        // showings.
        LoadingUtil.showSoftInputDelayed(context, contentEdit, 300L);
        replyModel = new FeedbackRepository();
        bindListeners();
    }

    /**
     * Holds the input to the length check below and updates the submit button after every edit.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        private CharSequence text;// 输入的字符串
        private int selectionStart;
        private int selectionEnd;

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            text = s;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            /** 得到光标开始和结束位置 ,超过最大数后记录刚超出的数字索引进行控制 */
            selectionStart = contentEdit.getSelectionStart();
            selectionEnd = contentEdit.getSelectionEnd();
            // Example: typing the 300th character gives length 300, and 300 - 300 = 0, so one
            // character is removed, the text drops back to 299 and an error toast appears.
            if (300 - text.length() <= 0) {
                try {
                    // Removes the character just before the cursor, or before the end of the
                    // selection that a paste replaced, so a paste that overshoots the limit loses
                    // only one character per pass.
                    s.delete(selectionEnd - 1, selectionEnd);
                    int tempSelection = selectionStart;
                    // Each change made here re-enters this watcher, so an overshooting paste is
                    // cut one character per nested pass until the length check stops matching.
                    contentEdit.setText(s);
                    // Clamped to the new length because the cursor index captured before the
                    // delete can lie past the shortened text.
                    contentEdit.setSelection(Math.min(tempSelection, contentEdit.length()));
                    YBGToastUtil.showError(context, "回复字数在300字以内！");
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            // Whitespace-only input counts as empty, so spaces alone leave submit disabled.
            setSubmitEnabled(!TextUtils.isEmpty(contentEdit.getText().toString().trim()));
        }
    };

    private void bindListeners(){
        contentEdit.addTextChangedListener(textWatcher);
        submitButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onSingleClick(View v) {
                // Same trimmed check as the watcher; empty input shows an error toast instead of
                // sending anything.
                if(!TextUtils.isEmpty(contentEdit.getText().toString().trim())){
                    // Hidden again in onFinish once the request ends.
                    LoadingUtil.showLoading(context, false);
                    // The callback is replaced on the shared repository before each send, and the
                    // returned object's submitFeedbackWithImages starts the request with the
                    // trimmed text and the adapter's photo list.
                    replyModel.setImageSubmitCallback(new NetCallback<Boolean>(Boolean.class) {
                        @Override
                        public void onSuccess(String resultCode, String resultMsg, String msg, Boolean data, Object custom){
                            // Success needs both result code "0" and a true payload; anything else
                            // shows a failure toast and keeps the text and photos for another try.
                            if("0".equals(resultCode) && data){
                                // Photos and text are cleared before the listener is notified and
                                // the dialog closes, so a later showing of this instance starts
                                // empty.
                                picAdapter.clearPhotos();
                                picAdapter.notifyDataSetChanged();
                                contentEdit.setText("");
                                listener.onReplied();
                                dismiss();
                            }else{
                                BaseToastUtil.showIfTopActivity(context, "回复失败");
                            }
                        }

                        @Override
                        public void onFailure(String resultCode, String resultMsg, String msg, Object custom) {
                            BaseToastUtil.showIfTopActivity(context, msg);
                        }

                        @Override
                        public void onFinish(Object custom) {
                            LoadingUtil.dismiss();
                        }
                    }).submitFeedbackWithImages(userId, userName, contentEdit.getText().toString().trim(), feedbackId, picAdapter.getPhotos());
                }else{
                    YBGToastUtil.showError(context, context.getString(FeedbackResources.Strings.input_can_not_be_empty));
                }
            }
        });
        selectPicButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((BaseActivity) context).requestPermission(131, new PermissionListenerAdapter(){
                    @Override
                    public void onPermissionsGranted(int requestCode, List<String> permissions) {
                        // At nine or more photos the picker is not opened; otherwise it may return
                        // only the remaining slots, e.g. with 4 attached it allows 5 more.
                        if (picAdapter.getItemCount() >= 9) {
                            BaseToastUtil.showIfTopActivity(context, "当前选择图片数已经达到最大值9张");
                            return;
                        }
                        ((BaseActivity) context).startActivityForResult(
                                PhotoPicker.createIntent(context, 9 - picAdapter.getItemCount() < 0 ? 0 : (9 - picAdapter.getItemCount())),
                                59733);
                    }
                });
            }
        });
        picAdapter.setClickListener(new ReplyPhotoAdapter.ReplyPhotoClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Copies the adapter's paths into a new ArrayList for the browser, which opens at
                // the tapped position with no extra operations.
                ArrayList<String> photoInfos = new ArrayList<>();
                for (int i = 0; i < picAdapter.getPhotos().size(); i++) {
                    photoInfos.add(picAdapter.getPhoto(i));
                }
                PhotoBrowser.show((Activity) context, photoInfos, position, BrowsePhotosActivity.ExtraOperation.NONE);
            }
        });
    }

    /**
     * The host activity must call this from its onActivityResult; only a RESULT_OK result with the
     * picker's request code 59733 is used, and its paths are appended straight to the adapter's
     * own list before the list view refreshes.
     */
    public void onPhotosPicked(int requestCode, int resultCode, Intent data) {
        //选取照片的回调
        if (resultCode == Activity.RESULT_OK && requestCode == 59733) {
            List<String> photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
            for (String photo : photos) {
                picAdapter.getPhotos().add(photo);
            }
            picAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void show() {
        super.show();
        if(contentEdit != null) {
            LoadingUtil.showSoftInputDelayed(context, contentEdit, 300L);
        }
    }

    /**
     * Called only after a successful submission, just before the dialog dismisses itself.
     */
    public interface ReplyListener{
        void onReplied();
    }
}
