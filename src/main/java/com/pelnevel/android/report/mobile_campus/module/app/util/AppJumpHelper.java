/*
 * Opens an app entry in the right way: a native activity, a routed web or H5 page, another
 * installed app or its download, or an SSO hand-off. jumpToAppPage2 is the full entry point. It
 * logs the entry, records an analytics event, then switches on the LX type code to pick one of the
 * other methods. Each public jump method first lets SpecialAppRouter.isSpecialApp claim the ID. It
 * then reads the shared listener from AppJumpInterceptor.INSTANCE. The default jump runs only when
 * no listener is registered or when onIntercept returns false. Every routed page gets the entry as
 * the Serializable extra "appInfo".
 */
package com.pelnevel.android.report.mobile_campus.module.app.util;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.pelnevel.android.lyyd.base.route.RouteKeys;
import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.AppEnvironment;
import com.pelnevel.android.lyyd.report.baseapp.common.util.analytics.EventTracker;
import com.pelnevel.android.lyyd.report.baseapp.work.lifemanager.user.LifeManagerKeys;
import com.pelnevel.android.lyyd.report.baseapp.work.lifemanager.user.UserManager;
import com.pelnevel.android.lyyd.report.baseapp.work.module.main.apps.entity.AppInfo;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.BaseActivity;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.AppInstallUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.BaseToastUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.JsonUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.LoadingUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.LogUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.Router;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.YBGToastUtil;
import com.pelnevel.android.report.mobile_campus.AppResources;
import com.pelnevel.android.report.mobile_campus.commond.ResponseCallback;
import com.pelnevel.android.report.mobile_campus.module.app.entity.YDAPPInfo;
import com.pelnevel.android.report.mobile_campus.module.launch.request.SsoLoginRequester;
import com.pelnevel.android.report.mobile_campus.module.launch.entity.SSOEntity;

import java.util.HashMap;
import java.util.Map;

/**
 * 对外应用跳转
 *
 */

public class AppJumpHelper {
    /**
     * 选择应用需要跳转的页面
     * @param yydata 应用数据
     * @param <T> 应用类型
     */
    public static <T extends AppInfo> void jumpToApp(Context context, T yydata) {
        // A null context ends the call silently. yydata is dereferenced below without a check, so
        // callers must not pass null.
        if (context == null) {
            return;
        }
        // 首选处理特殊应用的跳转
        if (SpecialAppRouter.isSpecialApp(yydata.getYYID(), context)) {
            return;
        }
        // A result of true from onIntercept means the listener has taken over the jump, and the
        // default intent is skipped.
        AppJumpInterceptor.JumpInterceptListener interceptListener =
                AppJumpInterceptor.INSTANCE.getOnInterceptorListener();
        // 未注册拦截监听,按默认的跳转方式跳转
        if (interceptListener == null) {
            try {
                // The implicit action is the app-name prefix followed by the app ID. For example,
                // ID "moveCar" gives the prefix plus "moveCar". An activity must declare that
                // action. If starting it throws ActivityNotFoundException, the catch shows an
                // error toast instead.
                Intent intent = new Intent(AppEnvironment.appNamePrefix + yydata.getYYID());
                intent.putExtra("appInfo", yydata);
                // Only two IDs get a search type. "userInfo" maps to "searchPerson", while
                // "moveCar" passes its own ID. All other IDs carry only "appInfo".
                if ("userInfo".equals(yydata.getYYID()) || "moveCar".equals(yydata.getYYID())) {
                    intent.putExtra("contactSearchType", "userInfo".equals(yydata.getYYID()) ?
                            "searchPerson" : yydata.getYYID());
                }
                Router.startActivityWithAnim(context, intent);
            }catch(ActivityNotFoundException e) {
                YBGToastUtil.showError(context, "程序猿正在加班加点赶功能");
            }
        } else if (!interceptListener.onIntercept(yydata)) {
            try {
                Intent intent = new Intent(AppEnvironment.appNamePrefix + yydata.getYYID());
                intent.putExtra("appInfo", yydata);
                if ("userInfo".equals(yydata.getYYID()) || "moveCar".equals(yydata.getYYID())) {
                    intent.putExtra("contactSearchType", "userInfo".equals(yydata.getYYID()) ?
                            "searchPerson" : yydata.getYYID());
                }
                Router.startActivityWithAnim(context, intent);
            } catch(ActivityNotFoundException e) {
                YBGToastUtil.showError(context, "程序猿正在加班加点赶功能");
            }
        }
    }


