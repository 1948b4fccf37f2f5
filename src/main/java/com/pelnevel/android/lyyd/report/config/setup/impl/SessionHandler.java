/*
 * Ends a user session or the app. logout posts its work to the main thread. There it undoes the
 * login state (screenshot service, push alias and tags, widgets, web cookies and storage,
 * statistics). It then resets the stored user and global state, closes all activities, stops
 * network work, optionally opens the login screen and clears the static AccessIpSaver instance.
 * killApp and finishApp both close the activities: killApp also ends the process, and finishApp
 * also clears the image cache.
 */
package com.pelnevel.android.lyyd.report.config.setup.impl;

import android.app.Application;
import android.content.Intent;
import android.text.TextUtils;

import com.pelnevel.android.lyyd.base.globalinfo.GlobalParamInfo;
import com.pelnevel.android.lyyd.feedback.widget.ScreenShotService;
import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.ActionConstants;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.NetManager;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.prefs.cache.AccessIpSaver;
import com.pelnevel.android.lyyd.report.baseapp.common.util.image.ImageLoader2;
import com.pelnevel.android.lyyd.report.baseapp.common.util.sdk.WidgetUpdater;
import com.pelnevel.android.lyyd.report.baseapp.work.lifemanager.SessionManager;
import com.pelnevel.android.lyyd.report.baseapp.work.lifemanager.user.LifeManagerKeys;
import com.pelnevel.android.lyyd.report.baseapp.work.lifemanager.user.UserManager;
import com.pelnevel.android.lyyd.report.baseapp.work.module.login.entity.UserEntity;
import com.pelnevel.android.lyyd.report.baselibrary.framework.BaselibarayApplication;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.LogUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.MainThreadUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.StatisticsUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.YBGToastUtil;
import com.pelnevel.android.lyyd.timetable.widget.desk.WidgetProvider;
import com.pelnevel.android.report.mobile_campus.commond.jpush.PushSetup;
import com.pelnevel.android.report.mobile_campus.module.launch.view.MobileCampusLoginNewActivity;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.WebStorage;

class SessionHandler implements SessionManager {

    @SuppressWarnings("TryWithIdenticalCatches")
    private static void clearLoginState(Application app) {
        // Returns without touching the service, push, widgets, cookies or statistics when no user
        // is logged in.
        if (!LifeManagerKeys.isLogin()) {
            return;
        }
        // Stops the screenshot service that AppLifecycleHandler starts.
        app.stopService(new Intent(app, ScreenShotService.class));


        // Matches the logged-out push setup used at startup: an empty alias and no tags.
        PushSetup.applyAlias(app, "");
        PushSetup.applyTags(app, null);
        disableWidgets(app);
        onLogoutDone(app);

        clearWebCookies();
        StatisticsUtil.quitStatistic2(app);
    }

    @SuppressWarnings("TryWithIdenticalCatches")
    private static void disableWidgets(Application app) {
        Class authenticationProviderClass = null;

        try {
            // Same optional lookup as at login: a missing class leaves a null entry, and
            // logoutAction goes to the same widget list.
            authenticationProviderClass = Class.forName("com.pelnevel.android.lyyd.authentication_code.widget.desk.AuthenticationDeskWidget");
        } catch (Exception e) {
        }

        Class<?>[] oldClasses = {
                WidgetProvider.class,
                authenticationProviderClass

        };

        WidgetUpdater.refresh(app, ActionConstants.logoutAction, oldClasses);

    }

    private static void onLogoutDone(Application mCurrentApplication) {
    }

    @SuppressWarnings("deprecation")
    private static void clearWebCookies() {
        // Clears the com.tencent.smtt WebView engine first and the platform WebView after it; each
        // one creates its CookieSyncManager before all cookies and Web Storage data are removed.
        CookieSyncManager.createInstance(BaselibarayApplication.getApplication());
        CookieManager cookieManager = com.tencent.smtt.sdk.CookieManager.getInstance();
        cookieManager.removeAllCookie();
        WebStorage.getInstance().deleteAllData();

        //同时清除旧的WebCookies
        android.webkit.CookieSyncManager.createInstance(BaselibarayApplication.getApplication());
        android.webkit.CookieManager.getInstance().removeAllCookie();
        android.webkit.WebStorage.getInstance().deleteAllData();
    }

    private static void resetUserState() {
        // Replaces the user with a new empty UserEntity rather than null.
        UserManager.setUser(new UserEntity());
        GlobalParamInfo.getInstance().clearAllState();
    }

    /**
     * app must be a BaselibarayApplication or the cast throws ClassCastException; the same holds
     * in killApp, and in finishApp when app is not null.
     */
    private static void finishAllActivities2(Application app) {
        ((BaselibarayApplication) app).finishAllActivities();
    }

    private static void stopNetworkTasks(Application app) {
        NetManager.stop();
    }

    private static void redirectToLogin(Application app, String msg) {
        if (!TextUtils.isEmpty(msg)) {
            YBGToastUtil.showError(app, msg);
        }
        LogUtil.log(888, "msg=" + msg);
        Intent loginIntent = new Intent(app, MobileCampusLoginNewActivity.class);
        // FLAG_ACTIVITY_NEW_TASK is needed because the login activity is started from the
        // Application context, not from an activity.
        loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        app.startActivity(loginIntent);
    }

    @Override
    public void logout(final Application app, final String msg, final boolean redirect) {
        // All steps run in this order inside one posted Runnable, so clearLoginState checks
        // LifeManagerKeys.isLogin() before resetUserState replaces the user.
        MainThreadUtil.post(new Runnable() {
            @Override
            public void run() {
                clearLoginState(app);
                resetUserState();
                finishAllActivities2(app);
                stopNetworkTasks(app);
                // msg is shown only on redirect; with redirect false the session is cleared and no
                // screen is opened.
                if (redirect) {
                    redirectToLogin(app, msg);
                }
                // Cleared last, after any redirect has been started.
                AccessIpSaver.instance = null;
            }
        });
    }

    @Override
    public void killApp(Application app) {
        ((BaselibarayApplication) app).finishAllActivities();
        // System.exit(0) ends the process right after the activities are finished.
        System.exit(0);
    }

    @Override
    public void finishApp(Application app) {
        // 清除缓存
        ImageLoader2.clearCache();
        // The image cache is cleared even when app is null; only finishing the activities needs
        // app.
        if (app != null) {
            ((BaselibarayApplication) app).finishAllActivities();
        }
    }
}
