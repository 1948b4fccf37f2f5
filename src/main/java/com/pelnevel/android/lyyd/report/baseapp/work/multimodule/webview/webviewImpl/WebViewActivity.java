/*
 * Shows a web page, whose URL and options come from the launching intent, inside a WebView with a
 * toolbar title, an optional share button, optional download handling and image upload from the
 * gallery or camera. parseIntent fills the fields that the toolbar, view and data setup read.
 * initViews installs the download listener, a JavaScript bridge, and the page and chrome clients,
 * then calls loadContent, which either wipes the cache and cookies or writes session cookies
 * before loading the URL. Upload requests from the page park a WebView callback in a field and
 * start a chooser once permission is granted. onActivityResult answers that callback once and then
 * clears it.
 */
package com.pelnevel.android.lyyd.report.baseapp.work.multimodule.webview.webviewImpl;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.Browser;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.pelnevel.android.lyyd.report.baseapp.R;
import com.pelnevel.android.lyyd.report.baseapp.common.util.image.ImageLoader2;
import com.pelnevel.android.lyyd.report.baseapp.common.util.crypto.TokenCipher;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.HeadParamsEntity;
import com.pelnevel.android.lyyd.report.baseapp.work.lifemanager.user.UserManager;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.webview.CommonJsInteraction;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.webview.JSUtil;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.webview.YBGWebViewClient;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.webview.widget.JSRunnable;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.BaseActivity;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.controller.stateview.Page;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.ToolbarHolder;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.YBGToastUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.d.ShareHelper;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.JsonUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.LogUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.permission.PermissionListenerAdapter;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.MultiStateView;

import java.io.File;
import java.util.HashMap;
import java.util.List;

/**
 * 浏览器(B/S)形式的 "轻应用"
 */

@Deprecated //废弃的类，勿调用
public class WebViewActivity extends BaseActivity {
    /**
     * Request codes that tell onActivityResult which callback to answer: the single-Uri
     * uploadMessage or the Uri-array uploadMessageLollipop.
     */
    private static final int FILECHOOSER_RESULTCODE = 1;
    private static final int FILECHOOSER_RESULTCODE_FOR_ANDROID_5 = 2;
    /**
     * Request code handed to runWithPermission before any upload chooser is opened.
     */
    private static final int REQUEST_WRITR_CAMERA_PHONE_STORAGE = 131;

    private MultiStateView stateView;

    WebView webView;
    TextView titleView;

    //分享处理
    private TextView shareView;
    private ToolbarHolder titleBar;

    private String url;
    private boolean downloadEnabled = true;
    private String shareTitle = "";
    private String shareContent = "";
    private String shareUrl = "";
    private String shareImageUrl = "";
    String navigationTitle = "";

    /**
     * Rewritten every time createCameraIntent runs. onActivityResult reads it when the result
     * comes back OK without an intent, which is how the camera's output file is picked up.
     */
    String cameraFilePath = null; //拍照后图片存储的路径
    private boolean keyReturn = false;
    /**
     * Pending upload callbacks. onActivityResult answers each one at most once and then sets it to
     * null.
     */
    ValueCallback<Uri[]> uploadMessageLollipop;
    ValueCallback<Uri> uploadMessage; //文件上传回调

    /**
     * Set by the bridge's clearHistory. Read and reset by onProgressChanged.
     */
    boolean clearHistoryPending = false;//为true时，页面加载完成后清理历史记录
    private boolean returnMain = false;
    private boolean shareOpen = false;
    private boolean clearCacheOnLoad = false;//是否每次加载清理缓存

    @Override
    protected int getLayoutId() {
        return R.layout.apppage_light_app;
    }

    @Override
    public boolean parseIntent(Intent intent) {
        // Boolean extras fall back to false when missing, so downloads, sharing, cache clearing
        // and the back-key mode are all off unless the caller asks for them. Missing string extras
        // leave their fields null, which replaces the "" initial values.
        returnMain = intent.getBooleanExtra("returnMain", false);
        url = intent.getStringExtra("url");
        clearCacheOnLoad = intent.getBooleanExtra("clearCache", false);
        navigationTitle = intent.getStringExtra("navigationBarTitle");
        downloadEnabled = intent.getBooleanExtra("download", false);
        keyReturn = intent.getBooleanExtra("isKeyReturn", false);
        shareOpen = intent.getBooleanExtra("shareOpen", false);
        shareTitle = intent.getStringExtra("shareTitle");
        shareContent = intent.getStringExtra("shareContent");
        shareUrl = intent.getStringExtra("shareUrl");
        // The key is read exactly as written here, so callers must use this same spelling.
        shareImageUrl = intent.getStringExtra("shareIamgeUrl");
        return true;
    }

