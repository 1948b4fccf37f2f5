/*
 * One candidate next node on the processing screen: a checkbox for the node plus a grid of its
 * handlers, fed from a NextNodeConfigBean. Three listeners report upward: NodeActionListener gets
 * the check state, whether handlers must be chosen and the gateway type; NodeCheckListener gets
 * only the check state; DepartmentSelectListener gets a copy of the current handler list. Handlers
 * change through the adapter's change listener or through results registered with
 * bindResultHandler, and each change is forwarded only while the box is checked. Listeners must be
 * set before setNodeConfig, or a node that is checked by default is never reported.
 */
package com.pelnevel.android.lyyd.oa.todo.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.pelnevel.android.lyyd.base.bean.SubDepartment;
import com.pelnevel.android.lyyd.oa.OaResources;
import com.pelnevel.android.lyyd.oa.todo.adapter.TodoProcedureAdapter;
import com.pelnevel.android.lyyd.oa.todo.entity.TodoOpenProcess;
import com.pelnevel.android.lyyd.oa.todo.widget.GridRecyclerView;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.BaseWidget;

import java.util.ArrayList;

/**
 * 一个下一节点：勾选节点，勾选后列出它的办理人（默认的与另选的）
 */
public class NextNodeView extends BaseWidget {
    private CheckBox checkBox;
    private GridRecyclerView userList;
    /**
     * One adapter for the life of the view: setNodeConfig replaces its data, while
     * bindResultHandler appends to it.
     */
    private final TodoProcedureAdapter adapter = new TodoProcedureAdapter();
    /**
     * Kept as a field because the click handler reads the latest config, which setNodeConfig may
     * replace.
     */
    private TodoOpenProcess.NextNodeConfigBean config;
    private DepartmentSelectListener departmentSelectListener;
    private NodeActionListener nodeActionListener;
    private NodeCheckListener nodeCheckListener;

    /**
     * Stores the config but does not fill the views; setNodeConfig must be called to show the
     * name, check state and handlers. checkBox and userList must already be bound when this body
     * runs, since they are used right away.
     */
    public NextNodeView(Context context, ViewGroup parent, TodoOpenProcess.NextNodeConfigBean config) {
        super(context, parent);
        this.config = config;
        userList.setAdapter(adapter);
        adapter.setChangeListener(new Runnable() {
            @Override
            public void run() {
                notifyUsers();
            }
        });
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (nodeActionListener != null) {
                    // The type is reduced to two values: exactly "checkbox" stays "checkbox",
                    // anything else, null included, becomes "radio". forceUser is true only when
                    // ownerSelectFlag is "1".
                    nodeActionListener.onNodeAction(checkBox.isChecked(), "1".equals(NextNodeView.this.config.ownerSelectFlag),
                            "checkbox".equals(NextNodeView.this.config.gatewayType) ? "checkbox" : "radio");
                }
                if (nodeCheckListener != null) {
                    nodeCheckListener.onNodeChecked(checkBox.isChecked());
                }
                // Pushes the handler list after the listeners have seen the new state; on uncheck
                // nothing is sent, because notifyUsers tests the box first.
                notifyUsers();
            }
        });
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(OaResources.LayoutRes2.mobile_campus_oa_view_next_node, parent, false);
    }

    @Override
    protected void bindViews(View rootView) {
        checkBox = (CheckBox) rootView.findViewById(OaResources.IdRes2.radio_procedure_campus);
        userList = (GridRecyclerView) rootView.findViewById(OaResources.IdRes2.recyclerView);
    }

    /**
     * 节点名称、是否默认勾选与可否改选，以及默认办理人
     */
    public void setNodeConfig(TodoOpenProcess.NextNodeConfigBean config) {
        this.config = config;
        checkBox.setText(config.nodeName);
        // Only the exact string "true" checks the box; null or any other value leaves it
        // unchecked.
        checkBox.setChecked("true".equals(config.gatewayType_defaultChecked));
        // Disabled only for exact "true", so a node that is checked by default and disabled cannot
        // be unchecked by the user.
        checkBox.setEnabled(!"true".equals(config.gatewayType_disabled));
        // Handlers are replaced with the node's defaults before any report, so the list sent below
        // is the default set.
        adapter.setData(config.selectUserMapList);
        // A default-checked node is reported only if a NodeActionListener is already set;
        // NodeCheckListener and the handler list are reported inside this branch, so without an
        // action listener neither fires.
        if (checkBox.isChecked() && nodeActionListener != null) {
            nodeActionListener.onNodeAction(true, "1".equals(config.ownerSelectFlag), "checkbox".equals(config.gatewayType) ? "checkbox" : "radio");
            if (nodeCheckListener != null) {
                nodeCheckListener.onNodeChecked(true);
            }
            notifyUsers();
        }
    }

    /**
     * 办理人有变时告诉监听者（只在节点勾选时）
     */
    private void notifyUsers() {
        if (checkBox.isChecked() && departmentSelectListener != null) {
            // Sends a fresh ArrayList, so listeners can keep or change the list object without
            // altering the adapter's own list.
            departmentSelectListener.onDepartmentsSelected(new ArrayList<>(adapter.getData()));
        }
    }

    /**
     * 另选的办理人以 requestCode 返回时加入
     */
    public void bindResultHandler(int requestCode, TodoProcedureActivity activity) {
        // Results returned for this requestCode are appended to the handlers already shown and
        // then forwarded if the node is checked.
        activity.registerResultHandler(requestCode, new TodoProcedureActivity.ResultHandler() {
            @Override
            public void onResultReceived(ArrayList<SubDepartment.ResultDataBean> list) {
                adapter.addData(list);
                notifyUsers();
            }
        });
    }

    /**
     * Reads the live checkbox, so it reflects both user clicks and the default set by
     * setNodeConfig.
     */
    public boolean isChecked() {
        return checkBox.isChecked();
    }

    public int getSelectedUserCount() {
        return adapter.getSelectedCount();
    }

    /**
     * These change visibility only; the grid keeps its data and listeners while hidden.
     */
    public void showUserList() {
        userList.setVisibility(View.VISIBLE);
    }

    public void hideUserList() {
        userList.setVisibility(View.GONE);
    }

    public boolean isUserListShown() {
        return userList.getVisibility() == View.VISIBLE;
    }

    public void setDepartmentSelectListener(DepartmentSelectListener listener) {
        this.departmentSelectListener = listener;
    }

    public void setNodeActionListener(NodeActionListener listener) {
        this.nodeActionListener = listener;
    }

    public void setNodeCheckListener(NodeCheckListener listener) {
        this.nodeCheckListener = listener;
    }

    public void setAddClickListener(TodoProcedureAdapter.AddClickListener listener) {
        adapter.setAddClickListener(listener);
    }

    public interface DepartmentSelectListener {
        void onDepartmentsSelected(ArrayList<SubDepartment.ResultDataBean> list);
    }

    public interface NodeActionListener {
        /**
         * forceSelect is the checkbox state at the time of the call, forceUser is ownerSelectFlag
         * equal to "1", and type is "checkbox" or "radio".
         */
        void onNodeAction(boolean forceSelect, boolean forceUser, String type);
    }

    public interface NodeCheckListener {
        void onNodeChecked(boolean checked);
    }
}
