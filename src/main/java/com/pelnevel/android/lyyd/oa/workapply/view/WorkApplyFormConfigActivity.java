package com.pelnevel.android.lyyd.oa.workapply.view;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.pelnevel.android.lyyd.base.base.BaseActivityEx;
import com.pelnevel.android.lyyd.oa.OaResources;
import com.pelnevel.android.lyyd.oa.todo.entity.ProcessFormData;
import com.pelnevel.android.lyyd.oa.todo.entity.base.FormEntity;
import com.pelnevel.android.lyyd.oa.todo.view.TodoProcedureActivity;
import com.pelnevel.android.lyyd.oa.todo.widget.TextFormWidget;
import com.pelnevel.android.lyyd.oa.workapply.entity.WorkApplyDetail;
import com.pelnevel.android.lyyd.oa.workapply.request.WorkApplyRequest;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ObjectCallback;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.ToolbarHolder;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.JsonUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 发起申请：按流程的表单填写各字段，存为草稿后在流程办理中送出；编辑草稿时（WorkApplyEditActivity）填入原有的值
 */
public class WorkApplyFormConfigActivity extends BaseActivityEx {
    private static final int REQUEST_PROCEDURE = 5349;
    /**
     * Code sent to the detail and submit requests; parseIntent sets it from an extra, and the
     * submit response replaces it.
     */
    protected String applyCode;
    /**
     * Filled in by the detail response; stays null until that response arrives.
     */
    private String processId;
    /**
     * Created once per screen, so its values gather across submits, with later submits overwriting
     * the same field names.
     */
    private final ProcessFormData formData = new ProcessFormData();
    protected String title;
    protected WorkApplyRequest applyRepository;
    private LinearLayout fieldLayout;
    private final List<TextFormWidget> widgets = new ArrayList<>();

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
        // For a new apply, the code sent to the detail request is the "processid" extra; the edit
        // screen overrides this to read "applyCode".
        applyCode = intent.getStringExtra("processid");
        title = intent.getStringExtra("title");
        return true;
    }

    @Override
    public void initToolbar(ToolbarHolder toolbarHolder) {
        super.initToolbar(toolbarHolder);
        toolbarHolder.setTitle(title);
    }

    @Override
    public void initViews() {
        fieldLayout = findView(OaResources.IdRes2.layoutContainer);
        applyRepository = new WorkApplyRequest();
    }

    @Override
    public void initListeners() {
        findView(OaResources.IdRes2.tvSubmit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    @Override
    public void initData() {
        applyRepository.setDetailCallback(new ObjectCallback<WorkApplyDetail>(WorkApplyDetail.class) {
            @Override
            public void onSuccess(String code, String msg, String desc, WorkApplyDetail detail, Object tag) {
                processId = detail.processId;
                fieldLayout.removeAllViews();
                // Cleared together with the views, so widgets stays one-to-one with the children
                // of fieldLayout.
                widgets.clear();
                for (FormEntity field : detail.fields) {
                    TextFormWidget widget = new TextFormWidget(context, fieldLayout);
                    // editEntity binds the field with its box enabled unless read-only, so typing
                    // updates the entity's fieldValue.
                    widget.editEntity(field);
                    fieldLayout.addView(widget.getView());
                    widgets.add(widget);
                }
            }

            @Override
            public void onFailure(String code, String msg, String desc, Object tag) {
                showShortToast(msg);
            }
        }).loadApplyDetail(applyCode);
    }

    /**
     * 必填的字段都填了才提交，字段名对应其值
     */
    private void submit() {
        // A LinkedHashMap keeps entries in widget order, so fields a then b are put and iterated
        // as a then b.
        final Map<String, String> values = new LinkedHashMap<>();
        for (TextFormWidget widget : widgets) {
            if (!widget.isValid()) {
                // Stops at the first invalid widget, so each tap names only one missing field and
                // nothing is sent.
                showShortToast("请填写" + widget.getEntity().fieldScreenName);
                return;
            }
            values.put(widget.getEntity().fieldName, widget.getEntity().fieldValue);
        }
        applyRepository.setSubmitCallback(new ObjectCallback<String>(String.class) {
            @Override
            public void onSuccess(String code, String msg, String desc, String result, Object tag) {
                // 表单存为草稿，再选下一节点与办理人送出；再次提交时修改这份草稿
                applyCode = result;
                // Set before the procedure screen opens, so the caller sees RESULT_OK even if that
                // screen is left without finishing.
                setResult(RESULT_OK);
                formData.values.putAll(values);
                Intent intent = new Intent(context, TodoProcedureActivity.class);
                intent.putExtra("processid", processId);
                intent.putExtra("unid", result);
                intent.putExtra("data", formData);
                startActivityForResult(intent, REQUEST_PROCEDURE);
            }

            @Override
            public void onFailure(String code, String msg, String desc, Object tag) {
                showShortToast(msg);
            }
        }).submitForm(applyCode, JsonUtil.toJson(values));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful procedure closes the form; on any other result the user stays here
        // with the saved draft.
        if (requestCode == REQUEST_PROCEDURE && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        applyRepository.clearCallbacks();
        super.onDestroy();
    }
}