    @SuppressLint({"JavascriptInterface", "AddJavascriptInterface", "SetJavaScriptEnabled"})
    @Override
    public void initViews() {
        stateView = (MultiStateView) findView(R.id.apppage_light_app_state);
        webView = (WebView) findView(R.id.common_rl_wv);

        // The listener is only installed when the "download" extra is true. Otherwise the WebView
        // keeps its default handling of download links.
        if (downloadEnabled) {
            webView.setDownloadListener(new DownloadListener() {
                @Override
                public void onDownloadStart(
                        String url,
                        String userAgent,
                        String contentDisposition,
                        String mimeType,
                        long contentLength) {

                    LogUtil.log(WebViewActivity.class, "WebView下载" + url + userAgent + "-" + contentDisposition + "-" + mimeType + "-" + contentLength);

                    // Returns before doing anything if there is no context. Returns again below if
                    // the URL has no path.
                    if (context == null) return;
                    webView.stopLoading();
                    Uri uri = Uri.parse(url);
                    String downloadPath = uri.getPath();
                    if (downloadPath == null) return;
                    // The file name is whatever follows the last slash. For the path
                    // "/files/docs/report.pdf", lastIndexOf gives 11, so index is 12 and the name
                    // is "report.pdf". A path ending in "/" gives an empty name.
                    int index = downloadPath.lastIndexOf("/") + 1;

                    //如果本地存在
                    File directory = Environment.getDownloadCacheDirectory();
                    if (!directory.exists()) {
                        directory.mkdirs();
                    }

                    File file = new File(directory, downloadPath.substring(index, downloadPath.length()));
                    // If a file with that name already exists in this directory, it is opened with
                    // ACTION_VIEW and the server's MIME type instead of being downloaded again.
                    if (file.exists()) {
                        YBGToastUtil.showSuccess(context, "下载完成");
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setDataAndType(Uri.fromFile(file), mimeType);
                        startActivity(intent);
                    } else {
                        // On API 9 and up the download goes to the system DownloadManager. It is
                        // saved in the external storage root under the same file name, and on API
                        // 11 and up it is limited to Wi-Fi.
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.GINGERBREAD) {
                            DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
                            DownloadManager.Request request = new DownloadManager.Request(uri);
                            request.setMimeType(mimeType);//设置文件类型，图片、视频或其他
                            request.setDescription("下载数据");
                            File file1 = new File(Environment.getExternalStorageDirectory(), downloadPath.substring(index, downloadPath.length()));
                            request.setDestinationUri(Uri.fromFile(file1));
                            request.setTitle("下载数据");
                            if (android.os.Build.VERSION.SDK_INT >= 11) {
                                request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI);
                                request.setNotificationVisibility(1);
                            } else {
                                request.setShowRunningNotification(true);
                            }
                            downloadManager.enqueue(request);
                        } else {
                            // Below API 9 the URL is handed to any activity that handles
                            // ACTION_VIEW. The app id extra is set to this package.
                            Intent intent = new Intent(android.content.Intent.ACTION_VIEW, uri);
                            intent.putExtra(Browser.EXTRA_APPLICATION_ID, context.getPackageName());
                            context.startActivity(intent);
                        }

                    }
                }
            });
        }


        //绑定H5的接口
        WebSettings webSettings = webView.getSettings();
        // JavaScript must be on for the page to reach the bridge registered below.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // The bridge is exposed to page scripts as "ybginterface". Only clearHistory is overridden
        // here: it marks a history clear as pending and reloads the original URL, and the chrome
        // client finishes the job once that load completes.
        webView.addJavascriptInterface(new CommonJsInteraction(webView) {
            @Override
            @JavascriptInterface
            public void clearHistory() {
                JSUtil.processJSRunnable(new JSRunnable(mWebView) {
                    @Override
                    public void run() {
                        // The runnable does nothing if the bridge's WebView reference is already
                        // gone.
                        if (mWebView == null)
                            return;
                        clearHistoryPending = true;
                        loadContent();
                    }
                });
            }
        }, "ybginterface");

        //WebView基本配置

        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);//设置缓存模式
        webView.getSettings().setAppCacheEnabled(true);//开启AppCache
        webView.setVerticalScrollBarEnabled(false);
        // Page events: when no navigationTitle was supplied, the page's own title fills the
        // toolbar. A load error switches stateView to its error page, carrying the error code as
        // text, so code -2 becomes "-2".
        webView.setWebViewClient(new YBGWebViewClient(context) {
            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
            }

            @Override
            public void onPageFinished(WebView webView, String s) {

                super.onPageFinished(webView, s);
                if (titleView != null && TextUtils.isEmpty(navigationTitle)) {
                    if (!TextUtils.isEmpty(webView.getTitle())) {
                        titleView.setText(webView.getTitle());
                    }
                }
            }

            @Override
            public void onReceivedError(WebView webView, int i, String s, String s1) {
                super.onReceivedError(webView, i, s, s1);
                showStateView(stateView, Page.ERROR.extra(i + ""));
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            //在进度条为100的时候清空历史记录
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // History is cleared only after the reload triggered by the bridge reaches 100
                // percent. After that the reloaded page is the only entry, so canGoBack is false
                // and onBackPressed closes the activity. The clear runs 500 ms after that point.
                if (newProgress == 100 && clearHistoryPending) {
                    webView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            webView.clearHistory();
                            clearHistoryPending = false;
                        }
                    }, 500);
                }
            }

            @Override
            public void onReceivedTitle(WebView webView, String s) {
                super.onReceivedTitle(webView, s);
                //如果未设置标题，则显示页面的title
                if (titleView != null && TextUtils.isEmpty(navigationTitle)) {
                    if (!TextUtils.isEmpty(webView.getTitle())) {
                        titleView.setText(webView.getTitle());
                    }
                }
            }

            //下面三个方法用于页面中上传文件
            public void openFileChooser(ValueCallback<Uri> valueCallback) {
                if (valueCallback == null) return;
                uploadMessage = valueCallback;
                // The chooser is started from inside the grant callback, so it opens only after
                // the permission request succeeds.
                runWithPermission(REQUEST_WRITR_CAMERA_PHONE_STORAGE, new PermissionListenerAdapter() {
                    @Override
                    public void onPermissionsGranted(int requestCode, List<String> perms) {
                        Intent i = createFileChooserIntent();
                        ((Activity) context).startActivityForResult(Intent.createChooser(i, "File Chooser"), FILECHOOSER_RESULTCODE);
                    }
                });
            }

            public void openFileChooser(ValueCallback valueCallback, String acceptType) {
                if (valueCallback == null) return;
                uploadMessage = valueCallback;
                runWithPermission(REQUEST_WRITR_CAMERA_PHONE_STORAGE, new PermissionListenerAdapter() {
                    @Override
                    public void onPermissionsGranted(int requestCode, List<String> perms) {
                        Intent i = createFileChooserIntent();
                        ((Activity) context).startActivityForResult(Intent.createChooser(i, "File Browser"), FILECHOOSER_RESULTCODE);

                    }
                });
            }

            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
                if (valueCallback == null) return;
                uploadMessage = valueCallback;
                runWithPermission(REQUEST_WRITR_CAMERA_PHONE_STORAGE, new PermissionListenerAdapter() {
                    @Override
                    public void onPermissionsGranted(int requestCode, List<String> perms) {
                        Intent i = createFileChooserIntent();
                        ((Activity) context).startActivityForResult(Intent.createChooser(i, "File Chooser"), FILECHOOSER_RESULTCODE);

                    }
                });
            }

            @SuppressLint("NewApi")
            @Override//文件上传
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback, FileChooserParams fileChooserParams) {
                // A callback still waiting from an earlier request is answered with null before it
                // is replaced, so the page's earlier file input is not left waiting.
                if (uploadMessageLollipop != null) {
                    uploadMessageLollipop.onReceiveValue(null);
                }
                uploadMessageLollipop = valueCallback;

                runWithPermission(REQUEST_WRITR_CAMERA_PHONE_STORAGE, new PermissionListenerAdapter() {
                    @Override
                    public void onPermissionsGranted(int requestCode, List<String> perms) {
                        Intent i = createFileChooserIntent();
                        ((Activity) context).startActivityForResult(Intent.createChooser(i, "File Chooser"), FILECHOOSER_RESULTCODE_FOR_ANDROID_5);

                    }
                });

                // Returning true tells the WebView that this code will deliver the result through
                // valueCallback, which onActivityResult does later.
                return true;
            }

            //处理拍照相关
            private Intent createFileChooserIntent() {
                // The gallery's image-only GET_CONTENT intent becomes the chooser's main intent,
                // and the camera capture is offered as an extra entry. Each call also sets a fresh
                // cameraFilePath.
                Intent galleryIntent = new Intent(Intent.ACTION_GET_CONTENT);
                galleryIntent.addCategory(Intent.CATEGORY_OPENABLE);
                galleryIntent.setType("image/*");

                Intent chooserIntent = createChooserIntent(createCameraIntent());
                chooserIntent.putExtra(Intent.EXTRA_INTENT, galleryIntent);

                return chooserIntent;
            }

            // Wraps the given intents as EXTRA_INITIAL_INTENTS of an ACTION_CHOOSER titled "File
            // Chooser". The caller then adds the main intent.
            private Intent createChooserIntent(Intent... intents) {
                Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intents);
                chooserIntent.putExtra(Intent.EXTRA_TITLE, "File Chooser");
                return chooserIntent;
            }

            private Intent createCameraIntent() {
                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                File externalDataDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
                System.out.println("externalDataDir:" + externalDataDir);
                // Photos go into a "browser-photo" folder under the public DCIM directory. mkdirs
                // creates the folder if it is missing.
                File cameraDataDir = new File(externalDataDir.getAbsolutePath() + File.separator + "browser-photo");
                cameraDataDir.mkdirs();
                // The file is named from the current time in milliseconds plus ".jpg", so each
                // camera intent gets its own path.
                cameraFilePath = cameraDataDir.getAbsolutePath() + File.separator + System.currentTimeMillis() + ".jpg";
                System.out.println("mcamerafilepath:" + cameraFilePath);
                // EXTRA_OUTPUT asks the camera to write the photo to that path. This is why the
                // result intent can come back empty and onActivityResult falls back to
                // cameraFilePath.
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(cameraFilePath)));
                return cameraIntent;
            }
        });
        loadContent();
    }

    /**
     * With an empty or null URL, shows the empty state and loads nothing. Otherwise it either
     * clears the cache and every cookie, skipping syncCookies, or writes the session cookies, then
     * loads the URL. The bridge and showNetworkError both call this to reload.
     */
    private void loadContent() {
        if (!TextUtils.isEmpty(url)) {
            if (clearCacheOnLoad) {
                //清除缓存
                webView.clearCache(true);
                //清除Cookies
                CookieSyncManager.createInstance(context);
                CookieManager.getInstance().removeAllCookie();
            } else {
                syncCookies(url);
            }
            LogUtil.log(WebViewActivity.class, "LightApp For Url:" + url);
            webView.loadUrl(this.url);
        } else {
            showEmptyView(stateView);
        }
    }

    private void syncCookies(String url) {
        // Cookies are written only when the session key is not the empty string.
        String sessionKey = UserManager.getSessionKey(null, false);
        if (!"".equals(sessionKey)) {
            HashMap<String, String> params = new HashMap<>();
            // The Access-Token value is the JSON built by buildHeaders, encrypted with the session
            // key. If encryption throws, the stack trace is printed and headToken stays null, and
            // the accessToken cookie then carries that null.
            params.putAll(buildHeaders());
            String headToken = null;
            try {
                headToken = TokenCipher.encrypt(params.get("Access-Token"), sessionKey);
            } catch (Exception e) {
                e.printStackTrace();
            }
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            // Session cookies are removed before the three cookies are set for this URL, so only
            // the fresh values are sent with the load.
            cookieManager.removeSessionCookie();// 移除会话Cookie
            StringBuilder uniqueCode = new StringBuilder().append("uniqueCode=")
                    .append(UserManager.getUniqueCode());
            cookieManager.setCookie(url, "accessToken=" + headToken);
            cookieManager.setCookie(url, uniqueCode.toString());
            cookieManager.setCookie(url, "AppType=ydxy");
        }
    }

    @Override
    public void initData() {
        // The toolbar's back arrow goes through onBackPressed, so it follows the same history rule
        // as the back key.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WebViewActivity.this.onBackPressed();//返回键
            }
        });
        // shareView exists only if initToolbar ran with shareOpen set. Without it, no click
        // handler is attached.
        if (shareOpen && shareView != null) {
            shareView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ShareHelper.showShare(getApplicationContext(), shareTitle, shareContent, shareUrl, ImageLoader2.load(shareImageUrl), null, "AppRecommend");
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        // When isKeyReturn is true, back always closes the activity. Otherwise it steps back
        // through the WebView's history first and closes only when there is nothing to go back to.
        if (!keyReturn && webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public void finish() {
        if (returnMain) {
        }
        super.finish();
    }

    @Override
    public String getPageName() {
        // Maps the navigation title to a page name by comparing it with string resources. Any
        // other title, including null, gives null.
        if (getString(R.string.can_not_login_title).equals(navigationTitle)) {
            return "common_problem";
        } else if (getString(R.string.use_instructions).equals(navigationTitle)) {
            return "use_instruction";
        } else if (getString(R.string.privacy_title).equals(navigationTitle)) {
            return "user_terms";
        }
        return null;
    }

    @Override
    public void initToolbar(ToolbarHolder holder) {
        // The title starts empty. An explicit navigationTitle is set here, and when there is none
        // the page title fills it in later through the client callbacks.
        titleView = holder.setTitleText("");
        this.titleBar = holder;
        if (titleView != null && !TextUtils.isEmpty(navigationTitle)) {
            titleView.setText(navigationTitle);
        }
        // The share text view is created only when sharing was requested, which is what initData's
        // share check relies on.
        if (shareOpen) {
            shareView = holder.setRightText("分享");
        }
    }
    @Override
    public void showNetworkError() {
        // Retrying after a network error reloads through loadContent, so the cache or cookie step
        // runs again.
        loadContent();
    }

    @Override
    protected void onDestroy() {
        // JavaScript is turned off and the view is removed from its parent before destroy()
        // releases it.
        webView.getSettings().setJavaScriptEnabled(false);
        if (webView != null) {
            ((ViewGroup) webView.getParent()).removeView(webView);
        }
        webView.destroy();
        super.onDestroy();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Single-Uri path. A picked item comes from intent.getData(). An OK result with no intent
        // at all is taken as the camera case: the photo at cameraFilePath is used if that file
        // exists, and a media scan is broadcast so it shows in the gallery. A cancelled pick sends
        // null.
        if (requestCode == FILECHOOSER_RESULTCODE) {
            if (null == uploadMessage)
                return;
            Uri result;
            if (intent != null && resultCode == RESULT_OK) {
                result = intent.getData();
            } else {
                result = null;
            }
            // This check needs intent to be null. An OK result whose intent has no data leaves
            // result null.
            if (result == null && intent == null && resultCode == RESULT_OK) {
                File cameraFile = new File(cameraFilePath);
                if (cameraFile.exists()) {
                    result = Uri.fromFile(cameraFile);
                    // 更新相册
                    context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, result));
                }
            }
            uploadMessage.onReceiveValue(result);
            uploadMessage = null;
        }

        // Uri-array path. It uses the same result rules as above, but wraps the answer in an
        // array.
        if (requestCode == FILECHOOSER_RESULTCODE_FOR_ANDROID_5) {
            if (null == uploadMessageLollipop)
                return;
            Uri result = null;
            if (intent != null && resultCode == RESULT_OK) {
                result = intent.getData();
            }

            if (result == null && intent == null && resultCode == RESULT_OK) {
                File cameraFile = new File(cameraFilePath);
                if (cameraFile.exists()) {
                    result = Uri.fromFile(cameraFile);
                    // 更新相册
                    context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, result));
                }
            }
            // One picked or captured file gives a one-element array. No file gives an empty array
            // rather than null.
            if (result != null) {
                uploadMessageLollipop.onReceiveValue(new Uri[]{result});
            } else {
                uploadMessageLollipop.onReceiveValue(new Uri[0]);
            }

            uploadMessageLollipop = null;
        }

    }

    /**
     * Builds the single Access-Token entry as JSON from the current user's id, type, session key
     * and the value passed to setXxdm. Each null or empty field becomes "", so the JSON always has
     * all four values.
     */
    private static HashMap<String, String> buildHeaders() {
        HashMap<String, String> map = new HashMap<>();
        //请求头参数
        HeadParamsEntity entity = new HeadParamsEntity();
        entity.setUserId(TextUtils.isEmpty(UserManager.getUser().getUserId()) ? "" : UserManager.getUser().getUserId());
        entity.setUserType(TextUtils.isEmpty(UserManager.getUser().getUserType()) ? "" : UserManager.getUser().getUserType());
        entity.setSessionKey(TextUtils.isEmpty(UserManager.getUser().getSession_key()) ? "" : UserManager.getUser().getSession_key());
        entity.setXxdm(TextUtils.isEmpty(UserManager.getUser().getSchoolId()) ? "" : UserManager.getUser().getSchoolId());
        map.put("Access-Token", JsonUtil.toJson(entity));
        return map;
    }
}
