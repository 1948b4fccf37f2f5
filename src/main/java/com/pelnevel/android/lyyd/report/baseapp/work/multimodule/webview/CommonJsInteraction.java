/*
 * Exposes methods that a page in a system WebView can call from JavaScript. Such calls arrive on a
 * background thread, so the work is wrapped in a JSRunnable and passed to JSUtil. JSUtil runs it
 * on the main thread only after the page's host passes its check and the WebView's context is a
 * BaseActivity.
 */
package com.pelnevel.android.lyyd.report.baseapp.work.multimodule.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.webview.widget.JSRunnable;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.interfaces.INotProguard;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.permission.PermissionListenerAdapter;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.permission.PermissionRequester;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.zxing.ScanBookQRActivity;

import java.util.List;

/**
 * 系统 WebView 公共的 JS 交互方法类，注册名 ybginterface
 */
public class CommonJsInteraction implements INotProguard {

    public WebView mWebView;

    public CommonJsInteraction(WebView webView) {
        mWebView = webView;
    }

    @JavascriptInterface
    //打开扫码界面
    public void h5Scan() {
        JSUtil.processJSRunnable(new JSRunnable(mWebView) {
            @Override
            public void run() {
                final Context activity = mWebView.getContext();
                // When the context is not a PermissionRequester, the call does nothing. Once all
                // permissions are granted the scanner opens, and its result comes back to the
                // activity under request code 415.
                if (activity instanceof PermissionRequester) {
                    ((PermissionRequester) activity).requestAllPermissions(new PermissionListenerAdapter() {
                        @Override
                        public void onPermissionsGranted(int requestCode, List<String> permissions) {
                            ((Activity) activity).startActivityForResult(new Intent(activity, ScanBookQRActivity.class), 415);
                        }
                    });
                }
            }
        });
    }
}