    /**
     * 选择应用需要跳转的页面，包含详情数据
     * @param yydata 应用数据
     * @param <T> 应用类型
     */
    public static <T extends AppInfo> void jumpToAppWithData(Context context, String routerKey, T yydata) {
        if (context == null) {
            return;
        }
        // 首选处理特殊应用的跳转
        if (SpecialAppRouter.isSpecialApp(yydata.getYYID(), context)) {
            return;
        }
        AppJumpInterceptor.JumpInterceptListener interceptListener =
                AppJumpInterceptor.INSTANCE.getOnInterceptorListener();
        // 未注册拦截监听,按默认的跳转方式跳转
        if (interceptListener == null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("appInfo",yydata);
            Router.navigateWithAnim(context, routerKey, bundle);
        }else if (!interceptListener.onIntercept(yydata)) {
            // The login check runs only on this interceptor path, not in the branch for a missing
            // listener above. When the user is not logged in, openAppOrWebPage returns true after
            // opening the H5 page, or nothing if there is no URL. The routed navigation is then
            // skipped.
            if (openAppOrWebPage(context, routerKey, yydata)) {
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putSerializable("appInfo",yydata);
            Router.navigateWithAnim(context, routerKey, bundle);
        }
    }


    /**
     * 根据应用类型选择应用需要跳转的页面
     * @param yydata 应用数据
     * @param <T> 应用类型
     */
    public static <T extends AppInfo> void jumpToAppPage2(Context context, T yydata) {
        // Unlike the other jump methods, this one dereferences context (getClass) on every path. A
        // null context is therefore not tolerated here.
        if (yydata == null) {
            LogUtil.warn(context.getClass(), "method jumpToAppPage()：app = null.");
            return;
        }
        LogUtil.info(context.getClass(),"data:"+ JsonUtil.toJson(yydata));
        // 首选处理特殊应用的跳转
        if (SpecialAppRouter.isSpecialApp(yydata.getYYID(), context)) {
            return;
        }
        Map<String,String> params  = new HashMap<>();
        // Tracking happens after the special-app check, so special apps are never tracked. It
        // happens before the LX check, so entries with an empty or unknown LX code are still
        // tracked.
        params.put("userType", UserManager.getUser().getUserType());
        EventTracker.onEvent(context,yydata.getYYID(),params);
        EventTracker.logEvent(yydata.getYYID());
        // A null or empty type code stops here, after tracking, with no jump.
        if (TextUtils.isEmpty(yydata.getLX())) {
            return;
        }
        // Codes without a case, like "3", open nothing because there is no default branch.
        switch (yydata.getLX()) {
            case "1":
                //原生应用
                if (yydata.getYYID().equals("yibaogao")){// 跳转APP应用yibaogao需要用SSO的中间页登录
                    openSsoLogin(context);
                } else{
                    jumpToApp(context,yydata);
                }
                break;
            case "2":
                // 跳转webview
                jumpToAppWithData(context, RouteKeys.routerLight, yydata);
                break;
            case "3":// 不做处理
                break;
            case "4":
                openH5Page(context, RouteKeys.routerLight, yydata);
                break;
            case "5":
                openThirdPartyApp(context, yydata);
                break;
            case "6":
                // Blanking the ID changes the caller's object. It also makes isSpecialApp in
                // openH5Page return false at once, so the page always reaches the interceptor or
                // the router. Any listener sees an empty ID.
                yydata.setYYID("");//ID设置为空
                openH5Page(context, RouteKeys.routerLight, yydata);
                break;
        }
    }

    /**
     * 进入默认页sso登录页面(获取sso索要数据)
     */
    public static void openSsoLogin(Context context) {
        // The request is started with the current user's ID. onStart shows a loading indicator and
        // onFinish dismisses it, so the indicator covers both the success and the failure
        // callbacks.
        new SsoLoginRequester().request(new ResponseCallback<SSOEntity>(SSOEntity.class) {
            @Override
            public void onSuccess(String status, String resultCode, String resultDesc, SSOEntity entity, Object tag) {
                //如果知道全路径类名可以直接静态intent 去设置包名路径
                Intent intent = new Intent();
                // This explicit component targets an activity in another package. The four SSO
                // fields from the response are passed to it as string extras.
                ComponentName componentName = new ComponentName("com.pelnevel.android.lyyd.report", "com.pelnevel.android.lyyd.report.baseapp.work.module.launch.login.view.SSOLoginActivity");
                try {
                    intent.setComponent(componentName);
                    intent.putExtra("appId",entity.appId);
                    intent.putExtra("userId",entity.userId);
                    intent.putExtra("token",entity.token);
                    intent.putExtra("signature",entity.signature);
                    Router.startActivityWithAnim(context,intent);
                } catch (Exception e) {
                    // Any exception in the block above lands here, including a failure to start
                    // that component. The user then gets a toast and is sent to the URL from the
                    // ybg_url string resource.
                    e.printStackTrace();
                    BaseToastUtil.showIfTopActivity(context, "请先安装奕报告");
                    Uri uri = Uri.parse(context.getResources().getString(AppResources.string.ybg_url));
                    Intent intent2 = new Intent(Intent.ACTION_VIEW,uri);
                    Router.startActivityWithAnim(context, intent2);
                    Log.e("SSO出现异常",e.toString());
                }
            }

            @Override
            public void onFailure(String status, String resultCode, String resultDesc, Object tag) {
                // On failure, the server's result description is shown as the toast text.
                BaseToastUtil.showIfTopActivity(context, resultDesc);
            }

            @Override
            public void onStart(Object tag) {
                super.onStart(tag);
                LoadingUtil.showLoading(context, false);
            }

            @Override
            public void onFinish(Object tag) {
                          super.onFinish(tag);
                LoadingUtil.dismiss(context);
            }
        }).start(UserManager.getUser().getUserId());
    }

    /**
     * 不满足条件时改为以H5方式打开
     */
    private static  <T extends AppInfo> boolean openAppOrWebPage(Context context, String routerKey, T yydata) {
        // Returns true when the user is not logged in, telling the caller to stop. An H5 page
        // opens only when the entry has a non-empty URL; otherwise nothing opens. Returns false
        // for a logged-in user, so the caller goes on to the routed navigation.
        if (! LifeManagerKeys.isLogin()) {
            //h5地址不为空,跳转轻应用处理打开页面
            if (!TextUtils.isEmpty(yydata.getURL()) ) {
                openH5Page(context, routerKey, yydata);
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * 以H5方式打开应用
     */
    public static <T extends AppInfo> void openH5Page(Context context, String routerKey, T yydata) {
        if (context == null) {
            return;
        }
        // 首选处理特殊应用的跳转
        if (SpecialAppRouter.isSpecialApp(yydata.getYYID(), context)) {
            return;
        }
        AppJumpInterceptor.JumpInterceptListener interceptListener =
                AppJumpInterceptor.INSTANCE.getOnInterceptorListener();
        // 未注册拦截监听,按默认的跳转方式跳转
        if (interceptListener == null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("appInfo",yydata);
            // The bundle matches the one from jumpToAppWithData except for the extra "h5" flag set
            // to true.
            bundle.putBoolean("h5",true);
            Router.navigateWithAnim(context, routerKey, bundle);
        }else if (!interceptListener.onIntercept(yydata)) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("appInfo",yydata);
            bundle.putBoolean("h5",true);
            Router.navigateWithAnim(context, routerKey, bundle);
        }
    }


    /**
     * 以H5方式打开指定标题和地址的页面
     */
    public static void openXgmaPage(BaseActivity activity, String title, String url) {
        // A finishing activity is skipped. No other check runs before navigating: there is no
        // special-app test and no interceptor.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // This builds a synthetic entry with the fixed ID "xgma_yyid" and type "4". A null title
        // becomes an empty string, and the URL is stored as given.
        YDAPPInfo.DATABean yydata = new YDAPPInfo.DATABean();
        yydata.setYYID("xgma_yyid");
        yydata.setYYMC(TextUtils.isEmpty(title) ? "": title);
        yydata.setURL(url);
        yydata.setLX("4");
        Bundle bundle = new Bundle();
        bundle.putSerializable("appInfo",yydata);
        bundle.putBoolean("h5",true);
        Router.navigateWithAnim(activity, RouteKeys.routerLight, bundle);
    }


    /**
     * 打开外部App
     */
    public static <T extends AppInfo> void openThirdPartyApp(Context context,T yydata) {
        if (context == null) {
            return;
        }
        // 首选处理特殊应用的跳转
        if (SpecialAppRouter.isSpecialApp(yydata.getYYID(), context)) {
            return;
        }

        AppJumpInterceptor.JumpInterceptListener interceptListener =
                AppJumpInterceptor.INSTANCE.getOnInterceptorListener();

        // Only YDAPPInfo.DATABean carries the appIndependent block with package, scheme and
        // download file. Any other AppInfo subtype is logged and dropped.
        YDAPPInfo.DATABean appInfo = null;
        if (yydata instanceof  YDAPPInfo.DATABean) {
            appInfo = (YDAPPInfo.DATABean)yydata;
        }
        if (appInfo == null) {
            LogUtil.warn(context.getClass(), "第三方跳转一定要是YDAPPInfo.DATABean或其子类");
            return;
        }
        // The install check runs before the interceptor is consulted, even if the listener then
        // takes over. appIndependent must not be null.
        boolean isInstalledApp = AppInstallUtil.isAppInstalled(context, appInfo.appIndependent.packageName);
        // 未注册拦截监听,按默认的跳转方式跳转
        if (interceptListener == null) {
            launchThirdPartyApp(context, appInfo, isInstalledApp);
        } else if (!interceptListener.onIntercept(appInfo)) {
            launchThirdPartyApp(context, appInfo, isInstalledApp);
        }
    }
    //跳转第三方APP封装
    private static void launchThirdPartyApp(Context context, YDAPPInfo.    DATABean appInfo, boolean isInstalledApp) {
        try {
            if (isInstalledApp) {
                // Even an installed package may lack a launch intent. In that case the download is
                // opened together with a "please install" toast.
                Intent launchIntent = context.getPackageManager()
                        .getLaunchIntentForPackage(appInfo.appIndependent.packageName);
                if (launchIntent == null) {
                    AppInstallUtil.openDownloadFile(context, appInfo.appIndependent.androidFile);
                    YBGToastUtil.showError(context, "请先安装应用");
                } else {
                    // A non-empty scheme turns the launch intent into a VIEW of that URI with
                    // FLAG_ACTIVITY_NEW_TASK. The target set by getLaunchIntentForPackage is left
                    // as it is.
                    if (!TextUtils.isEmpty(appInfo.appIndependent.androidScheme)) {
                        launchIntent.setAction("android.intent.action.VIEW");
                        launchIntent.setData(Uri.parse(appInfo.appIndependent.androidScheme));
                        launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    Router.startActivityWithAnim(context, launchIntent);
                }
            } else {
                // When the app is not installed, the download opens directly, without a toast.
                AppInstallUtil.openDownloadFile(context, appInfo.appIndependent.androidFile);
            }
        }catch(ActivityNotFoundException e) {
            YBGToastUtil.showError(context, "请先安装应用");
            AppInstallUtil.openDownloadFile(context, appInfo.appIndependent.androidFile);
        }
    }
}
