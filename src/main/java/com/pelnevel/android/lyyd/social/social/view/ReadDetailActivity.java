/*
 * Opens one article's page in a WebView and, alongside, asks the server to count one view under
 * the article's id. Result code 100 is set only if that count succeeds, so a failed count returns
 * without it and the list is not reloaded.
 */
package com.pelnevel.android.lyyd.social.social.view;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.NetCallback;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.BaseActivity;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.ToolbarHolder;
import com.pelnevel.android.lyyd.social.R;
import com.pelnevel.android.lyyd.social.social.api.CircleApiImpl;

/**
 * 新鲜事的一篇文章（url 为其网页，id 为其序列号）；打开时计一次阅读，返回 100 让列表加上这次阅读
 */
public class ReadDetailActivity extends BaseActivity {
    private String url;
    private String id;

    @Override
    protected int getLayoutId() {
        return R.layout.mobile_campus_score_fragment_web;
    }

    @Override
    public boolean parseIntent(Intent intent) {
        url = intent.getStringExtra("url");
        id = intent.getStringExtra("id");
        // Only url is required; a null id is still passed to addViewNum.
        return url != null;
    }

    @Override
    public void initToolbar(ToolbarHolder holder) {
        holder.setTitle(getString(R.string.scoial_new_news));
    }

    @Override
    public void initViews() {
        WebView webView = findView(R.id.webView);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(url);
    }

    @Override
    public void initData() {
        new CircleApiImpl().addViewNum(id, new NetCallback<String>(String.class) {
            @Override
            public void onSuccess(String code, String msg, String desc, String data, Object tag) {
                setResult(100);
            }
        });
    }
}
