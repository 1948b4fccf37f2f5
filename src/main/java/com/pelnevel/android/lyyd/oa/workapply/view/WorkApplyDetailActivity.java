/*
 * Loads one apply by the applyCode of the row it was opened with and lists its header and fields
 * read-only. The toolbar button opens the flow record. The edit button, shown only for drafts,
 * opens the edit screen for a result. When that edit succeeds, this screen reloads and passes
 * RESULT_OK on to its own caller.
 */
package com.pelnevel.android.lyyd.oa.workapply.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnevel.android.lyyd.base.base.BaseActivityEx;
import com.pelnevel.android.lyyd.base.route.RouteKeys;
import com.pelnevel.android.lyyd.oa.OaResources;
import com.pelnevel.android.lyyd.oa.todo.entity.base.FormEntity;
import com.pelnevel.android.lyyd.oa.todo.widget.TextFormWidget;
import com.pelnevel.android.lyyd.oa.workapply.entity.MyApplyList;
import com.pelnevel.android.lyyd.oa.workapply.entity.WorkApplyDetail;
import com.pelnevel.android.lyyd.oa.workapply.request.WorkApplyRequest;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ObjectCallback;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.ToolbarHolder;

/**
 * 申请详情：标题、流程、时间、状态与表单各字段；可看流转记录，草稿可修改
 */
public class WorkApplyDetailActivity extends BaseActivityEx {
    /**
     * Request code that ties the edit screen's result back to onActivityResult.
     */
    private static final int REQUEST_EDIT = 5348;
    private MyApplyList.RowsBean row;
    private WorkApplyRequest applyRepository;
    private TextView headerText;
    private TextView editButton;
    private LinearLayout fieldLayout;

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return OaResources.LayoutRes2.mobile_campus_oa_activity_workapply_form;
    }

    @Override
    public boolean parseIntent(Intent intent) {
        // Returns false when the "applybean" extra is missing, since every later step reads
        // row.applyCode.
        row = (MyApplyList.RowsBean) intent.getSerializableExtra("applybean");
        return row != null;
    }

    @Override
    public void initToolbar(ToolbarHolder toolbarHolder) {
        super.initToolbar(toolbarHolder);
        toolbarHolder.setTitle("申请详情");
        toolbarHolder.setRightText("流转记录").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The flow record screen reads the same "applyCode" key.
                bundle.putString("applyCode", row.applyCode);
                navigate(context, RouteKeys.oaApplyMore, bundle);
            }
        });
    }

    @Override
    public void initViews() {
        headerText = findView(OaResources.IdRes2.tvTips);
        fieldLayout = findView(OaResources.IdRes2.layoutContainer);
        editButton = findView(OaResources.IdRes2.tvSubmit);
        editButton.setText("修改");
        applyRepository = new WorkApplyRequest();
    }

    @Override
    public void initListeners() {
        editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("applyCode", row.applyCode);
                // Opened for a result so that a successful edit can trigger the reload in
                // onActivityResult.
                navigateForResult(context, RouteKeys.oaApplyEdit, bundle, REQUEST_EDIT);
            }
        });
    }

    @Override
    public void initData() {
        applyRepository.setDetailCallback(new ObjectCallback<WorkApplyDetail>(WorkApplyDetail.class) {
            @Override
            public void onSuccess(String code, String msg, String desc, WorkApplyDetail detail, Object tag) {
                // Subject on the first line, then process, time and state separated by four
                // spaces: subject "Trip", process "Travel", time "t", state "草稿" give
                // "Trip\nTravel    t    草稿".
                headerText.setText(detail.subject + "\n" + detail.processName + "    " + detail.createTime + "    " + detail.state);
                // Cleared first so that a reload after an edit replaces the old widgets instead of
                // adding a second set.
                fieldLayout.removeAllViews();
                for (FormEntity field : detail.fields) {
                    TextFormWidget widget = new TextFormWidget(context, fieldLayout);
                    // showEntity binds the field with its box disabled, so values are read-only
                    // here.
                    widget.showEntity(field);
                    fieldLayout.addView(widget.getView());
                }
                // 只有草稿可以修改
                editButton.setVisibility("草稿".equals(detail.state) ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFailure(String code, String msg, String desc, Object tag) {
                showShortToast(msg);
            }
        }).loadApplyDetail(row.applyCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Marks this screen's own result OK as well, then reloads through initData, which
        // registers a fresh callback and requests the detail again.
        if (requestCode == REQUEST_EDIT && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            initData();
        }
    }

    @Override
    protected void onDestroy() {
        // Clears the callbacks registered in initData, which refer to this activity's views,
        // before the activity goes away.
        applyRepository.clearCallbacks();
        super.onDestroy();
    }
}
