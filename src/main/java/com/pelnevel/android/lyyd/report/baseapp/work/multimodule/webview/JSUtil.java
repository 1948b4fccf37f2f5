/*
 * Guards and schedules work that JavaScript requests in a system WebView. processJSRunnable moves
 * the task to the main thread, where the WebView may be read. It runs the task only if the page's
 * host passes checkTheHostIsValid and the view's context is a BaseActivity; otherwise it just
 * logs.
 */
package com.pelnevel.android.lyyd.report.baseapp.work.multimodule.webview;

import android.text.TextUtils;
import android.webkit.WebView;

import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.ModuleSwitches;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.prefs.cache.AccessIpSaver;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.webview.widget.JSRunnable;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.BaseActivity;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.LogUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.MainThreadUtil;

import java.net.URL;

/**
 * 系统 WebView 的 JS 工具
 */
public class JSUtil {

    /**
     * 当前页面的域名在 JS 访问列表（AccessIpSaver.getAccessIps）中时才允许调用
     */
    private static boolean checkTheHostIsValid(WebView webView) {
        // The URL is read when the posted task runs, so the host checked is that of the page
        // loaded at that moment.
        String url = webView.getUrl();
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String host;
        try {
            host = new URL(url).getHost();
        } catch (Exception e) {
            return false;
        }
        if (TextUtils.isEmpty(host)) {
            return false;
        }
        // When the jsAccessEnabled switch is off, any page with a parsable host passes; the list
        // is consulted only when the switch is on. Matching ignores case, so host abc passes
        // against entry ABC.
        if (!ModuleSwitches.jsAccessEnabled) {
            return true;
        }
        for (String value : AccessIpSaver.getAccessIps()) {
            if (host.equalsIgnoreCase(value)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 在主线程执行任务
     */
    public static void processJSRunnable(final JSRunnable jsRunnable) {
        MainThreadUtil.post(new Runnable() {
            @Override
            public void run() {
                WebView webView = jsRunnable.getWebView();
                if (webView == null || !checkTheHostIsValid(webView)) {
                    LogUtil.d(JSUtil.class, "processJSRunnable() 主机名验证不通过");
                } else if (!(webView.getContext() instanceof BaseActivity)) {
                    LogUtil.d(JSUtil.class, "processJSRunnable() Context not BaseActivity");
                } else {
                    jsRunnable.run();
                }
            }
        });
    }
}
