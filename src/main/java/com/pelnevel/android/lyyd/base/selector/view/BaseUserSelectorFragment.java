/*
 * Base class for the selector's pages, each of which reads its data through the SelectorDataSource
 * host and reloads it in refreshData.
 */
package com.pelnevel.android.lyyd.base.selector.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelnevel.android.lyyd.base.base.BaseFragmentEx;
import com.pelnevel.android.lyyd.base.selector.view.callback.SelectorDataSource;

/**
 * 组织机构选择器分页基类
 *
 */
public abstract class BaseUserSelectorFragment extends BaseFragmentEx {

    private boolean viewCreated;
    protected SelectorDataSource host;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        viewCreated = true;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    public boolean isViewCreated() {
        return viewCreated;
    }

    protected void setHost(SelectorDataSource host) {
        this.host = host;
    }

    /**
     * Package-private, so only pages in this package can implement it; the activity calls it on
     * every show, even before the page is first added.
     */
    abstract void refreshData();
}
