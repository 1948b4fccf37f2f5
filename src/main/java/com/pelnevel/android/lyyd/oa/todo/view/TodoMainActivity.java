package com.pelnevel.android.lyyd.oa.todo.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.pelnevel.android.lyyd.base.base.BaseActivityEx;
import com.pelnevel.android.lyyd.base.route.RouteKeys;
import com.pelnevel.android.lyyd.oa.OaResources;
import com.pelnevel.android.lyyd.oa.todo.request.TodoApi;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ListCallback;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.ToolbarHolder;
import com.pelnevel.android.report.mobile_campus.module.main.entity.IOfficeList;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的待办：点开一条看详情并办理，办过的不再列出
 */
public class TodoMainActivity extends BaseActivityEx {
    private static final int REQUEST_DETAIL = 1;
    /**
     * Row clicks read beans from here; it is refilled together with the adapter so the indices
     * stay aligned.
     */
    private final List<IOfficeList.TODOBean.TODODATABean> todos = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return OaResources.LayoutRes2.mobile_campus_oa_activity_workapply_screen;
    }

    @Override
    public boolean parseIntent(Intent intent) {
        return true;
    }

    @Override
    public void initToolbar(ToolbarHolder toolbarHolder) {
        super.initToolbar(toolbarHolder);
        toolbarHolder.setTitle("待办");
    }

    @Override
    public void initViews() {
        ListView listView = findView(OaResources.IdRes2.listView);
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("mainBean", todos.get(position));
                bundle.putString("type", "db");
                // REQUEST_DETAIL ties the returned result to onActivityResult below.
                navigateForResult(context, RouteKeys.oaTodoDetail, bundle, REQUEST_DETAIL);
            }
        });
    }

    @Override
    public void initData() {
        new TodoApi().loadTodos(new ListCallback<IOfficeList.TODOBean.TODODATABean>(IOfficeList.TODOBean.TODODATABean.class) {
            @Override
            public void onSuccess(String code, String msg, String desc, ArrayList<IOfficeList.TODOBean.TODODATABean> result, Object tag) {
                // Clearing first makes a reload replace the rows instead of duplicating them; both
                // lists are rebuilt in the same order.
                todos.clear();
                todos.addAll(result);
                adapter.clear();
                for (IOfficeList.TODOBean.TODODATABean todo : todos) {
                    // Subject on the first line, then process name and start time separated by
                    // four spaces: subject "A", process "B" and time "T" give "A\nB    T".
                    adapter.add(todo.subject + "\n" + todo.processName + "    " + todo.startTime);
                }
            }

            @Override
            public void onFailure(String code, String msg, String desc, Object tag) {
                // On failure the rows from the last success stay listed.
                showShortToast(msg);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_DETAIL && resultCode == RESULT_OK) {
            // Marks this screen's own result as OK so its caller can refresh too, then reloads.
            setResult(RESULT_OK);
            initData();
        }
    }
}
