/*
 * Lists the yellow-page departments and opens a department's phone list when a row is tapped.
 * initData shows the loading state, loads the departments through a new YellowPageApi and, on
 * success, sets both the adapter and the click listener from the same data list. The click passes
 * the department code under "dm" to the contactYellowType route.
 */
package com.pelnevel.android.lyyd.contact.view;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelnevel.android.lyyd.base.base.BaseFragmentEx;
import com.pelnevel.android.lyyd.base.route.RouteKeys;
import com.pelnevel.android.lyyd.contact.api.YellowPageApi;
import com.pelnevel.android.lyyd.contact.entity.InitData;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ListCallback;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.adapter.CommonAdapter;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.adapter.ViewHolder;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.MultiStateView;
import com.pelnevel.android.report.mobile_campus.R;

import java.util.ArrayList;

/**
 * 黄页：部门列表，点击查看该部门的电话
 */
public class YellowPageFragment extends BaseFragmentEx {
    private MultiStateView stateView;
    private ListView listView;

    /**
     * Gives the fragment an empty arguments Bundle; no arguments are read.
     */
    public static YellowPageFragment newInstance() {
        YellowPageFragment fragment = new YellowPageFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mobile_campus_contact_fragment_yellow_page;
    }

    @Override
    public void initViews() {
        stateView = findView(R.id.common_multi_state_view);
        listView = findView(R.id.common_refresh_lv);
    }

    @Override
    public void initData() {
        // The loading state is shown before the request, and it is replaced only by the success or
        // failure callback.
        showLoadingView(stateView);
        // The API object is created for this one load and is not kept.
        new YellowPageApi().loadDepartments(new ListCallback<InitData.OrganizationBean>(InitData.OrganizationBean.class) {
            @Override
            public void onSuccess(String code, String msg, String desc, final ArrayList<InitData.OrganizationBean> data, Object tag) {
                // Each row shows only the department name, BMMC.
                listView.setAdapter(new CommonAdapter<InitData.OrganizationBean>(context, data, R.layout.only_text_lv_dialog_item) {
                    @Override
                    public void convert(ViewHolder viewHolder, InitData.OrganizationBean item, int position) {
                        ((TextView) viewHolder.getConvertView()).setText(item.BMMC);
                    }
                });
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Bundle bundle = new Bundle();
                        // The list is final so the listener reads the same list the adapter shows;
                        // position maps one-to-one onto it. "dm" is also the parameter name
                        // YellowPageApi.submit sends.
                        bundle.putString("dm", data.get(position).BMDM);
                        navigate(context, RouteKeys.contactYellowType, bundle);
                    }
                });
                // An empty reply shows the empty state even though the adapter is already set.
                if (data.isEmpty()) {
                    showEmptyView(stateView);
                } else {
                    showContentView(stateView);
                }
            }

            @Override
            public void onFailure(String code, String msg, String desc, Object tag) {
                // Failures show the error state without a message.
                showErrorView(stateView);
            }
        });
    }
}
