/*
 * Shows one web page chart in a WebView. The address travels in the fragment arguments under the
 * key "url". newInstance and subclasses build the fragment through withUrl, parseArguments reads
 * the address back, and initViews loads it.
 */
package com.pelnevel.android.lyyd.score.view;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pelnevel.android.lyyd.base.base.BaseFragmentEx;
import com.pelnevel.android.lyyd.score.R;

/**
 * 成绩报表中的一张网页图表
 */
public class WebViewFragment extends BaseFragmentEx {
    private static final String URL = "url";
    private String url;

    public static WebViewFragment newInstance(String url) {
        return withUrl(new WebViewFragment(), url);
    }

    /**
     * Generic so that subclasses get their own type back, as WebViewScoreFragment.newInstance
     * does.
     */
    protected static <T extends WebViewFragment> T withUrl(T fragment, String url) {
        Bundle arguments = new Bundle();
        arguments.putString(URL, url);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mobile_campus_score_fragment_web;
    }

    @Override
    public boolean parseArguments(Bundle arguments) {
        url = arguments.getString(URL);
        return true;
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public void initViews() {
        WebView webView = findView(R.id.webView);
        // A plain WebViewClient keeps link loads inside this view instead of handing them to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(url);
    }
}
