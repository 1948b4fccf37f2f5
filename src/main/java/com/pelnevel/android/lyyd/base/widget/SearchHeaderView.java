/*
 * Widget counterpart of the search footer for the header: createView inflates the header layout
 * against the given parent for its layout parameters, without attaching it, and returns it to
 * BaseWidget.
 */
package com.pelnevel.android.lyyd.base.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelnevel.android.lyyd.base.AppResources;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.BaseWidget;

/**
 * 头部布局
 */
public class SearchHeaderView extends BaseWidget {

    public SearchHeaderView(Context activity, ViewGroup viewGroup) {
        super(activity,viewGroup);
    }
    @Override
    protected View createView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        return layoutInflater.inflate(AppResources.LayoutIds.mobile_campus_base_view_search_header, viewGroup, false);
    }
}
