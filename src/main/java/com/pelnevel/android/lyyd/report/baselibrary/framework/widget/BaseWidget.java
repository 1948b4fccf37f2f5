/*
 * Base for page parts built from a layout. The constructor inflates the root through the
 * subclass's createView and then hands it to bindViews. getView returns that root to the caller.
 */
package com.pelnevel.android.lyyd.report.baselibrary.framework.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 由布局创建的页面部件：构造时 createView 创建视图，再由 bindViews 找到控件
 */
public abstract class BaseWidget {
    protected Context context;
    private final View rootView;

    public BaseWidget(Context context, ViewGroup parent) {
        this.context = context;
        // Both hooks run inside the base constructor, before the subclass's field initializers and
        // constructor body, so they must not depend on subclass fields.
        rootView = createView(LayoutInflater.from(context), parent);
        bindViews(rootView);
    }

    protected abstract View createView(LayoutInflater inflater, ViewGroup parent);

    protected void bindViews(View rootView) {
    }

    public View getView() {
        return rootView;
    }
}
