/*
 * Base activity that drives every page through a fixed set of overridable hooks. onCreate applies
 * the app font scale, registers the activity and builds the state-view controller. It then runs
 * parseIntent, sets the layout inside a wrapper with a hidden toolbar row, and calls initViews,
 * initToolbar (only when a subclass overrides it), initListeners and initData. Runtime permission
 * requests are keyed by request code; a listener is stored until onRequestPermissionsResult
 * delivers the result. finish is routed through finishActivity so that closing a page always plays
 * the exit transition.
 */
package com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.pelnevel.android.lyyd.report.baselibrary.R;
import com.pelnevel.android.lyyd.report.baselibrary.framework.BaselibarayApplication;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.controller.stateview.PageState;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.controller.stateview.StateViewController;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.BaseToastUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.DeviceUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.LoadingUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.Router;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.StatisticsUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.StatusBarUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.permission.PermissionListener;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.permission.PermissionRequester;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.permission.PermissionTable;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.permission.PermissionUtils;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.MultiStateView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 所有页面的基类。onCreate 依次调用 parseIntent、getLayoutId、initToolbar（页面重写时）、initViews、initListeners、initData。
 */
public abstract class BaseActivity extends AppCompatActivity implements PermissionRequester, FinishableActivity {
    /**
     * Set to this at the start of onCreate, so it is null before then.
     */
    protected Context context;
    /**
     * Assigned each time setContentView runs; stays null when getLayoutId returns 0 and the
     * subclass never sets a view.
     */
    protected ToolbarHolder toolbar;
    /**
     * Created in onCreate before parseIntent; every show*View method delegates to it, so an
     * override of createStateController that returns null makes those methods throw.
     */
    private StateViewController stateController;
    /**
     * One pending listener per request code; a second request with the same code replaces the
     * first listener before the first result arrives.
     */
    private final SparseArray<PermissionListener> permissionListeners = new SparseArray<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before any hook runs, so subclasses can use context in parseIntent and later.
        context = this;
        // 按设置的字体比例显示
        Configuration configuration = getResources().getConfiguration();
        // Font scale is applied before setContentView so that inflated text is sized with the app
        // setting, not the system one.
        configuration.fontScale = BaselibarayApplication.getApplication().getFontSize();
        getResources().updateConfiguration(configuration, getResources().getDisplayMetrics());
        // Registered even if parseIntent later fails; the unregister in onDestroy balances it,
        // because finish still leads to onDestroy.
        BaselibarayApplication.getApplication().registerActivity(this);
        stateController = createStateController();
        // Returning false closes the page with the exit transition and skips the layout and all
        // later hooks.
        if (!parseIntent(getIntent())) {
            finish();
            return;
        }
        // getLayoutId is read twice in onCreate, so it should return the same constant each time.
        if (getLayoutId() != 0) {
            setContentView(getLayoutId());
        }
        initViews();
        // the toolbar after the views it may use, before the listeners and data that use it
        if (getLayoutId() != 0 && overridesToolbar()) {
            // Only this path makes the toolbar row visible; pages that don't override initToolbar
            // keep it as inflated in the wrapper.
            toolbar.getContainer().setVisibility(View.VISIBLE);
            initToolbar(toolbar);
        }
        initListeners();
        initData();
    }

    @Override
    public void setContentView(int layoutResID) {
        // Inflating with a null parent drops the layout root's own layout params;
        // setContentView(View) then gives the view full width and weight 1.
        setContentView(LayoutInflater.from(this).inflate(layoutResID, null));
    }

    /**
     * 内容上方加一个默认隐藏的标题栏
     */
    @Override
    public void setContentView(View view) {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        View toolbarView = LayoutInflater.from(this).inflate(R.layout.common_toolbar, root, false);
        root.addView(toolbarView);
        // A height of 0 with weight 1 lets the content fill all height left below the toolbar.
        root.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        super.setContentView(root);
        // A new holder replaces the old one on every setContentView call, so references to the
        // previous holder go stale.
        toolbar = new ToolbarHolder(toolbarView);
        toolbar.getToolbar().setNavigationIcon(R.drawable.abc_ic_ab_back_material);
        // The back arrow behaves like the system back button, which by default reaches the
        // overridden finish and its exit transition.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BaselibarayApplication.getApplication().unregisterActivity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // getPageName is null unless overridden, and is passed as is to the statistics helper.
        StatisticsUtil.startPageStatistic2(this, getPageName());
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatisticsUtil.pausePageStatistic2(this, getPageName());
    }

    /**
     * 页面重写了 initToolbar 时才显示标题栏
     */
    private boolean overridesToolbar() {
        try {
            // getMethod resolves the public initToolbar through the class chain; it is declared
            // elsewhere than BaseActivity only if some subclass, including an intermediate base,
            // overrides it.
            return getClass().getMethod("initToolbar", ToolbarHolder.class).getDeclaringClass() != BaseActivity.class;
        } catch (NoSuchMethodException e) {
            // Required because the exception is checked; initToolbar is public here, so lookup
            // from a subclass finds it.
            return false;
        }
    }

    /**
     * 0 means no layout: setContentView, the toolbar and the toolbar check are all skipped.
     */
    protected int getLayoutId() {
        return 0;
    }

    /**
     * Return false to close the page before any layout or init hook runs.
     */
    public boolean parseIntent(Intent intent) {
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

    /**
     * 页面状态（加载中、空、错误）的显示方式；默认为应用通用的状态页
     */
    protected StateViewController createStateController() {
        // Called once in onCreate; subclasses override it to use a different state-view style.
        return new com.pelnevel.android.lyyd.base.base.statecontroller.CampusStateController(null);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int id) {
        // Unchecked cast: asking for the wrong view type fails with ClassCastException in the
        // caller, not here.
        return (T) findViewById(id);
    }

    public void navigate(Context context, String path, Bundle bundle) {
        Router.navigateWithAnim(context, path, bundle);
    }

    public void navigateForResult(Context context, String path, Bundle bundle, int requestCode) {
        // The context must be an Activity; anything else throws ClassCastException.
        Router.navigateForResult((Activity) context, path, bundle, requestCode);
    }

    public void openActivity(Intent intent) {
        Router.startActivityWithAnim(this, intent);
    }

    /**
     * 带进入动画的 startActivityForResult
     */
    public void startActivityForResult2(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
        // Must follow the start call so the transition applies to the activity just launched.
        this.overridePendingTransition(R.anim.activity_push_in_from_right, R.anim.activity_fade_out_and_scale_from_nomal_to_little);
    }

    public void startActivityForResult2(Class<?> activityClass, int requestCode) {
        startActivityForResult2(new Intent(this, activityClass), requestCode);
    }

    @Override
    public void finish() {
        // Every finish, including the one after a failed parseIntent, plays the exit transition.
        finishActivity(true);
    }

    /**
     * 关闭页面，withAnim 为 true 时带退出动画
     */
    public void finishActivity(boolean withAnim) {
        // Calls the platform finish directly; calling this.finish here would recurse back into
        // finishActivity.
        super.finish();
        if (withAnim) {
            // Set after finishing so that it overrides the default closing transition.
            overridePendingTransition(R.anim.activity_fade_in_and_scale_from_little_to_nomal, R.anim.activity_push_out_to_right);
        }
    }

    public void showShortToast(String msg) {
        showToastWithDuration(msg, Toast.LENGTH_SHORT);
    }

    public void showToastWithDuration(String msg, int duration) {
        BaseToastUtil.showIfTopActivityFor(this, msg, duration);
    }

    public String getInputText(EditText editText) {
        // Trims leading and trailing whitespace, so input of only spaces returns an empty string;
        // a null EditText throws.
        return editText.getText().toString().trim();
    }

    public void setStatusBarColor2(int color) {
        StatusBarUtil.setStatusBarColor(this, color);
    }

    public boolean isNetworkAvailable() {
        return DeviceUtil.isNetworkAvailable(this);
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
        // Passes a null state, leaving the controller to choose its default empty view.
        stateController.showEmpty(this, stateView, null);
    }

    public void showEmptyView(MultiStateView stateView, PageState state) {
        stateController.showEmpty(this, stateView, state);
    }

    public void showErrorView(MultiStateView stateView) {
        stateController.showError(this, stateView, null);
    }

    /**
     * 按状态显示错误页面（图片与提示语由状态决定）
     */
    public void showStateView(MultiStateView stateView, PageState state) {
        // Unlike showEmptyView with a state, this uses the controller's error display.
        stateController.showError(this, stateView, state);
    }

    public void showLoading(boolean cancelable) {
        LoadingUtil.showLoading(this, cancelable);
    }

    public void dismissLoadingDialog() {
        LoadingUtil.dismiss(this);
    }

    @Override
    public void requestPermission(int requestCode, PermissionListener listener) {
        // Below API 23 permissions are granted at install, so the listener is called at once with
        // the full list and nothing is stored.
        String[] permissions = PermissionUtils.getPermissions(requestCode);
        if (PermissionUtils.hasPermissions(this, permissions) || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            listener.onPermissionsGranted(requestCode, Arrays.asList(permissions));
            return;
        }
        // Stored before the system request so onRequestPermissionsResult can find it by the same
        // code.
        permissionListeners.put(requestCode, listener);
        ActivityCompat.requestPermissions(this, permissions, requestCode);
    }

    /**
     * 是否已有该请求码对应的全部权限
     */
    public boolean hasPermission(int requestCode) {
        return PermissionUtils.hasPermissions(this, PermissionUtils.getPermissions(requestCode));
    }

    @Override
    public void requestAllPermissions(PermissionListener listener) {
        // Joins the permissions of every known code; a permission shared by two codes appears
        // twice in the list.
        List<String> all = new ArrayList<>();
        for (int requestCode : PermissionTable.REQUEST_CODES) {
            all.addAll(Arrays.asList(PermissionUtils.getPermissions(requestCode)));
        }
        String[] permissions = all.toArray(new String[0]);
        if (PermissionUtils.hasPermissions(this, permissions) || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // Code 0 stands for "all": the same code is used for the immediate callback, the
            // stored listener and the system request, so a separate request using code 0 would
            // clash with it.
            listener.onPermissionsGranted(0, all);
            return;
        }
        permissionListeners.put(0, listener);
        ActivityCompat.requestPermissions(this, permissions, 0);
    }

    /**
     * Goes through requestPermission, so on older devices, or when already granted, the listener
     * is called at once.
     */
    @Override
    public void showRationale(PermissionListener listener) {
        // 拨打电话前申请电话权限（128：手机）
        requestPermission(128, listener);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results for codes with no stored listener, for example those made by other code, are
        // ignored.
        PermissionListener listener = permissionListeners.get(requestCode);
        if (listener == null) {
            return;
        }
        // Removed before the callback runs, so the listener can start a new request with the same
        // code without it being cleared.
        permissionListeners.remove(requestCode);
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        // 0 is PERMISSION_GRANTED. If any permission is denied, only the denied list is reported:
        // results [0, -1] for two permissions give onPermissionsDenied with the second alone. An
        // empty result, as in an interrupted request, leaves denied empty and reports a grant with
        // an empty list.
        for (int i = 0; i < permissions.length; i++) {
            (grantResults[i] == 0 ? granted : denied).add(permissions[i]);
        }
        if (denied.isEmpty()) {
            listener.onPermissionsGranted(requestCode, granted);
        } else {
            listener.onPermissionsDenied(requestCode, denied);
        }
    }
}
