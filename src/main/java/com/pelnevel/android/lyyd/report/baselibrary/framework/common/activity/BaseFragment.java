/*
 * Base fragment that mirrors BaseActivity's hook sequence for fragments. onAttach captures the
 * host activity and the state controller. onCreateView inflates the layout, binds an embedded
 * toolbar if present, then runs initViews, initListeners and initData. A lazy-load hook fires
 * once, the first time the fragment is both resumed and visible, whether resume or the visibility
 * hint comes first. Navigation, toasts, loading and permission calls go through the host activity.
 */
package com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.pelnevel.android.lyyd.report.baselibrary.R;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.controller.stateview.PageState;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.controller.stateview.StateViewController;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.BaseToastUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.LoadingUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.Router;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.StatisticsUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.permission.PermissionListener;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.MultiStateView;

/**
 * 所有 Fragment 的基类。onCreateView 依次调用 parseArguments、getLayoutId、initToolbar（布局包含标题栏时）、initViews、initListeners、initData。
 */
public abstract class BaseFragment extends Fragment {
    /**
     * Holds the same host activity as activity; both are set in onAttach.
     */
    protected Activity context;
    protected Activity activity;
    protected View contentView;
    private StateViewController stateController;
    /**
     * Never reset, so onLazyLoad runs at most once per fragment instance, even across view
     * re-creation.
     */
    private boolean lazyLoaded;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Uses getActivity rather than the context argument, so both fields hold an Activity.
        this.context = getActivity();
        this.activity = getActivity();
        // The default returns null, so subclasses must override createStateController before using
        // any show*View method.
        stateController = createStateController();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Returning null skips every init hook and leaves contentView null, so findView would then
        // throw.
        if (!parseArguments(getArguments()) || getLayoutId() == 0) {
            return null;
        }
        // Passing the container with attachToRoot false keeps the layout's params without adding
        // the view twice.
        contentView = inflater.inflate(getLayoutId(), container, false);
        // Bound before initViews so the toolbar is set up when the other hooks run; the call in
        // onViewCreated is then a no-op for the same view.
        bindToolbar(contentView);
        initViews();
        initListeners();
        initData();
        return contentView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindToolbar(view);
    }

    /**
     * 布局中包含 common_toolbar 时交给 initToolbar 设置标题栏
     */
    private void bindToolbar(View view) {
        View toolbarView = view.findViewById(R.id.toolBarContainer);
        // The tag marks a toolbar already bound, so initToolbar runs once per inflated toolbar; a
        // toolbar view that already carries some other tag is skipped.
        if (toolbarView != null && toolbarView.getTag() == null) {
            toolbarView.setTag(new ToolbarHolder(toolbarView));
            initToolbar((ToolbarHolder) toolbarView.getTag());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        StatisticsUtil.startPageStatistic2(context, getPageName());
        // Covers fragments that are already visible when they resume; the visibility-hint path
        // covers pager pages made visible after resume.
        if (!lazyLoaded && !isHidden() && getUserVisibleHint()) {
            lazyLoaded = true;
            onLazyLoad();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Requires isResumed so loading never starts before onResume; otherwise onResume catches
        // it later.
        if (isVisibleToUser && isResumed() && !lazyLoaded) {
            lazyLoaded = true;
            onLazyLoad();
        }
    }

    /**
     * 第一次对用户可见时调用一次
     */
    public void onLazyLoad() {
    }

    @Override
    public void onPause() {
        super.onPause();
        StatisticsUtil.pausePageStatistic2(context, getPageName());
    }

    protected int getLayoutId() {
        return 0;
    }

    public boolean parseArguments(Bundle arguments) {
        return true;
    }

    public void initToolbar(ToolbarHolder holder) {
    }

    public void initViews() {
    }

    public void initListeners() {
    }

    public void initData() {
    }

    /**
     * 统计用的页面名称
     */
    public String getPageName() {
        return null;
    }

    protected StateViewController createStateController() {
        return null;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int id) {
        // Searches only this fragment's inflated layout and throws while contentView is null.
        return (T) contentView.findViewById(id);
    }

    public void navigate(Context context, String path, Bundle bundle) {
        Router.navigateWithAnim(context, path, bundle);
    }

    public void navigateForResult(Context context, String path, Bundle bundle, int requestCode) {
        Router.navigateForResult((Activity) context, path, bundle, requestCode);
    }

    /**
     * 带进入动画的 startActivityForResult
     */
    public void startActivityForResult2(Intent intent, int requestCode) {
        // Started from the host activity, so the result is delivered to the activity's
        // onActivityResult, not the fragment's.
        activity.startActivityForResult(intent, requestCode);
        activity.overridePendingTransition(R.anim.activity_push_in_from_right, R.anim.activity_fade_out_and_scale_from_nomal_to_little);
    }

    public void startActivityForResult2(Class<?> activityClass, int requestCode) {
        startActivityForResult2(new Intent(activity, activityClass), requestCode);
    }

    public void showShortToast(String msg) {
        BaseToastUtil.showIfTopActivityFor(activity, msg, Toast.LENGTH_SHORT);
    }

    /**
     * The host must be a BaseActivity, since the cast throws otherwise; the result arrives through
     * that activity's stored listeners.
     */
    public void requestPermission(int requestCode, PermissionListener listener) {
        ((BaseActivity) activity).requestPermission(requestCode, listener);
    }

    public boolean isNetworkAvailable() {
        // Reports false when the host is not a BaseActivity, without checking the network.
        return activity instanceof BaseActivity && ((BaseActivity) activity).isNetworkAvailable();
    }

    /**
     * 网络错误页面点击重试时调用，由页面重新加载数据
     */
    public void showNetworkError() {
    }

    public void showContentView(MultiStateView stateView) {
        stateController.showContent(stateView);
    }

    public void showLoadingView(MultiStateView stateView) {
        stateController.showLoading(stateView);
    }

    public void showEmptyView(MultiStateView stateView) {
        // Uses the host activity captured in onAttach as the context for the state view.
        stateController.showEmpty(context, stateView, null);
    }

    public void showEmptyView(MultiStateView stateView, PageState state) {
        stateController.showEmpty(context, stateView, state);
    }

    public void showErrorView(MultiStateView stateView) {
        stateController.showError(context, stateView, null);
    }

    public void showStateView(MultiStateView stateView, PageState state) {
        // Like BaseActivity's version, this uses the controller's error display, not its empty
        // display.
        stateController.showError(context, stateView, state);
    }

    public void showLoading(boolean cancelable) {
        LoadingUtil.showLoading(activity, cancelable);
    }

    public void dismissLoadingDialog() {
        LoadingUtil.dismiss(activity);
    }
}
