/*
 * Placeholder fragment that inflates its layout and shows the empty state of its MultiStateView as
 * soon as views are set up; it reads no arguments, registers no listeners and reports a null page
 * name.
 */
package com.pelnevel.android.report.mobile_campus.module.app.view;

import android.os.Bundle;

import com.pelnevel.android.lyyd.base.base.BaseFragmentEx;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.MultiStateView;
import com.pelnevel.android.report.mobile_campus.AppResources;

public class NullFragment extends BaseFragmentEx {
    private MultiStateView stateView;

    /**
     * Sets an empty arguments bundle so getArguments does not return null.
     */
    public static NullFragment newInstance() {
        NullFragment fragment = new NullFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public boolean parseArguments(Bundle bundle) {
        return true;
    }

    @Override
    public void initViews() {
        stateView = (MultiStateView) findView(AppResources.Id.multi_state_view);
        showEmptyView(stateView);
    }

    @Override
    protected int getLayoutId() {
        return AppResources.Layout.mobile_campus_fragment_null;
    }

    @Override
    public void initListeners() {}

    @Override
    public String getPageName() {
        return null;
    }
}
