/*
 * Runs the feedback form: the user enters content and a contact, may choose a question type, and
 * may attach up to six photos in a three-column grid before submitting through FeedbackRepository.
 * The grid list holds real photo paths followed by an empty-string placeholder cell whenever there
 * are fewer than six photos. Picking, deleting and submitting each take that placeholder out and,
 * where needed, put it back. initViews reads initialPhoto, so parseIntent must have set it first.
 * Submission also sends the current user's ids and the device description.
 */
package com.pelnevel.android.lyyd.feedback.view;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TextInputEditText;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pelnevel.android.lyyd.base.route.RouteKeys;
import com.pelnevel.android.lyyd.base.base.BaseActivityEx;
import com.pelnevel.android.lyyd.feedback.FeedbackResources;
import com.pelnevel.android.lyyd.feedback.adapter.BaseListAdapter;
import com.pelnevel.android.lyyd.feedback.adapter.EditablePhotoAdapter;
import com.pelnevel.android.lyyd.feedback.adapter.GridSpacingItemDecoration;
import com.pelnevel.android.lyyd.feedback.data.FeedbackRepository;
import com.pelnevel.android.lyyd.feedback.entity.FeedbackTypes;
import com.pelnevel.android.lyyd.feedback.widget.FeedbackDialog;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ListCallback2;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ObjectCallback;
import com.pelnevel.android.lyyd.report.baseapp.work.lifemanager.user.UserManager;
import com.pelnevel.android.lyyd.report.baseapp.work.module.login.entity.UserEntity;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.photo.PhotoBrowser;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.photo.PhotoPicker;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.weiget.BrowsePhotosActivity;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.ToolbarHolder;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.interfaces.SimpleTextWatcher;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.BaseToastUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.DensityUtil2;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.LoadingUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.DeviceUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.permission.PermissionListenerAdapter;

import java.util.ArrayList;
import java.util.List;

public class FeedbackActivity extends BaseActivityEx {
    private TextInputEditText contentInput;
    private EditText contactInput;
    private TextView countLabel;
    private RecyclerView photoRecycler;
    private TextView questionLabel;
    private TextView submitButton;
    // an empty path stands for the "add photo" cell at the end of the grid
    private String placeholderPath = "";
    private EditablePhotoAdapter photoAdapter;
    private FeedbackRepository feedbackRepository;
    private ArrayList<FeedbackTypes> feedbackTypes = new ArrayList<>();
    private FeedbackTypes selectedType;
    private FeedbackDialog typeDialog;
    /**
     * Optional photo path from the "data" extra; when present it becomes the first cell of the
     * grid.
     */
    private String initialPhoto;

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public void initViews() {
        contentInput = (TextInputEditText) findViewById(FeedbackResources.Ids.edContent);
        contactInput = (EditText) findViewById(FeedbackResources.Ids.edContact);
        countLabel = (TextView) findViewById(FeedbackResources.Ids.tvNum);
        photoRecycler = (RecyclerView) findViewById(FeedbackResources.Ids.gv);
        questionLabel = (TextView) findViewById(FeedbackResources.Ids.tvQuestion);
        submitButton = (TextView) findViewById(FeedbackResources.Ids.tvSubmit);
        photoRecycler.setLayoutManager(new GridLayoutManager(context, 3));
        photoRecycler.addItemDecoration(new GridSpacingItemDecoration(DensityUtil2.dp2px(context, 16.0F)));
        photoAdapter = new EditablePhotoAdapter();
        photoRecycler.setAdapter(photoAdapter);
        feedbackRepository = new FeedbackRepository();
        ArrayList<String> data = new ArrayList<>();
        // With an initial photo the grid starts as [photo, ""] and the counter reads "1/6".
        if (!TextUtils.isEmpty(initialPhoto)) {
            data.add(initialPhoto);
            data.add(placeholderPath);
            photoAdapter.setItems(data);
            countLabel.setText(String.valueOf(1) + "/6");
        } else {
            // The counter is set before the placeholder is added, so it reads "0/6" and the
            // placeholder is never counted.
            countLabel.setText(String.valueOf(data.size()) + "/6");
            data.add(placeholderPath);
            photoAdapter.setItems(data);
        }

        // Until this request succeeds feedbackTypes stays empty, and tapping the question label
        // does nothing.
        loadFeedbackTypes();
    }

