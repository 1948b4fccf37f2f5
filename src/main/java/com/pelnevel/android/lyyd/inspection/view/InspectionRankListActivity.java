/*
 * Shows the scored rooms of one building in one inspection round. parseIntent takes the round
 * serial and building from the intent, the toolbar title is built from the building, and initData
 * makes a single request whose rows are numbered 1, 2, 3 in the order the server returns them; no
 * sorting happens here. The list is filled only on that first load and is not refreshed while the
 * screen is open.
 */
package com.pelnevel.android.lyyd.inspection.view;

import android.content.Intent;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.pelnevel.android.lyyd.base.base.BaseActivityEx;
import com.pelnevel.android.lyyd.inspection.AppResources;
import com.pelnevel.android.lyyd.inspection.entity.NewHadScore;
import com.pelnevel.android.lyyd.inspection.request.InspectionApi;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ListCallback;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.ToolbarHolder;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.MultiStateView;

import java.util.ArrayList;

/**
 * 排行榜：一次查寝中一栋楼已评分的寝室，按总分从高到低
 */
public class InspectionRankListActivity extends BaseActivityEx {
    private String recordXlh;
    private String ldmc;
    private ArrayAdapter<String> adapter;
    private MultiStateView stateView;

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return AppResources.LayoutIds.inspection_activity_list;
    }

    @Override
    public boolean parseIntent(Intent intent) {
        recordXlh = intent.getStringExtra("recordXlh");
        ldmc = intent.getStringExtra("ldmc");
        return true;
    }

    @Override
    public void initToolbar(ToolbarHolder toolbarHolder) {
        super.initToolbar(toolbarHolder);
        // If the "ldmc" extra is missing, string concatenation makes this title "null排行榜".
        toolbarHolder.setTitle(ldmc + "排行榜");
    }

    @Override
    public void initViews() {
        stateView = (MultiStateView) findView(AppResources.ViewIds.common_multi_state_view);
        // The adapter owns a fresh list that only this screen's single load fills.
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, new ArrayList<String>());
        ((ListView) findView(AppResources.ViewIds.listView)).setAdapter(adapter);
    }

    @Override
    public void initData() {
        new InspectionApi().getHadScoreList(recordXlh, ldmc, new ListCallback<NewHadScore>(NewHadScore.class) {
            @Override
            public void onSuccess(String code, String msg, String desc, ArrayList<NewHadScore> result, Object tag) {
                // The rank is the position plus one, so tied scores still get different ranks:
                // scores 95, 95, 90 show as 1, 2, 3.
                for (int i = 0; i < result.size(); i++) {
                    adapter.add((i + 1) + "    " + result.get(i).qsh + "寝室    " + result.get(i).ztqk + "分");
                }
                // An empty result switches to the empty view instead of showing a blank list.
                if (result.isEmpty()) {
                    showEmptyView(stateView);
                } else {
                    showContentView(stateView);
                }
            }

            @Override
            public void onFailure(String code, String msg, String desc, Object tag) {
                // Failure shows both a toast and the error view, and the adapter stays empty.
                showShortToast(msg);
                showErrorView(stateView);
            }
        });
    }
}
