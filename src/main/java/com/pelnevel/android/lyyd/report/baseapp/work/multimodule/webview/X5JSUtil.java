/*
 * Gatekeeper for the bridge classes: processJSRunnable posts a JsRunnable to the main thread and
 * runs it only when certain checks pass, otherwise it logs and drops the task. The task needs a
 * view, the view's current URL must have a host allowed by checkTheHostIsValid, and the view's
 * context must be a BaseActivity. That check and checkTheHostIsValidWithUrl share one rule: a
 * missing or unparseable URL fails. A parseable one passes outright when
 * ModuleSwitches.jsAccessEnabled is off, or else only if its host matches an AccessIpSaver entry
 * ignoring case.
 */
package com.pelnevel.android.lyyd.report.baseapp.work.multimodule.webview;

import android.text.TextUtils;

import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.ModuleSwitches;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.prefs.cache.AccessIpSaver;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.webview.widget.JsRunnable;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.BaseActivity;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.interfaces.INotProguard;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.LogUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.MainThreadUtil;
import com.tencent.smtt.sdk.WebView;

import java.net.URL;
import java.util.List;

/**
 * JS工具
 */

public class X5JSUtil implements INotProguard {

    /**
     * 公共的WebView JS 交互方法 类
     * 使用方法：
     * webView.getSettings().setJavaScriptEnabled(true);
     * webView.addJavascriptInterface(interation,"ybginterface");
     */
    public interface CommonJsInteraction extends INotProguard {

        //分享成功回调
        @android.webkit.JavascriptInterface
        void onShareSuccess(String type);
    }


    /**
     * 检测当前webview加载的链接是否包含在JS内部访问列叶中
     * 判断方法 AccessIpSaver.getAccessIps()   list集合里面的string集合，包含 = 访问权限
     */
    private static boolean checkTheHostIsValid(WebView mWebView) {
        if (mWebView == null) {
            LogUtil.d(CommonJsInteraction.class, "CommonJsInteraction.class checkTheHostIsValid mWebView is null");
            return false;
        }
        // Uses the page loaded when the task runs on the main thread, not the page that was loaded
        // when the call was made.
        String url = mWebView.getUrl();
        if (TextUtils.isEmpty(url)) {
            LogUtil.d(CommonJsInteraction.class, "CommonJsInteraction.class checkTheHostIsValid url is empty");
            return false;
        }
        String host = "";
        try {
            // The host is parsed before the switch is read, so even with checks off, a URL that
            // java.net.URL rejects, such as one with an unknown scheme, still fails.
            host = new URL(url).getHost();
        } catch (Exception e) {
            LogUtil.d(CommonJsInteraction.class, "CommonJsInteraction.class checkTheHostIsValid exception during getHost");
            return false;
        }
        if (!ModuleSwitches.jsAccessEnabled) { //Js 访问权限判断开关
            return true;
        }
        List<String> list = AccessIpSaver.getAccessIps();
        // A host passes when any entry equals it in any letter case, so H and h match. An empty
        // host never matches, and an empty list rejects everything.
        for (String value : list) {
            if (!TextUtils.isEmpty(host) && value.equalsIgnoreCase(host)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 检测链接是否包含在JS内部访问列叶中
     * 判断方法 AccessIpSaver.getAccessIps()   list集合里面的string集合，包含 = 访问权限
     */
    public static boolean checkTheHostIsValidWithUrl(String url) {
        // Same rule as the view-based check, applied to a given URL string instead of the view's
        // current one.
        if (TextUtils.isEmpty(url)) {
            LogUtil.d(CommonJsInteraction.class, "CommonJsInteraction.class checkTheHostIsValid url is empty");
            return false;
        }
        String host = "";
        try {
            host = new URL(url).getHost();
        } catch (Exception e) {
            LogUtil.d(CommonJsInteraction.class, "CommonJsInteraction.class checkTheHostIsValid exception during getHost");
            return false;
        }
        if (!ModuleSwitches.jsAccessEnabled) { //Js 访问权限判断开关
            return true;
        }
        List<String> list = AccessIpSaver.getAccessIps();
        for (String value : list) {
            if (!TextUtils.isEmpty(host) && value.equalsIgnoreCase(host)) {
                return true;
            }
        }
        return false;
    }



    /**
     * 处理任务
     */
    public static void processJSRunnable(final JsRunnable jsRunnable) {
        // Posting to the main thread lets the bridge methods, which may be called on another
        // thread, touch the view and activity; the checks run at that later execution time.
        MainThreadUtil.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (null == jsRunnable || jsRunnable.getWebView() == null) {
                    LogUtil.d(X5JSUtil.class, "processJSRunnable() jsRunnable 参数有误");
                    return;
                }
                if (!checkTheHostIsValid(jsRunnable.getWebView())) {
                    // These log messages are shared by every task, whichever bridge method queued
                    // it.
                    LogUtil.d(CommonJsInteraction.class, "CommonJsInteraction.class jumpToLightH5AppsMoudle Url 主机名 验证不通过");
                } else if (jsRunnable.getWebView().getContext() == null) {
                    LogUtil.d(CommonJsInteraction.class, "CommonJsInteraction.class jumpToLightH5AppsMoudle Context 上下文为空");
                } else if (!(jsRunnable.getWebView().getContext() instanceof BaseActivity)) {
                    LogUtil.d(CommonJsInteraction.class, "CommonJsInteraction.class jumpToLightH5AppsMoudle Context not BaseActivity");
                } else {
                    jsRunnable.run();//执行方法
                }
            }
        });
    }
}
