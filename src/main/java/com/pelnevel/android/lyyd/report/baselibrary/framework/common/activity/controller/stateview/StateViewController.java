/*
 * Switches a MultiStateView between content, loading, empty and error. For empty and error it also
 * fills the shown view through abstract bind hooks that a subclass supplies. A null state selects
 * the default hook and any other state goes to the state-specific hook, so the subclass decides
 * how each PageState is drawn. Content and loading need no binding.
 */
package com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.controller.stateview;

import android.content.Context;
import android.view.View;

import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.MultiStateView;

/**
 * 控制 MultiStateView 的状态切换，并把状态数据绑定到空页面、错误页面上
 */
public abstract class StateViewController {

    protected abstract void bindErrorView(Context context, View containerView, PageState state);

    protected abstract void bindEmptyView(Context context, View containerView, PageState state);

    protected abstract void bindDefaultErrorView(Context context, View containerView);

    protected abstract void bindDefaultEmptyView(Context context, View containerView);

    public void showContent(MultiStateView stateView) {
        stateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
    }

    public void showLoading(MultiStateView stateView) {
        stateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
    }

    public void showEmpty(Context context, MultiStateView stateView, PageState state) {
        // The view is switched first and then fetched for the same state, so the hook fills the
        // view that is now on screen.
        stateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
        View view = stateView.getView(MultiStateView.VIEW_STATE_EMPTY);
        if (state == null) {
            bindDefaultEmptyView(context, view);
        } else {
            bindEmptyView(context, view, state);
        }
    }

    public void showError(Context context, MultiStateView stateView, PageState state) {
        stateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
        View view = stateView.getView(MultiStateView.VIEW_STATE_ERROR);
        if (state == null) {
            bindDefaultErrorView(context, view);
        } else {
            bindErrorView(context, view, state);
        }
    }
}
