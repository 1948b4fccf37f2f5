/*
 * Same shape as JSRunnable, but for the com.tencent.smtt WebView. That is a separate type, so the
 * two classes cannot stand in for each other.
 */
package com.pelnevel.android.lyyd.report.baseapp.work.multimodule.webview.widget;

import com.tencent.smtt.sdk.WebView;

/**
 * 在 X5 WebView 所在页面中执行的 JS 交互任务
 */
public abstract class JsRunnable implements Runnable {
    protected WebView mWebView;

    public JsRunnable(WebView webView) {
        mWebView = webView;
    }

    public WebView getWebView() {
        return mWebView;
    }
}
