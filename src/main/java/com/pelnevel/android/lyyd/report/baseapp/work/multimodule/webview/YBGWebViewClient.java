/*
 * Intercepts WebView navigation by URL prefix, checked in order with the first match winning.
 * App-scheme and tmast links are swallowed, Alipay and WeChat pay links are launched as
 * ACTION_VIEW intents through the stored context, and anything else falls through to
 * CommonWebViewClient. Certificate errors never reach the user as a prompt.
 */
package com.pelnevel.android.lyyd.report.baseapp.work.multimodule.webview;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.support.v7.app.AlertDialog;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.webview.CommonWebViewClient;

/**
 * 本类所作的操作：
 * 1. 支付宝、微信支付链接交给对应客户端处理
 * 2. 证书错误时取消加载
 *
 */
public class YBGWebViewClient extends CommonWebViewClient {

    /**
     * Used both to start external activities and to build the install dialog, so it must be able
     * to show a dialog.
     */
    private Context context;

    public YBGWebViewClient(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // 应用自定义协议的URL直接拦截
        if (url.startsWith("appscheme://")) {
            return true;
        }
        // Swallowed with no action; the prefix has no colon, so any URL beginning with these
        // letters matches.
        if (url.startsWith("tmast")) {
            return true;
        }

        if (url.startsWith("alipays:") || url.startsWith("alipay")) {
            try {
                // Any exception from starting the activity, not only a missing app, leads to the
                // install prompt below.
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (Exception e) {
                new AlertDialog.Builder(context)
                        .setMessage("未检测到支付宝客户端，请安装后重试。")
                        .setPositiveButton("立即安装", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Uri alipayUrl = Uri.parse("https://d.alipay.com");
                                context.startActivity(new Intent("android.intent.action.VIEW", alipayUrl));
                            }
                        }).setNegativeButton("取消", null).show();
            }
            // Returns true whether or not the launch worked, so the WebView never tries to load
            // the Alipay scheme itself.
            return true;
        }
        // 微信支付链接交给系统打开
        if (url.startsWith("weixin://wap/pay?")) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // 未安装微信客户端时忽略该链接
            }
            return true;
        }
        // Unmatched URLs keep the base client's handling.
        return super.shouldOverrideUrlLoading(view, url);
    }

    // 证书错误时取消加载
    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // The load is stopped instead of proceeded, with no dialog offered.
        handler.cancel();
    }
}
