/*
 * Inflates the process action button layout and shows the action name of one button configuration.
 * The name TextView is looked up in bindViews, so bindData works only after the base widget has
 * bound its views.
 */
package com.pelnevel.android.lyyd.oa.todo.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelnevel.android.lyyd.oa.OaResources;
import com.pelnevel.android.lyyd.oa.todo.entity.TodoOpenProcess;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.BaseWidget;

/**
 * 流程的其他操作按钮（转办、退回、传阅等）
 */
public class ProcessButtonView extends BaseWidget {
    private TextView textView;

    public ProcessButtonView(Context context, ViewGroup parent) {
        super(context, parent);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(OaResources.LayoutRes2.mobile_campus_oa_view_process_button, parent, false);
    }

    @Override
    protected void bindViews(View rootView) {
        textView = (TextView) rootView.findViewById(OaResources.IdRes2.tvName);
    }

    /**
     * Shows actionName as given; a null name leaves the button text empty.
     */
    public void bindData(TodoOpenProcess.CurrentNodeConfigBean.ButtonMapListBean info) {
        textView.setText(info.actionName);
    }
}
