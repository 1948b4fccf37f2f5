/*
 * Lists the process names of the applies passed in the "list" extra. When one is tapped, it
 * requests that process's applies before returning. The result carries processName as keyword,
 * processId and the returned page. The screen finishes only after the request succeeds; on failure
 * it shows the message and stays open.
 */
package com.pelnevel.android.lyyd.oa.workapply.view;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.pelnevel.android.lyyd.base.base.BaseActivityEx;
import com.pelnevel.android.lyyd.oa.OaResources;
import com.pelnevel.android.lyyd.oa.workapply.entity.MyApplyList;
import com.pelnevel.android.lyyd.oa.workapply.entity.WorkApply;
import com.pelnevel.android.lyyd.oa.workapply.request.WorkApplyRequest;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ObjectCallback;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.ToolbarHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 筛选我的申请：选一个流程，带回流程名称、流程 id 与该流程的第一页申请
 */
public class WorkApplyScreenActivity extends BaseActivityEx {
    /**
     * Defaults to an empty list, so a missing extra gives an empty list rather than null.
     */
    private List<WorkApply> applies = new ArrayList<>();
    private ListView listView;
    private WorkApplyRequest applyRepository;

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return OaResources.LayoutRes2.mobile_campus_oa_activity_workapply_screen;
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean parseIntent(Intent intent) {
        if (intent.getSerializableExtra("list") != null) {
            applies = (List<WorkApply>) intent.getSerializableExtra("list");
        }
        return true;
    }

    @Override
    public void initToolbar(ToolbarHolder toolbarHolder) {
        super.initToolbar(toolbarHolder);
        toolbarHolder.setTitle("筛选");
    }

    @Override
    public void initViews() {
        listView = findView(OaResources.IdRes2.listView);
        // names follows the order of applies, so a tapped position indexes both lists.
        List<String> names = new ArrayList<>();
        for (WorkApply apply : applies) {
            names.add(apply.processName);
        }
        listView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, names));
        applyRepository = new WorkApplyRequest();
    }

    @Override
    public void initListeners() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                final WorkApply apply = applies.get(position);
                // A new callback is set on every tap and captures the tapped apply, from which the
                // result is built.
                applyRepository.setMyApplyDraftCallback(new ObjectCallback<MyApplyList>(MyApplyList.class) {
                    @Override
                    public void onSuccess(String code, String msg, String desc, MyApplyList data, Object tag) {
                        Intent intent = new Intent();
                        intent.putExtra("keyword", apply.processName);
                        intent.putExtra("processid", apply.processId);
                        // MyApplyList is Serializable, which lets the whole page go back as one
                        // extra.
                        intent.putExtra("applyList", data);
                        setResult(RESULT_OK, intent);
                        finish();
                    }

                    @Override
                    public void onFailure(String code, String msg, String desc, Object tag) {
                        showShortToast(msg);
                    }
                }).loadMyApplyDrafts("1000", "1", apply.processId);
            }
        });
    }

    @Override
    protected void onDestroy() {
        applyRepository.clearCallbacks();
        super.onDestroy();
    }
}
