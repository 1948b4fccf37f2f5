/*
 * Lets the user write or edit a meeting report with text and up to nine photos, then sends it to
 * the server as a new report or as an update. parseIntent builds the starting Report from intent
 * extras. initViews sets up the horizontal photo list and fills the form from that Report.
 * initData attaches the listeners for deleting, browsing, camera, album, text changes and saving,
 * and photos come back through onActivityResult. The save button is taken from the toolbar in
 * initToolbar, and back navigation asks for confirmation while the form holds text or photos.
 */
package com.pelnevel.android.lyyd.meeting.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnevel.android.lyyd.base.base.BaseActivityEx;
import com.pelnevel.android.lyyd.meeting.R;
import com.pelnevel.android.lyyd.meeting.adapter.PhotoAdapter;
import com.pelnevel.android.lyyd.meeting.api.MeetingApi;
import com.pelnevel.android.lyyd.meeting.entity.Report;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.NetCallback;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ObjectCallback;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.photo.PhotoBrowser;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.photo.PhotoPicker;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.weiget.BrowsePhotosActivity;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.ToolbarHolder;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.interfaces.SimpleTextWatcher;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.BaseToastUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.DensityUtil2;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.FileUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.LoadingUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.permission.PermissionListenerAdapter;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.PhotoPicker.utils.ImageCaptureManager;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.dialog.ConfirmCallback;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.dialog.ConfirmDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Request code 1 is the camera capture and 59733 the album picker; onActivityResult tells the two
 * results apart by these values.
 */
public class MeetingReportEditActivity extends BaseActivityEx {

    /**
     * 程序中被删除的图片
     */
    private String deletedPhotos = "";
    /**
     * 接口中图片
     */
    private String pic = "";

    private EditText contentEdit;
    private ImageView cameraButton;
    private ImageView albumButton;
    private TextView saveButton;
    private RecyclerView photoRecycler;


    private PhotoAdapter photoAdapter;
    private List<String> selectedPhotos;
    private ImageCaptureManager imageCaptureManager;
    private MeetingApi meetingApi;

    /**
     * Holds the values passed in the intent; its MEETING_CONTENT decides between create and update
     * and is the baseline for the unchanged-content check when saving.
     */
    private Report report;
    /**
     * Meeting id sent with a new report; updates are keyed by report.MEETING_XLH instead.
     */
    private String hyid;

    @Override
    protected int getLayoutId() {
        return R.layout.mobile_campus_meeting_activity_report_edit;
    }

    @Override
    public boolean parseIntent(Intent intent) {
        // Each missing extra stays null; a null or empty MEETING_CONTENT makes the screen treat
        // the report as new.
        report = new Report();
        report.MEETING_CONTENT = intent.getStringExtra("MEETING_CONTENT");
        report.PIC = intent.getStringExtra("PIC");
        report.MEETING_XLH = intent.getStringExtra("MEETING_XLH");
        report.STATE = intent.getStringExtra("STATE");
        hyid = intent.getStringExtra("HYID");
        // pic keeps its empty default when no PIC extra is given, so the update call receives an
        // empty string rather than null.
        if (!TextUtils.isEmpty(report.PIC)) {
            pic = report.PIC;
        }
        // Always accepts the intent, even one with no extras at all.
        return true;
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public void initViews() {
        contentEdit = (EditText) findViewById(R.id.edit_content);
        cameraButton = (ImageView) findViewById(R.id.image_camera);
        albumButton = (ImageView) findViewById(R.id.image_album);
        photoRecycler = (RecyclerView) findViewById(R.id.photoAdapter);
        meetingApi = new MeetingApi();
        selectedPhotos = new ArrayList<>();
        imageCaptureManager = new ImageCaptureManager(this);
        photoAdapter = new PhotoAdapter();

        photoRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        photoRecycler.setAdapter(photoAdapter);
        // The adapter is handed selectedPhotos, which fillReport fills afterwards before calling
        // notifyDataSetChanged.
        photoAdapter.setPhotoUrls(selectedPhotos);

        // Must run after the adapter and selectedPhotos exist, since fillReport writes into both.
        loadReport();

    }

    private void loadReport() {
        fillReport(report);
    }

    @Override
    public void initData() {
        // Enables save only when the prefilled content is not blank; the text watcher below takes
        // over for later edits.
        if (!TextUtils.isEmpty(contentEdit.getText().toString().trim())) {
            setSaveEnabled(true);
        }

        photoAdapter.setDeleteListener(new PhotoAdapter.OnPhotoDeleteListener() {
            @Override
            public void onDeleteClick(View view, int position) {
                // Only entries that FileUtil accepts as a valid URL are recorded as deleted, so
                // removing a photo picked on the device just drops it from the list; deleting
                // server photos "a" then "b" leaves deletedPhotos as "a,b".
                if (FileUtil.isValidUrl(photoAdapter.getPhotoUrl(position)))
                    if (TextUtils.isEmpty(deletedPhotos)) {
                        deletedPhotos = photoAdapter.getPhotoUrls().get(position);
                    } else {
                        deletedPhotos += "," + photoAdapter.getPhotoUrls().get(position);
                    }
                // Removal comes after recording, because the name above is read at the same
                // position.
                photoAdapter.getPhotoUrls().remove(position);
                photoAdapter.notifyDataSetChanged();
            }
        });
        photoAdapter.setClickListener(new PhotoAdapter.OnPhotoClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                // Copies every URL in order so the browser can open at the tapped position and
                // page through the rest.
                ArrayList<String> list = new ArrayList<>();
                for (int i = 0; i < photoAdapter.getPhotoUrls().size(); i++) {
                    list.add(photoAdapter.getPhotoUrl(i));
                }
                PhotoBrowser.show((Activity) context, list, position, BrowsePhotosActivity.ExtraOperation.NONE);
            }
        });

        cameraButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The camera adds one photo, so nine entries already block it before any
                // permission prompt.
                if (photoAdapter.getItemCount() >= 9) {
                    BaseToastUtil.showIfTopActivity(context, "不能上传超过9张图片");
                    return;
                }

                // Capture starts only inside the grant callback for request code 131.
                requestPermission(131, new PermissionListenerAdapter() {
                    @Override
                    public void onPermissionsGranted(int requestCode, List<String> grantPermission) {

                        Intent intent = null;
                        try {
                            intent = imageCaptureManager.createCaptureIntent(context);
                        } catch (IOException e) {
                            e.printStackTrace();
                            return;
                        }
                        startActivityForResult(intent, 1);
                    }
                });
            }
        });

        albumButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestAllPermissions(new PermissionListenerAdapter() {
                    @Override
                    public void onPermissionsGranted(int requestCode, List<String> grantPermissions) {
                        // Here the count check runs after permissions are granted, unlike the
                        // camera button, which checks first.
                        if (photoAdapter.getItemCount() >= 9) {
                            BaseToastUtil.showIfTopActivity(context, "不能上传超过9张图片");
                            return;
                        }

                        // The picker may return at most the remaining slots; with 3 photos shown
                        // it allows 6 more.
                        Intent intent = PhotoPicker.createIntent(context, 9 - photoAdapter.getItemCount());
                        startActivityForResult(intent, 59733);
                    }
                });
            }
        });

        contentEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                super.afterTextChanged(editable);
                // Blank or whitespace-only text disables save, so a report cannot be saved without
                // content.
                if (TextUtils.isEmpty(editable.toString().trim())) {
                    setSaveEnabled(false);
                } else {
                    setSaveEnabled(true);
                }
            }
        });


        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String reportContent = contentEdit.getText().toString();
                List<String> reportPhotos = new ArrayList<>();
                // Only paths containing "storage" count as new photos to upload; entries loaded
                // from PIC are not in reportPhotos.
                for (String path : selectedPhotos) {
                    if (path.contains("storage"))
                        reportPhotos.add(path);
                }

                // Unchanged text, no new local photo and no deletion mean nothing to send, so no
                // request is made and a toast is shown.
                if (reportContent.equals(report.MEETING_CONTENT) && reportPhotos.size() == 0 && TextUtils.isEmpty(deletedPhotos)) {
                    BaseToastUtil.showIfTopActivity(MeetingReportEditActivity.this, "当前内容未作修改");
                    return;
                }
                // An empty original MEETING_CONTENT means create, otherwise update.
                if (isNewReport()) {
                    submitReport(reportContent, reportPhotos);
                } else {
                    updateReport(reportContent, reportPhotos);
                }
            }
        });

        // The toolbar back arrow goes through onBackPressed so it gets the same discard prompt as
        // the system back key.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void submitReport(final String reportContent, final List<String> reportPhotos) {
        // The loading dialog and the disabled save button block a second submit while the request
        // runs; onFinish restores both.
        LoadingUtil.showLoading(context, false);
        setSaveEnabled(false);
        meetingApi.prepareSaveReport(new NetCallback<String>(String.class) {
            @Override
            public void onSuccess(String requestUrl, String code, String contentType, String json, Object object) {
                // Success is only a raw body equal to the JSON string "1", quotes included; any
                // other body shows the failure toast and keeps the screen open.
                if (json.equals("\"1\"")) {
                    BaseToastUtil.showIfTopActivity(MeetingReportEditActivity.this, "会议报告保存成功~");
                    finishWithResult();
                } else {
                    BaseToastUtil.showIfTopActivity(MeetingReportEditActivity.this, "会议报告保存失败！");
                }
            }

            @Override
            public void onFailure(String msg, String code, String requestUrl, Object object) {
                // The toast shows the failure code rather than msg.
                showShortToast(code);
            }

            @Override
            public void onFinish(Object tag) {
                LoadingUtil.dismiss();
                setSaveEnabled(true);
            }
        }).saveReport(hyid, reportContent, reportPhotos);
    }

    private void updateReport(final String reportContent, final List<String> reportPhotos) {
        LoadingUtil.showLoading(context, false);
        setSaveEnabled(false);
        // Same flow as submitReport, but it also sends the original pic list and the comma-joined
        // deletedPhotos along with the new photos, keyed by MEETING_XLH.
        meetingApi.prepareUpdateReport(new ObjectCallback<String>(String.class) {
            @Override
            public void onSuccess(String requestUrl, String code, String contentType, String json, Object object) {
                if (json.equals("\"1\"")) {
                    BaseToastUtil.showIfTopActivity(MeetingReportEditActivity.this, "会议报告修改成功~");
                    finishWithResult();
                } else {
                    BaseToastUtil.showIfTopActivity(MeetingReportEditActivity.this, "会议报告修改失败！");
                }
            }

            @Override
            public void onFailure(String msg, String code, String requestUrl, Object object) {
                showShortToast(code);
            }

            @Override
            public void onFinish(Object tag) {
                LoadingUtil.dismiss();
                setSaveEnabled(true);
            }
        }).updateReport(report.MEETING_XLH, reportContent, reportPhotos, pic, deletedPhotos);
    }

    private void finishWithResult() {
        // RESULT_OK tells the caller the report was saved; no data intent is attached.
        setResult(RESULT_OK, null);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled camera or picker results are ignored.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                // A new capture goes to the front of the list, while album picks below are
                // appended at the end.
                imageCaptureManager.addToGallery();
                String photoPath = imageCaptureManager.getCurrentPhotoPath();
                photoAdapter.getPhotoUrls().add(0, photoPath);
                photoAdapter.notifyDataSetChanged();
            } else if (requestCode == 59733) {
                // Expects the picker's RESULT_OK data to carry the SELECTED_PHOTOS list.
                List<String> photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
                for (String photo : photos) {
                    photoAdapter.getPhotoUrls().add(photo);
                }
                photoAdapter.notifyDataSetChanged();
            }
        }
    }

    private boolean isNewReport() {
        // Decided by the content passed in the intent, not by PIC, so a report that arrived with
        // photos but no text is submitted as new.
        return TextUtils.isEmpty(report.MEETING_CONTENT);
    }

    /**
     * 填充表单
     */
    private void fillReport(@Nullable Report report) {
        // Nothing is filled when both content and photos are empty, leaving the form blank for a
        // new report.
        if (report == null || (TextUtils.isEmpty(report.MEETING_CONTENT) && TextUtils.isEmpty(report.PIC))) {
            return;
        }

        contentEdit.setText(report.MEETING_CONTENT);
        if (!TextUtils.isEmpty(report.PIC)) {
            selectedPhotos.clear();
            // PIC is a comma-separated list, so "u1,u2" becomes two entries; clearing first keeps
            // a refill from duplicating them.
            String[] PIC = report.PIC.split(",");
            selectedPhotos.addAll(Arrays.asList(PIC));
            photoAdapter.notifyDataSetChanged();
        }
    }

    private boolean isFormEmpty() {
        // Photos count as content, so a form with photos but blank text still triggers the discard
        // prompt.
        return TextUtils.isEmpty(contentEdit.getText().toString().trim())
                && selectedPhotos.size() <= 0;
    }

    @Override
    public void onBackPressed() {
        // confirmDiscard returns true when it has shown the dialog, which calls finish itself on
        // confirm; otherwise the default back handling runs.
        if (!confirmDiscard()) {
            super.onBackPressed();
        }
    }

    private boolean confirmDiscard() {
        if (!isFormEmpty()) {
            new ConfirmDialog(context, "放弃此次编辑？", new ConfirmCallback() {
                @Override
                public void onConfirm() {
                    finish();
                }
            }).show();
            // Returning true stops onBackPressed from leaving before the user answers.
            return true;
        }
        return false;
    }

    private void setSaveEnabled(boolean enabled) {
        saveButton.setEnabled(enabled);
        // White text when enabled and black when disabled, drawn over the save button's background
        // drawable.
        saveButton.setTextColor(enabled ? Color.parseColor("#ffffff") : Color.parseColor("#000000"));
    }

    @Override
    public void initToolbar(ToolbarHolder toolbarHolder) {
        super.initToolbar(toolbarHolder);
        // saveButton is assigned only here, so setSaveEnabled and the listeners in initData need
        // initToolbar to have run first.
        saveButton = (TextView) toolbarHolder.getToolbar().findViewById(R.id.toolBar_text_but);
        saveButton.setBackgroundResource(R.drawable.mobile_campus_meeting_report_save);
        saveButton.setGravity(Gravity.CENTER);
        Toolbar.LayoutParams layoutParams = (Toolbar.LayoutParams) saveButton.getLayoutParams();
        // Fixed size of 61 by 26 dp, converted to pixels for the toolbar layout params.
        layoutParams.width = DensityUtil2.dp2px(this, 61.0F);
        layoutParams.height = DensityUtil2.dp2px(this, 26.0F);
        saveButton.setLayoutParams(layoutParams);
        saveButton.setText("完成");
        // Starts disabled; initData and the text watcher enable it once there is content.
        setSaveEnabled(false);
        saveButton.setVisibility(View.VISIBLE);
    }


}
