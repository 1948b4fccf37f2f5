package com.pelnevel.android.lyyd.oa.todo.view;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.pelnevel.android.lyyd.base.base.BaseActivityEx;
import com.pelnevel.android.lyyd.oa.OaResources;
import com.pelnevel.android.lyyd.oa.todo.api.TodoProcessApi;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ListCallback;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.ToolbarHolder;

import java.util.ArrayList;

/**
 * 常用意见：选一条交回流程处理页
 */
public class TodoFastReplyActivity extends BaseActivityEx {
    private ArrayAdapter<String> adapter;

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        // Reuses the simple list layout of the to-do list screen.
        return OaResources.LayoutRes2.mobile_campus_oa_activity_workapply_screen;
    }

    @Override
    public boolean parseIntent(Intent intent) {
        // Needs no extras, so parsing always succeeds.
        return true;
    }

    @Override
    public void initToolbar(ToolbarHolder toolbarHolder) {
        super.initToolbar(toolbarHolder);
        toolbarHolder.setTitle("常用意见");
    }

    @Override
    public void initViews() {
        ListView listView = findView(OaResources.IdRes2.listView);
        // A growable backing list is needed because rows are added only after the request returns.
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Returns the tapped string itself; position indexes the adapter directly because
                // no header rows are added.
                setResult(RESULT_OK, new Intent().putExtra("fastReply", adapter.getItem(position)));
                finish();
            }
        });
    }

    @Override
    public void initData() {
        new TodoProcessApi().setFastReplyCallback(new ListCallback<String>(String.class) {
            @Override
            public void onSuccess(String code, String msg, String desc, ArrayList<String> replies, Object tag) {
                // Appends without clearing, so each successful load adds to the rows already
                // shown.
                adapter.addAll(replies);
            }

            @Override
            public void onFailure(String code, String msg, String desc, Object tag) {
                showShortToast(msg);
            }
        }).loadFastReplies();
    }
}
