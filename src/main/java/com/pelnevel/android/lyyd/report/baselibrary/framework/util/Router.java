package com.pelnevel.android.lyyd.report.baselibrary.framework.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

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
        if (isDebuggable) {           // 可调试包下先打开ARouter的调试配置
            com.alibaba.android.arouter.b.a_2.d();
            com.alibaba.android.arouter.b.a_2.b();
        }
        com.alibaba.android.arouter.b.a_2.a(application);
    }

    public static void navigateTo(String path, Bundle bundle) {
        com.alibaba.android.arouter.b.a_2
                .a()
                .a(path)
                .a(bundle)
                .j();
    }

    /**
     * 不使用ARouter传递参数
     *
     * @param context
     * @param intent
     */
    public static void startActivityWithAnim(Context context, Intent intent) {
        context.startActivity(intent);
        if (context instanceof BaseActivity) {
            BaseActivity baseActivity = (BaseActivity) context;
            if (baseActivity.isFinishing()) {
                return;
            }
            baseActivity.overridePendingTransition(
                    AppResources.anim.activity_push_in_from_right,
                    AppResources.anim.activity_fade_out_and_scale_from_nomal_to_little);
        }
    }

    public static void navigateWithAnim(Context context, String path, Bundle bundle) {
        com.alibaba.android.arouter.b.a_2
                .a()
                .a(path)
                .a(bundle)
                .a(AppResources.anim.activity_push_in_from_right,
                        AppResources.anim.activity_fade_out_and_scale_from_nomal_to_little)
                .a(context);

    }

    public static void navigateForResult(Activity activity, String path, Bundle bundle, int requestCode) {
        com.alibaba.android.arouter.b.a_2
                .a()
                .a(path)
                .a(bundle)
                .a(AppResources.anim.activity_push_in_from_right,
                        AppResources.anim.activity_fade_out_and_scale_from_nomal_to_little)
                .a(activity, requestCode);
    }

    public static void navigateForResultWithAnim(Activity activity, String path, Bundle bundle, int enterAnim, int exitAnim, int requestCode) {
        com.alibaba.android.arouter.b.a_2
                .a()
                .a(path)
                .a(bundle)
                .a(enterAnim, exitAnim)
                .a(activity, requestCode);
    }
}
