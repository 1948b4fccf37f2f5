/*
 * Gives a page a key-value store scoped by the storeKey passed at construction; put and get are
 * callable from JavaScript, while getKeyResult, clear and clearAll are plain Java methods. Every
 * JS-facing operation and both clears go through X5JSUtil.processJSRunnable, so they run on the
 * main thread and only when the page host and context pass its checks. getKeyResult reads directly
 * without those checks. get answers asynchronously by calling the page's getKeyResult function.
 */
package com.pelnevel.android.lyyd.report.baseapp.work.multimodule.webview;

import android.webkit.JavascriptInterface;

import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.webview.widget.JsRunnable;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.webview.yyid.YyidStore;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.interfaces.INotProguard;
import com.tencent.smtt.sdk.WebView;

import java.util.Locale;

/**
 * WebView JS交互缓存设置，供js调用，
 * 初始化 String store 为某种交易的keyword
 */
public class X5CacheJsInteraction implements INotProguard {

    private WebView mWebView;
    private YyidStore cacheJsMode;


    public X5CacheJsInteraction(WebView webView, String storeKey) {
        mWebView = webView;
        cacheJsMode = new YyidStore(storeKey);
    }

    @JavascriptInterface
    public void put(final String key, final String value) {
        X5JSUtil.processJSRunnable(new JsRunnable(mWebView) {
            @Override
            public void run() {
                cacheJsMode.putValue(key, value);
            }
        });
    }

    public String getKeyResult(String key) {
        return cacheJsMode.getValue(key);
    }

    public void clear() {
        X5JSUtil.processJSRunnable(new JsRunnable(mWebView) {
            @Override
            public void run() {
                cacheJsMode.clearStore();
            }
        });
    }

    public void clearAll() {
        X5JSUtil.processJSRunnable(new JsRunnable(mWebView) {
            @Override
            public void run() {
                cacheJsMode.clearAll();
            }
        });
    }

    @JavascriptInterface
    public void get(final String key) {
        X5JSUtil.processJSRunnable(new JsRunnable(mWebView) {
            @Override
            public void run() {
                //JS层处理字符串
                String string = cacheJsMode.getValue(key);
                // 转义后放入JS字符串字面量
                if (string != null) {
                    // Same escaping as the speech callback: backslashes first so the later quote
                    // escapes are not doubled. A missing value reaches the page as the text null.
                    string = string.replace("\\", "\\\\").replace("'", "\\'");
                }
                mWebView.loadUrl(String.format(Locale.getDefault(), "javascript:getKeyResult('%s')", string));
            }
        });
    }
}
