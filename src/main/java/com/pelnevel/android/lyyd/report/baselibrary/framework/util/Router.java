/*
 * Navigates between pages through ARouter. initRouter must run once with the Application before
 * any navigate call, and it turns on ARouter logging and debug mode only for debuggable builds.
 * Each navigate method builds a route from a path, attaches the bundle and skips interceptors with
 * greenChannel. It then starts the target plainly, with the slide-in/scale-out transition, or for
 * a result. startActivityWithAnim starts a plain Intent without ARouter and applies the same
 * transition pair by hand.
 */
package com.pelnevel.android.lyyd.report.baselibrary.framework.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;

import com.pelnevel.android.lyyd.report.baselibrary.AppResources;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.BaseActivity;

/**
 * 页面跳转工具类
 *
 */

public class Router {

    public static void initRouter(Application application) {
        //初始化ARouter框架
        boolean isDebuggable = DebugUtil.isDebuggable(application);
        // The debug options are switched on before init, so init runs with them in effect.
        if (isDebuggable) {           // 可调试包下先打开ARouter的调试配置
            ARouter.openLog();
            ARouter.openDebug();
        }
        ARouter.init(application);
    }

    public static void navigateTo(String path, Bundle bundle) {
        // No context is passed here, so ARouter launches with its own context and no transition is
        // set.
        ARouter.getInstance()
                .build(path)
                .with(bundle)
                .greenChannel()
                .navigation();
    }

    /**
     * 不使用ARouter传递参数
     *
     * @param context
     * @param intent
     */
    public static void startActivityWithAnim(Context context, Intent intent) {
        context.startActivity(intent);
        // The transition is applied only when the context is a BaseActivity. Other contexts launch
        // with the default animation.
        if (context instanceof BaseActivity) {
            BaseActivity baseActivity = (BaseActivity) context;
            // A finishing activity gets no transition override.
            if (baseActivity.isFinishing()) {
                return;
            }
            baseActivity.overridePendingTransition(
                    AppResources.anim.activity_push_in_from_right,
                    AppResources.anim.activity_fade_out_and_scale_from_nomal_to_little);
        }
    }

    public static void navigateWithAnim(Context context, String path, Bundle bundle) {
        // The context is handed to navigation so that the transition set by withTransition can be
        // applied to the launch.
        ARouter.getInstance()
                .build(path)
                .with(bundle)
                .withTransition(AppResources.anim.activity_push_in_from_right,
                        AppResources.anim.activity_fade_out_and_scale_from_nomal_to_little)
                .greenChannel()
                .navigation(context);

    }

    public static void navigateForResult(Activity activity, String path, Bundle bundle, int requestCode) {
        // Starts the target for a result. The result returns to the activity's onActivityResult
        // with the same requestCode.
        ARouter.getInstance()
                .build(path)
                .with(bundle)
                .withTransition(AppResources.anim.activity_push_in_from_right,
                        AppResources.anim.activity_fade_out_and_scale_from_nomal_to_little)
                .greenChannel()
                .navigation(activity, requestCode);
    }

    /**
     * Works the same as navigateForResult, but the caller supplies the enter and exit animation
     * resources.
     */
    public static void navigateForResultWithAnim(Activity activity, String path, Bundle bundle, int enterAnim, int exitAnim, int requestCode) {
        ARouter.getInstance()
                .build(path)
                .with(bundle)
                .withTransition(enterAnim, exitAnim)
                .greenChannel()
                .navigation(activity, requestCode);
    }
}
