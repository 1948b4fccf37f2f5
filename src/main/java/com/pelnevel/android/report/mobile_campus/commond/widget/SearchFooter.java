package com.pelnevel.android.report.mobile_campus.commond.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.BaseWidget;
import com.pelnevel.android.report.mobile_campus.AppResources;

public class SearchFooter extends BaseWidget {
    public SearchFooter(Context context, ViewGroup viewGroup) {
        super(context, viewGroup);
    }

    @Override
    protected View createView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        return layoutInflater.inflate(AppResources.Layout.mobile_campus_view_search_footer, viewGroup, false);
    }
}
