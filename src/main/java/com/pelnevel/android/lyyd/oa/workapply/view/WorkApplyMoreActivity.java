/*
 * Shows the flow record of one apply. It reuses the form layout with the submit button hidden and
 * fills the layout's container with a ProcedureLayout. The applyCode extra drives one detail
 * request; on success the state decides whether the record is drawn as ended or still flowing.
 */
package com.pelnevel.android.lyyd.oa.workapply.view;

import android.content.Intent;
import android.view.ViewGroup;

import com.pelnevel.android.lyyd.base.base.BaseActivityEx;
import com.pelnevel.android.lyyd.oa.OaResources;
import com.pelnevel.android.lyyd.oa.todo.entity.base.ProcessFlowEntity;
import com.pelnevel.android.lyyd.oa.todo.widget.ProcedureLayout;
import com.pelnevel.android.lyyd.oa.workapply.entity.WorkApplyDetail;
import com.pelnevel.android.lyyd.oa.workapply.request.WorkApplyRequest;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ObjectCallback;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.ToolbarHolder;

/**
 * 流转记录：一条申请经过的各步，已完成的申请以“结束”收尾
 */
public class WorkApplyMoreActivity extends BaseActivityEx {
    private String applyCode;
    private WorkApplyRequest applyRepository;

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
        // A missing extra leaves applyCode null, and the method still returns true.
        applyCode = intent.getStringExtra("applyCode");
        return true;
    }

    @Override
    public void initToolbar(ToolbarHolder toolbarHolder) {
        super.initToolbar(toolbarHolder);
        toolbarHolder.setTitle("流转记录");
    }

    @Override
    public void initViews() {
        // The shared layout has a submit button that this screen does not use.
        findView(OaResources.IdRes2.tvSubmit).setVisibility(android.view.View.GONE);
        applyRepository = new WorkApplyRequest();
    }

    @Override
    public void initData() {
        applyRepository.setDetailCallback(new ObjectCallback<WorkApplyDetail>(WorkApplyDetail.class) {
            @Override
            public void onSuccess(String code, String msg, String desc, WorkApplyDetail detail, Object tag) {
                // Looked up when the response arrives, not in initViews.
                ViewGroup container = findView(OaResources.IdRes2.layoutContainer);
                // Exactly "已完成" selects END; any other state, including null, selects FLOWING.
                ProcedureLayout<ProcessFlowEntity> procedure = new ProcedureLayout<>(context, container,
                        "已完成".equals(detail.state) ? ProcedureLayout.FLOW_TYPE.END : ProcedureLayout.FLOW_TYPE.FLOWING, ProcessFlowEntity.class);
                procedure.setEntries(detail.flow);
            }

            @Override
            public void onFailure(String code, String msg, String desc, Object tag) {
                showShortToast(msg);
            }
        }).loadApplyDetail(applyCode);
    }

    @Override
    protected void onDestroy() {
        // Clears the callback set in initData before the activity is destroyed.
        applyRepository.clearCallbacks();
        super.onDestroy();
    }
}
