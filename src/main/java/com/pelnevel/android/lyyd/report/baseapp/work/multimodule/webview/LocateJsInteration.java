/*
 * Adds three JavaScript-callable hooks to the common interface. Each is empty by default, so a
 * page's subclass overrides only the ones it needs, and the scan method stays inherited.
 */
package com.pelnevel.android.lyyd.report.baseapp.work.multimodule.webview;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;

/**
 * 定位签到页面的 JS 交互（注册名 ybgLightApp），由页面重写各方法
 */
public abstract class LocateJsInteration extends CommonJsInteraction {

    public LocateJsInteration(WebView webView) {
        super(webView);
    }

    @JavascriptInterface
    public void closeWindow() {
    }

    @JavascriptInterface
    public void signInSuccess() {
    }

    @JavascriptInterface
    public void clickOnAndroid() {
    }
}
