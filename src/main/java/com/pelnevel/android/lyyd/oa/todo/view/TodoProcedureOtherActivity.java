package com.pelnevel.android.lyyd.oa.todo.view;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.pelnevel.android.lyyd.base.base.BaseActivityEx;
import com.pelnevel.android.lyyd.base.bean.SubDepartment;
import com.pelnevel.android.lyyd.base.selector.holder.SelectionHolder;
import com.pelnevel.android.lyyd.oa.OaResources;
import com.pelnevel.android.lyyd.oa.issue.adapter.ProcedureLeaderAdapter;
import com.pelnevel.android.lyyd.oa.todo.api.TodoProcessApi;
import com.pelnevel.android.lyyd.oa.todo.entity.TodoOpenProcess;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ListCallback;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.ToolbarHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 流程的其他操作：转办（GoToOthers）选人并可填意见，退回（ReturnToAnyNode）选文档经过的节点；结果交回流程处理页
 */
public class TodoProcedureOtherActivity extends BaseActivityEx {
    /**
     * Request code for the people selector; the picks are collected in onActivityResult.
     */
    private static final int REQUEST_PEOPLE = 1;
    private String actionName;
    private String remarkNullFlag;
    private String docUnid;
    private String currentNodeid;
    /**
     * Set once in parseIntent; every later step reads it to choose views, data loading and submit
     * rules.
     */
    private boolean returning;
    private EditText remarkEdit;
    private ListView nodeList;
    private ArrayAdapter<String> nodeAdapter;
    private final List<TodoOpenProcess.NextNodeConfigBean> nodes = new ArrayList<>();
    private final ProcedureLeaderAdapter peopleAdapter = new ProcedureLeaderAdapter();

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return OaResources.LayoutRes2.mobile_campus_oa_activity_procedure_other;
    }

    @Override
    public boolean parseIntent(Intent intent) {
        // Any actionid other than exactly "ReturnToAnyNode", null included, means reassignment
        // mode.
        returning = "ReturnToAnyNode".equals(intent.getStringExtra("actionid"));
        actionName = intent.getStringExtra("actionName");
        // Read again at submit, where "2" blocks an empty opinion.
        remarkNullFlag = intent.getStringExtra("remarkNullFlag");
        docUnid = intent.getStringExtra("docUnid");
        currentNodeid = intent.getStringExtra("currentNodeid");
        return true;
    }

    @Override
    public void initToolbar(ToolbarHolder toolbarHolder) {
        super.initToolbar(toolbarHolder);
        toolbarHolder.setTitle(actionName);
    }

    @Override
    public void initViews() {
        remarkEdit = findView(OaResources.IdRes2.edContent);
        // 转办的意见：remarkNullFlag "1" 可填，"2" 必填
        remarkEdit.setVisibility(!returning && ("1".equals(remarkNullFlag) || "2".equals(remarkNullFlag)) ? View.VISIBLE : View.GONE);
        ((TextView) findView(OaResources.IdRes2.tvTips)).setText(returning ? "退回到" : "转办给");
        // People grid, four per row, shown only when reassigning.
        RecyclerView peopleView = findView(OaResources.IdRes2.recyclerView);
        peopleView.setLayoutManager(new GridLayoutManager(context, 4));
        peopleView.setAdapter(peopleAdapter);
        peopleView.setVisibility(returning ? View.GONE : View.VISIBLE);
        nodeList = findView(OaResources.IdRes2.listView);
        // Single-choice rows; submit reads the checked position and uses the same index in nodes,
        // since both are filled in the same order.
        nodeAdapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_single_choice, new ArrayList<String>());
        nodeList.setAdapter(nodeAdapter);
        nodeList.setVisibility(returning ? View.VISIBLE : View.GONE);
    }

    @Override
    public void initListeners() {
        peopleAdapter.setAddListener(new ProcedureLeaderAdapter.AddListener() {
            @Override
            public void onAddClick() {
                // The selector's result comes back under REQUEST_PEOPLE and is handled in
                // onActivityResult.
                SelectionHolder.startSelector(TodoProcedureOtherActivity.this, "todoitem", null, false, REQUEST_PEOPLE);
            }
        });
        findView(OaResources.IdRes2.tvSubmit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    @Override
    public void initData() {
        // Reassignment needs no server data; only the return mode loads nodes.
        if (!returning) {
            return;
        }
        new TodoProcessApi().setReturnNodeCallback(new ListCallback<TodoOpenProcess.NextNodeConfigBean>(TodoOpenProcess.NextNodeConfigBean.class) {
            @Override
            public void onSuccess(String code, String msg, String desc, ArrayList<TodoOpenProcess.NextNodeConfigBean> result, Object tag) {
                // nodes and nodeAdapter grow in the same order, so a list position maps to the
                // same node in submit.
                nodes.addAll(result);
                for (TodoOpenProcess.NextNodeConfigBean node : result) {
                    // Node name followed by its handler names in full-width parentheses: node "N"
                    // with people X and Y shows "N（X,Y）".
                    nodeAdapter.add(node.nodeName + "（" + join(node.selectUserMapList, false) + "）");
                }
            }

            @Override
            public void onFailure(String code, String msg, String desc, Object tag) {
                showShortToast(msg);
            }
        }).loadReturnNodes(docUnid, currentNodeid);
    }

    private void submit() {
        Intent data = new Intent();
        if (returning) {
            int checked = nodeList.getCheckedItemPosition();
            // INVALID_POSITION means no row is checked yet, so nothing is returned.
            if (checked == ListView.INVALID_POSITION) {
                showShortToast("请选择退回的节点");
                return;
            }
            data.putExtra("nextNodeid", nodes.get(checked).nodeId);
            // The chosen node's default handler ids, comma-separated; the user does not pick
            // people in this mode.
            data.putExtra("nextUserList", join(nodes.get(checked).selectUserMapList, true));
            // 不要求退回的节点办完后直接回到本节点
            data.putExtra("isBackFlag", "0");
        } else {
            String remark = remarkEdit.getText().toString().trim();
            // People are checked before the opinion, so if both are missing only the people
            // message appears.
            if (peopleAdapter.getItems().isEmpty()) {
                showShortToast("请选择转办人员");
                return;
            }
            // The text was trimmed, so an opinion of only spaces counts as empty; with "1" an
            // empty opinion is allowed.
            if ("2".equals(remarkNullFlag) && remark.isEmpty()) {
                showShortToast("请填写办理意见");
                return;
            }
            // The remark is put even when empty, so in this mode the key is always present.
            data.putExtra("remark", remark);
            data.putExtra("nextUserList", join(peopleAdapter.getItems(), true));
            data.putExtra("WF_ReassignmentFlag", "1");
        }
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * 人员的工号（ids 为 true）或姓名，以逗号分隔
     */
    private static String join(List<SubDepartment.ResultDataBean> people, boolean ids) {
        // The separator goes before every entry but the first: [A, B] gives "A,B" and an empty
        // list gives an empty string.
        StringBuilder builder = new StringBuilder();
        for (SubDepartment.ResultDataBean person : people) {
            builder.append(builder.length() > 0 ? "," : "").append(ids ? person.GH : person.XM);
        }
        return builder.toString();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PEOPLE && resultCode == RESULT_OK) {
            peopleAdapter.addItems(TodoProcedureActivity.takeSelectedPeople());
        }
    }
}