    /**
     * Registers the submit listener, then fires the request. A loading indicator shows on start
     * and closes on finish. Only a true result toasts and closes the screen; a false result leaves
     * the form open with no message.
     */
    private void submitFeedback(String userId, String userName, String schoolId, String content, String phone, String type, List<String> imageUrls) {
        feedbackRepository.setSubmitCallback(new ObjectCallback<Boolean>(Boolean.class) {
            @Override
            public void onSuccess(String errCode, String msg, String outData, Boolean flag, Object o) {
                if (flag) {
                    showShortToast("提交成功");
                    finish();
                }
            }

            @Override
            public void onFailure(String errCode, String msg, String outData, Object o) {
                super.onFailure(errCode, msg, outData, o);
                showShortToast(msg);
            }

            @Override
            public void onFinish(Object o) {
                super.onFinish(o);
                LoadingUtil.dismiss();
            }

            @Override
            public void onStart(Object o) {
                super.onStart(o);
                LoadingUtil.showLoading(context, false);
            }
        }).submitFeedback(userId, userName, schoolId, content, phone, type, DeviceUtil.getDeviceInfo(), imageUrls);
    }

    /**
     * Only success is handled, so a failed load leaves the list empty. On success the server types
     * are appended, then a hint entry with id -1 is put at index 0; the type dialog treats id -1
     * as clearing the choice.
     */
    private void loadFeedbackTypes() {
        feedbackRepository.setTypesCallback(new ListCallback2<FeedbackTypes>(FeedbackTypes.class) {
            @Override
            public void onSuccess(String errCode, String msg, String outData, ArrayList<FeedbackTypes> datas, Object o) {
                feedbackTypes.addAll(datas);
                FeedbackTypes hint = new FeedbackTypes();
                hint.name = "请选择";
                hint.id = -1;
                feedbackTypes.add(0, hint);
            }
        }).loadFeedbackTypes();
    }

