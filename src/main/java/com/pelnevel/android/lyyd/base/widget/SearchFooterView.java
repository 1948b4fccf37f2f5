/*
 * Widget that supplies a search footer view by inflating its layout; attachToRoot is false, so the
 * parent only provides layout parameters and the view is not added to it here.
 */
package com.pelnevel.android.lyyd.base.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelnevel.android.lyyd.base.AppResources;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.BaseWidget;

public class SearchFooterView extends BaseWidget {

    public SearchFooterView(Context activity, ViewGroup viewGroup) {
        super(activity,viewGroup);
    }
    @Override
    protected View createView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        return layoutInflater.inflate(AppResources.LayoutIds.mobile_campus_base_view_search_footer, viewGroup, false);
    }
}
