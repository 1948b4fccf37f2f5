/*
 * Same routing as CommonWebViewClient, but for the com.tencent.smtt.sdk WebView: http, https and
 * file load in place, and other schemes open through an ACTION_VIEW intent.
 */
package com.pelnevel.android.lyyd.report.baselibrary.framework.widget.webview;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * X5 内核的 CommonWebViewClient：http、https、file 地址在页面内打开，其他协议交给对应应用
 */
public class X5CommonWebViewClient extends WebViewClient {
    protected final Context context;

    public X5CommonWebViewClient(Context context) {
        this.context = context;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning false lets the X5 view load the URL itself; the prefix match also covers
        // https.
        if (url.startsWith("http") || url.startsWith("file")) {
            return false;
        }
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            return true;
        }
        return true;
    }
}