    @Override
    public void initData() {
        photoAdapter.setOnItemClickListener(new BaseListAdapter.OnItemClickListener<String>() {
            @Override
            public void onItemClick(View view, int position, String obj) {
                // An empty path is the placeholder cell, so a tap on it opens the picker once
                // permission request 131 is granted.
                if (TextUtils.isEmpty(obj)) {
                    requestPermission(131, new PermissionListenerAdapter() {
                        @Override
                        public void onPermissionsGranted(int requestCode, List<String> permissions) {
                            // The item count includes the placeholder, hence the +1. With two
                            // photos the list has three items, so the picker may return 6 - 3 + 1
                            // = 4 more. Request code 59733 is matched in onActivityResult.
                            startActivityForResult(PhotoPicker.createIntent(context,6-photoAdapter.getItemCount() + 1), 59733);
                        }
                    });
                } else {
                    // The browser gets a copy with the last cell taken off when it is the
                    // placeholder, so positions still match the grid.
                    ArrayList<String> allPhotos = new ArrayList<>(photoAdapter.getItems());
                    if (allPhotos.size() > 1 && TextUtils.isEmpty(allPhotos.get(allPhotos.size() - 1))) {
                        allPhotos.remove(allPhotos.size() - 1);
                    }
                    PhotoBrowser.show((Activity) context,allPhotos,position, BrowsePhotosActivity.ExtraOperation.NONE);
                }
            }
        });
        // The position is not used here; this handler rebuilds the placeholder and counter around
        // the list as it stands. For example, with three photos left it removes "", shows "3/6"
        // and re-adds "" at index 3.
        photoAdapter.setDeleteListener(new EditablePhotoAdapter.OnDeleteListener() {
            @Override
            public void onDelete(View view, int position) {
                // remove(Object) drops the first empty string, which is the placeholder cell.
                photoAdapter.getItems().remove(placeholderPath);
                photoAdapter.notifyDataSetChanged();
                countLabel.setText(String.valueOf(photoAdapter.getItemCount()) + "/6");
                // At six photos no placeholder is added; at zero the placeholder becomes the only
                // cell, so the grid still offers "add".
                if (photoAdapter.getItemCount() > 0 && photoAdapter.getItemCount() < 6)
                    photoAdapter.getItems().add(photoAdapter.getItemCount(), placeholderPath);
                else if (photoAdapter.getItemCount() == 0)
                    photoAdapter.getItems().add(placeholderPath);
                photoAdapter.notifyDataSetChanged();
            }
        });
        questionLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty until the types request succeeds, so no dialog opens before then.
                if (!feedbackTypes.isEmpty()) {
                    typeDialog = new FeedbackDialog(context);
                    typeDialog.setTypes(feedbackTypes);
                    typeDialog.setOnTypeSelectListener(new FeedbackDialog.OnTypeSelectListener() {
                        @Override
                        public void onTypeSelected(FeedbackTypes type) {
                            // Choosing the hint entry restores the prompt text and clears the
                            // choice, so the request sends an empty type.
                            if (type.id == -1) {
                                questionLabel.setText("选择问题模块，迅速定位问题");
                                selectedType = null;
                            } else {
                                selectedType = type;
                                questionLabel.setText(selectedType.name);
                                // Choosing a real type sets the button from the content alone; the
                                // contact is checked again when the button is clicked.
                                if (TextUtils.isEmpty(contentInput.getText().toString().trim())) {
                                    submitButton.setEnabled(false);
                                } else {
                                    submitButton.setEnabled(true);
                                }
                            }
                        }
                    });
                    typeDialog.show();
                }
            }
        });
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String content = contentInput.getText().toString();
                String phone = contactInput.getText().toString();
                // The contact is checked untrimmed at click time. Content is not checked here;
                // updateSubmitState keeps the button disabled while it is blank.
                if (TextUtils.isEmpty(phone)) {
                    BaseToastUtil.showIfTopActivity(context, "联系方式不能为空!");
                    return;
                }
                List<String> photos = new ArrayList<>(photoAdapter.getItems());
                // This takes the placeholder out of a copy of the adapter's list, so only
                // real paths are sent.
                photos.remove(placeholderPath);
                UserEntity user = UserManager.getUser();
                // With no type chosen the type id is sent as an empty string.
                String typeId = selectedType == null ? "" : String.valueOf(selectedType.id);
                // Uses getLyyd3SchoolId when it is non-empty, otherwise falls back to getSchoolId.
                String lyyd3SchoolId = !TextUtils.isEmpty(user.getLyyd3SchoolId()) ? user.getLyyd3SchoolId() : user.getSchoolId();
                submitFeedback(user.getUserId(), user.getUserName(), lyyd3SchoolId, content, phone, typeId, photos);
            }
        });
        // One watcher is shared by both fields, so an edit in either rechecks both.
        SimpleTextWatcher watcher = new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                updateSubmitState();
            }
        };
        contentInput.addTextChangedListener(watcher);
        contactInput.addTextChangedListener(watcher);
    }

    /**
     * Enables submit only when both fields hold text after trimming; content of only spaces keeps
     * it disabled.
     */
    private void updateSubmitState() {
        if (!TextUtils.isEmpty(contentInput.getText().toString().trim()) &&
                !TextUtils.isEmpty(contactInput.getText().toString().trim()))
            submitButton.setEnabled(true);
        else
            submitButton.setEnabled(false);
    }

    @Override
    public boolean parseIntent(Intent intent) {
        // When the extra is absent this is null, which TextUtils.isEmpty treats as no photo.
        initialPhoto = intent.getStringExtra("data");
        return true;
    }

    @Override
    protected int getLayoutId() {
        return FeedbackResources.Layouts.mobile_campus_feedback_activity;
    }

    @Override
    public void initToolbar(ToolbarHolder toolbarHolder) {
        super.initToolbar(toolbarHolder);
        toolbarHolder.setTitle("意见反馈");
        toolbarHolder.setRightText("反馈记录");
        // The right toolbar text opens the feedback record list.
        TextView actionView = (TextView) toolbarHolder.getToolbar().findViewById(FeedbackResources.Ids.toolBar_text_but);
        actionView.setTextColor(getResources().getColor(FeedbackResources.Colors.mobile_campus_primary_color));
        actionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigate(v.getContext(), RouteKeys.feedbackRecord, null);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Removes the placeholder, appends the picked paths, updates the counter, and re-adds the
        // placeholder if fewer than six remain. With one photo and five picked the list holds six
        // paths, the counter reads "6/6" and no add cell is shown. The result intent is read
        // without a null check.
        if (resultCode == RESULT_OK && requestCode == 59733) {
            photoAdapter.getItems().remove(placeholderPath);
            photoAdapter.addItems(data.getStringArrayListExtra("SELECTED_PHOTOS"));
            countLabel.setText(String.valueOf(photoAdapter.getItemCount()) + "/6");
            if (photoAdapter.getItemCount() > 0 && photoAdapter.getItemCount() < 6)
                photoAdapter.getItems().add(photoAdapter.getItemCount(), placeholderPath);
            photoAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A dialog still showing when the activity is destroyed would leak its window, so it is
        // dismissed here.
        if (typeDialog != null && typeDialog.isShowing())
            typeDialog.dismiss();
    }
}
