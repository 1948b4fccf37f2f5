/*
 * Abstract extension of the common bridge that adds closeWindow, signInSuccess and clickOnAndroid
 * as page-callable methods with empty bodies, so such calls do nothing unless a subclass overrides
 * them.
 */
package com.pelnevel.android.lyyd.report.baseapp.work.multimodule.webview;

import com.pelnevel.android.lyyd.report.baselibrary.framework.common.interfaces.INotProguard;
import com.tencent.smtt.sdk.WebView;

public abstract class X5LocateJsInteration extends X5CommonJsInteraction implements INotProguard {

    @android.webkit.JavascriptInterface
    public void closeWindow() {
    }


    public X5LocateJsInteration(WebView webView) {
        super(webView);
    }

    @android.webkit.JavascriptInterface
    public void signInSuccess() {

    }

    @android.webkit.JavascriptInterface
    public void clickOnAndroid() {


    }

}
