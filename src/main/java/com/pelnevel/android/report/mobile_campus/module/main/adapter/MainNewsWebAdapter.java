/*
 * Shows one web page as a single full-width section of a vlayout DelegateAdapter. createHolder
 * builds and configures a MainNewsScrollWebView, and bindItem loads the stored url only when that
 * view has none yet. bindItem also makes taps on the paired MainGroupTitleAdapter step the page
 * back or reload it. When the host is a BaseActivity, a download started in the page first asks
 * for a permission. handleDownload then works out a file name under AppEnvironment.downloadDir and
 * either opens an existing file or passes the request, with the WebView's cookies, to
 * startDownload, which saves the file and then opens it.
 */
package com.pelnevel.android.report.mobile_campus.module.main.adapter;

import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.DelegateAdapter;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.AppEnvironment;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.webview.netrequest.FileDownloadCache;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.BaseActivity;
import com.pelnevel.android.lyyd.report.baselibrary.framework.sdk.dao.net.FileDownloadCallback;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.DensityUtil2;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.BaseToastUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.FileNameUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.FileOpenUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.LoadingUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.LogUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.permission.PermissionListenerAdapter;
import com.pelnevel.android.report.mobile_campus.module.app.view.LightActivity;
import com.pelnevel.android.report.mobile_campus.module.main.widget.MainNewsScrollWebView;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainNewsWebAdapter extends DelegateAdapter.Adapter {
    /**
     * Height value in dp. createHolder sizes the WebView to half of it, so it must be set before
     * the holder is created.
     */
    private int height;
    /**
     * Loaded only when a bound WebView has no URL yet, so a later change does not reload a view
     * that is already showing a page.
     */
    private String url;
    private MainGroupTitleAdapter titleAdapter;
    /**
     * Attached only inside createHolder, so setScrollStartListener must be called before the
     * holder is built to take effect.
     */
    private MainNewsScrollWebView.OnScrollStartListener scrollListener;
    /**
     * Created on the first download and reused for later ones.
     */
    private FileDownloadCache downloader;

    static class WebViewHolder extends RecyclerView.ViewHolder {

        public WebViewHolder(View itemView) {
            super(itemView);
        }
    }

    public MainNewsWebAdapter(MainGroupTitleAdapter titleAdapter) {
        this.titleAdapter = titleAdapter;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new SingleLayoutHelper();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createHolder(viewGroup, i);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        bindItem((WebViewHolder) holder, i);
    }

    public WebViewHolder createHolder(ViewGroup viewGroup, int i) {
        Context context = viewGroup.getContext();
        final MainNewsScrollWebView webView = new MainNewsScrollWebView(context);
        // Example: setHeight(600) gives 300 dp, which dp2px turns into pixels for the screen
        // density. Integer division drops the half, so 601 also gives 300 dp.
        webView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil2.dp2px(context, height / 2)));
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.setVerticalScrollBarEnabled(false);
        webView.setFocusable(false);
        setupWebView(context, webView);
        if (scrollListener != null) {
            webView.setOnScrollStartListener(scrollListener);
        }
        return new WebViewHolder(webView);
    }

    private void setupWebView(final Context context, final WebView webView) {
        // Downloads are wired only for a BaseActivity host, because the permission request and
        // opening files both use its methods. The casts in handleDownload and startDownload rely
        // on this, since those methods are reached only from this listener.
        if (context instanceof BaseActivity) {
            webView.setDownloadListener(new DownloadListener() {
                @Override
                public void onDownloadStart(final String url, final String s1, final String contentDisposition, final String mimetype, final long contentLength) {
                    BaseActivity activity = (BaseActivity) context;
                    // The download starts only from the granted callback.
                    activity.requestPermission(126, new PermissionListenerAdapter() {
                        @Override
                        public void onPermissionsGranted(int requestCode, List<String> permissions) {
                            handleDownload(context, webView, url, s1, contentDisposition, mimetype, contentLength);
                        }
                    });
                }
            });
        }

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                webView.loadUrl(s);
                return super.shouldOverrideUrlLoading(webView, s);
            }
        });
        // Stops parent views such as the RecyclerView from intercepting touches that begin on the
        // page, so swipes scroll the web content. Returning false still lets the WebView handle
        // the event itself.
        webView.setOnTouchListener(new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            ((WebView) v).requestDisallowInterceptTouchEvent(true);
            return false;
        }
    });
    }

    public void bindItem(WebViewHolder webViewHolder, int i) {
        final MainNewsScrollWebView webView = (MainNewsScrollWebView) webViewHolder.itemView;
        // Rebinding the same holder keeps the current page and its history instead of reloading
        // the start URL.
        if (TextUtils.isEmpty(webView.getUrl())) {
            webView.loadUrl(url);
        }
        // Each bind sets the title listener again, pointing it at the WebView just bound.
        titleAdapter.setOnTitleClickListener(new MainGroupTitleAdapter.OnTitleClickListener() {
            @Override
            public void onTitleClick(View view, MainGroupTitleAdapter.MainGroupTitleType type) {
                // A title tap steps back through the page history, and once at the first page it
                // reloads that page.
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    webView.reload();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    @Override
    public int getItemViewType(int i) {
        return 9;
    }

    public void setScrollStartListener(MainNewsScrollWebView.OnScrollStartListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    private void handleDownload(final Context context, final WebView webView, String url, String userAgent, String disposition, String mimetype, long contentLength) {
        if (context == null) {
            return;
        }
        webView.stopLoading();
        //1.获取文件名
        String fileName = "";
        // Without a Content-Disposition the name comes from LightActivity.md5(url).
        if (TextUtils.isEmpty(disposition)) {
            fileName = LightActivity.md5(url);
        } else {
            int begin = -1;
            // Quotes are stripped first so quoted and bare names both match. Example:
            // attachment;filename="a%20b.pdf" becomes attachment;filename=a%20b.pdf, the prefix
            // matches, and the name is a%20b.pdf. With attachment; filename=x.doc the space breaks
            // the prefix match, but the ame= search still yields x.doc.
            disposition = disposition.replace("\"", "");
            String disposition1 = "attachment;filename=";
            //处理 attachment;filename= 形式的文件名
            if (disposition.startsWith(disposition1)) {
                fileName = disposition.substring(disposition1.length());
            } else if ((begin = disposition.indexOf("ame=")) != -1) {
                fileName = disposition.substring(begin + "ame=".length());
            } else {
                fileName = LightActivity.md5(url);
            }
        }

        //解码
        try {
            // Percent escapes are decoded, so a%20b.pdf becomes "a b.pdf", and URLDecoder also
            // turns + into a space.
            fileName = URLDecoder.decode(fileName, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        //只保留文件名部分
        fileName = new File(fileName).getName();
        // After the name is cut to its last path segment, so ../x/y.pdf becomes y.pdf, an empty
        // result or a bare . or .. falls back to LightActivity.md5(url).
        if (TextUtils.isEmpty(fileName) || ".".equals(fileName) || "..".equals(fileName)) {
            fileName = LightActivity.md5(url);
        }

        //2.获取最终保存在我们App里面的名字
        String finalFilePahth = FileNameUtil.getAvailableFileName(AppEnvironment.downloadDir + File.separator, fileName);
        // The directory is created on demand, and if mkdirs fails the download is dropped without
        // any message.
        File downloadDir = new File(AppEnvironment.downloadDir);
        if (!downloadDir.exists()) {
            if (!downloadDir.mkdirs()) {
                //目录创建失败
                return;
            }
        }
        // The name returned by FileNameUtil.getAvailableFileName is resolved as a child of the
        // download directory.
        File destFile = new File(downloadDir, finalFilePahth);
        Uri.parse(url);
        LogUtil.log(LightActivity.class, "待下载地址" + url);
        // A file already stored under that name is opened instead of downloaded again. If no
        // intent or app exists for its type, a toast is shown instead.
        if (destFile.exists()) {
            Intent intent = FileOpenUtil.getOpenFileIntent(destFile.getAbsolutePath());
            if (intent == null) {
                BaseToastUtil.showMsgFor(context, "不支持打开", Toast.LENGTH_SHORT);
            } else {
                try {
                    ((BaseActivity) context).openActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                    BaseToastUtil.showMsgFor(context, "找不到与此类文件关联的应用", Toast.LENGTH_SHORT);
                }
            }
        } else {
            // The cookies are taken for the download URL, so session-protected downloads reuse
            // the login that the WebView holds for that host.
            String cookie = CookieManager.getInstance().getCookie(url);
            // Headers stay empty when the WebView holds no cookie for the URL.
            Map<String, String> headers = new HashMap<>();
            if (!TextUtils.isEmpty(cookie)) {
                headers.put("Cookie", cookie);
            }
            startDownload(context, url, destFile.getAbsolutePath(), headers);
        }
    }

    private void startDownload(final Context context, String url, final String destFilePath, Map<String, String> headers) {
        // The loading indicator shows at once, and onStart shows it again. onFinish dismisses it.
        LoadingUtil.showLoading(context, false);
        if (downloader == null) {
            downloader = new FileDownloadCache();
        }
        // The callback is registered against the url, and then download transfers the file to
        // destFilePath with the cookie headers.
        downloader.addCallback(url, new FileDownloadCallback<File>() {
            @Override
            public void onSuccess(File result, Object flag) {
                BaseToastUtil.showMsg(context, "下载完成");
                // The returned file may sit at another path, so it is renamed to destFilePath for
                // the open intent below to find it.
                if (!destFilePath.equals(result.getAbsolutePath())) {
                    result.renameTo(new File(destFilePath));
                }
                Intent intent = FileOpenUtil.getOpenFileIntent(destFilePath);
                if (intent == null) {
                    BaseToastUtil.showMsgFor(context, "不支持打开", Toast.LENGTH_SHORT);
                } else {
                    ((BaseActivity) context).openActivity(intent);
                }
            }

            @Override
            public void onFailure(int errorCode, String msg, String cookie, Object flag) {
                BaseToastUtil.showMsg(context, msg);
            }

            @Override
            public void onFinish(Object flag) {
                LoadingUtil.dismiss();
            }

            @Override
            public void onStart(Object flag) {
                super.onStart(flag);
                LoadingUtil.showLoading(context, false);
            }
        }).download(url, destFilePath, headers);
    }
}
