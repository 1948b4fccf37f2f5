/*
 * Fills in the empty and error views of the base page-state controller from CampusPage states,
 * setting the image and tip text found by fixed view ids inside the container. Error states that
 * are not CampusPage fall back to the generic ERROR page. For ERROR_NETWORK it also shows a retry
 * view whose clicks go to the RetryListener passed to the constructor.
 */
package com.pelnevel.android.lyyd.base.base.statecontroller;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnevel.android.lyyd.base.AppResources;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.controller.stateview.PageState;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.controller.stateview.StateViewController;

/**
 * 页面管理
 */
public class CampusStateController extends StateViewController {

    /**
     * It may be null, in which case retry clicks do nothing.
     */
    private RetryListener retryListener;

    @Override
    protected void bindErrorView(Context context, View containerView, PageState state) {
        // A state of the base library (Page) shows the general error page.
        showErrorState(context, containerView, state instanceof CampusPage ? (CampusPage) state : CampusPage.ERROR);
    }

    @Override
    protected void bindEmptyView(Context context, View containerView, PageState state) {
        // Unlike bindErrorView, this casts without checking, so the state must be a CampusPage or
        // a ClassCastException is thrown.
        showEmptyState(context, containerView, (CampusPage) state);
    }

    public CampusStateController(RetryListener retryListener) {
        this.retryListener = retryListener;
    }

    @Override
    protected void bindDefaultErrorView(Context context, View containerView) {
        showErrorState(context, containerView, CampusPage.ERROR);
    }

    @Override
    protected void bindDefaultEmptyView(Context context, View containerView) {
        showEmptyState(context, containerView, CampusPage.EMPTY);
    }

    protected void showEmptyState(Context context, View containerView, CampusPage emptyPage) {
        // A zero resource id leaves that part of the layout as it was inflated.
        if (emptyPage.getDrawable() != 0) {
            ImageView ivEmpty = (ImageView) containerView.findViewById(AppResources.IdRes2.empty_view_iv_empty_photo);
            ivEmpty.setImageResource(emptyPage.getDrawable());
        }
        if (emptyPage.getTips() != 0) {
            TextView tvEmpty = (TextView) containerView.findViewById(AppResources.IdRes2.empty_view_tv_text_tips);
            tvEmpty.setText(context.getString(emptyPage.getTips()));
        }
    }

    protected void showErrorState(Context context, View containerView, CampusPage errorPage) {
        if (errorPage.getDrawable() != 0) {
            ImageView ivError = (ImageView) containerView.findViewById(AppResources.IdRes2.error_view_iv_error_photo);
            ivError.setImageResource(errorPage.getDrawable());
        }
        if (errorPage.getTips() != 0) {
            TextView tvError = (TextView) containerView.findViewById(AppResources.IdRes2.error_view_tv_text_tips);
            // The tip view is made visible only when there is tip text to set.
            tvError.setVisibility(View.VISIBLE);
            tvError.setText(context.getString(errorPage.getTips()));
        }
        // Only the network-error page gets the retry view and its click handler.
        if (CampusPage.ERROR_NETWORK == errorPage) {
            TextView tvError = (TextView) containerView.findViewById(AppResources.IdRes2.error_view_tv_retry);
            tvError.setVisibility(View.VISIBLE);
            tvError.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (retryListener != null) {
                        retryListener.onRetry(v);
                    }
                }
            });
        }
    }

    public interface RetryListener {

        void onRetry(View view);

    }

}
