/*
 * Binds a task to the system WebView it came from, so JSUtil can check that view's page and
 * context before calling run.
 */
package com.pelnevel.android.lyyd.report.baseapp.work.multimodule.webview.widget;

import android.webkit.WebView;

/**
 * 在 WebView 所在页面中执行的 JS 交互任务
 */
public abstract class JSRunnable implements Runnable {
    protected WebView mWebView;

    public JSRunnable(WebView webView) {
        mWebView = webView;
    }

    public WebView getWebView() {
        return mWebView;
    }
}
