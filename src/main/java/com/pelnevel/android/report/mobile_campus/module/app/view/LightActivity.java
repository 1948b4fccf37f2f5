/*
 * Hosts a light app inside a WebView. parseIntent reads the app record, title and H5 flag from the
 * launching intent; initViews configures the WebView, registers two JavaScript bridges and
 * installs a chrome client and a page client; loadPage then builds session headers and loads
 * either the app's own URL or a resolver URL carrying the app id. The chrome client handles
 * progress, geolocation prompts, file and camera pickers and fullscreen video, while the page
 * client records finished URLs in pageHistory and routes phone, SMS and map links. Picker
 * callbacks and cameraFilePath live in fields so onActivityResult can answer them under request
 * codes 1 and 2; every other code goes to the JavaScript interaction object. Downloads ask for a
 * permission, derive a file name from Content-Disposition, and either open an existing copy or
 * fetch the file with the page's cookies.
 */
package com.pelnevel.android.report.mobile_campus.module.app.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.pelnevel.android.lyyd.base.base.BaseActivityEx;
import com.pelnevel.android.lyyd.base.base.statecontroller.CampusPage;
import com.pelnevel.android.lyyd.base.config.ZoomConfig;
import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.AppEnvironment;
import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.NetHostConfig;
import com.pelnevel.android.lyyd.report.baseapp.common.util.crypto.TokenCipher;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.HeadParamsEntity;
import com.pelnevel.android.lyyd.report.baseapp.work.lifemanager.BaseApplication;
import com.pelnevel.android.lyyd.report.baseapp.work.lifemanager.user.UserManager;
import com.pelnevel.android.lyyd.report.baseapp.work.module.main.apps.AppPageHost;
import com.pelnevel.android.lyyd.report.baseapp.work.module.main.apps.AppUrlResolver;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.module.lbs.listener.LocationListener;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.module.lbs.service.LocationService;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.module.lbs.entity.LocationEntity;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.module.lbs.sdk.ILBSSdkFactory;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.webview.JSUtil;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.webview.LocateJsInteration;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.webview.YBGWebViewClient;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.webview.netrequest.FileDownloadCache;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.webview.widget.JSRunnable;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.ToolbarHolder;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.controller.stateview.Page;
import com.pelnevel.android.lyyd.report.baselibrary.framework.sdk.dao.net.FileDownloadCallback;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.DeviceUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.FileNameUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.FileOpenUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.IntentHelper;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.JsonUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.LogUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.YBGToastUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.permission.PermissionListener;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.permission.PermissionListenerAdapter;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.MultiStateView;
import com.pelnevel.android.report.mobile_campus.R;
import com.pelnevel.android.report.mobile_campus.module.app.entity.YDAPPInfo;
import com.pelnevel.android.report.mobile_campus.module.app.jsInteraction.CampusJsInteraction;

import java.io.File;
import java.lang.reflect.Field;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * APP 轻应用展示页面
 */

public class LightActivity extends BaseActivityEx implements AppPageHost {

    /**
     * Set in initViews. onDestroy sets it to null, so the lifecycle and back-key code that runs
     * after that sees null and skips the WebView.
     */
    private WebView                 webView;                        // 网页展示 view
    /**
     * Read from the "appInfo" extra in parseIntent and may be null. initZoom, the toolbar back
     * handler, onBackPressed and the non-H5 branch of loadPage call it without a null check, so
     * those paths need the extra to be present.
     */
    private YDAPPInfo.DATABean      appInfo;                        // 应用信息实体
    private MultiStateView          stateView;                      // 加载状态 view
    private ToolbarHolder           navigationBar;                  // 导航条
    /**
     * Set only when the app name is non-empty. While it stays null, onPageFinished copies each
     * page's document title into the toolbar.
     */
    private String                  pageTitle;                      // 页面标题
    private TextView                titleView;                      // 标题 view ,用于修改标题
    private CampusJsInteraction     jsInteraction;                  // JS 交互
    /**
     * Chooses the branch in loadPage. True loads the app's own URL; false loads the resolver URL
     * with the app id.
     */
    private boolean                 isH5           = false;         // 是否以 H5 形式展示
    /**
     * parseIntent overwrites it with the intent extra, which may be null. initToolbar shows it
     * only when pageTitle is empty.
     */
    private String                  navigationTitle="";             // 导航栏标题
    ProgressBar                     progressBar;
    LinearLayout                    webContainer;
    /**
     * Pending callback from the older openFileChooser path. onActivityResult answers it under
     * request code 1 and then clears it.
     */
    ValueCallback<Uri>              fileCallback;
    /**
     * Pending callback from onShowFileChooser, and only one is kept. A callback that is replaced
     * gets null first, so the earlier request is never left waiting. The field is cleared after
     * request code 2 or after a denied permission.
     */
    ValueCallback<Uri[]>            fileCallbackArray;              // 上传文件使用
    /**
     * Rewritten every time createCameraIntent runs, including when buildFileChooserIntent adds the
     * camera option, so it holds the last path offered. onActivityResult uses it only when the
     * result carries no data intent.
     */
    String                          cameraFilePath = null;          // 用于保存相机拍照照片的绝对路径
    /**
     * The single downloader behind every download started from this page by downloadWithCookies.
     */
    private FileDownloadCache       pageLoader;
    FrameLayout                     videoContainer;
    /**
     * While it is false, onBackPressed steps back through WebView history before closing the page.
     */
    private boolean                 shouldFinishOnBack = false;     // 为 true 时返回键直接关闭页面
    private AppUrlResolver          urlHelper = new AppUrlResolver(); // 加载一些应用首页 URL 的解析类
    /**
     * onPageFinished appends to it and nothing trims it, so it grows for the life of the page.
     * onBackPressed reads only its last entry.
     */
    private List<String>            pageHistory = new ArrayList<>(); // 加载的页面历史

    /**
     * The layout must contain the ids that initViews looks up: progress bar, state view, WebView,
     * web container and video container.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.mobile_campus_activity_light;
    }

    /**
     * 保存 intent 中的数据
     */
    @Override
    public boolean parseIntent(Intent intent) {

        // 获取应用的信息
        appInfo = (YDAPPInfo.DATABean) intent.getSerializableExtra("appInfo");

        // 给APPInfo设置名称
        if (appInfo != null && !TextUtils.isEmpty(appInfo.getYYMC())) {
            pageTitle = appInfo.getYYMC();
        }

        // 接收navigationTitle的值
        navigationTitle = intent.getStringExtra("navigationBarTitle");

        // 判断是否为H5
        isH5 = intent.getBooleanExtra("h5", false);

        // Always returns true, so a missing appInfo extra does not stop the activity here. Later
        // code must cope with a null appInfo.
        return true;
    }

    /**
     * The order of steps matters. initZoom reads appInfo. Both JavaScript bridges and both clients
     * are installed before loadPage issues the first loadUrl, so the first page already sees the
     * bridges and its callbacks.
     */
    @SuppressLint({"JavascriptInterface", "AddJavascriptInterface", "SetJavaScriptEnabled"})
    @Override
    public void initViews() {

        progressBar = findView(R.id.progressBar);

        // 加载状态 view
        stateView = findView(R.id.apppage_light_app_state);

        pageLoader = new FileDownloadCache();

        // 加载 webView 的网页内容
        webView = findView(R.id.common_rl_wv);

        webContainer = findView(R.id.ll_web_container);
        videoContainer = findView(R.id.flVideoContainer);

        webView.getSettings().setJavaScriptEnabled(true);                   // 支持js
        webView.getSettings().setAppCacheEnabled(true);                     // 支持缓存
        webView.getSettings().setUseWideViewPort(true);                     // 设置支持视图窗口
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true); // 支持js打开新的窗口
        // Compatibility mode lets an HTTPS page load some HTTP subresources. The setting exists
        // only from Lollipop, which is why the version check is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        }
        initZoom();
        initJsInterface();
        // Page scripts reach this object as window.ybginterface. The same instance also receives
        // activity results that match no picker code, and it is told when the activity is
        // destroyed.
        jsInteraction = new CampusJsInteraction(webView);
        webView.addJavascriptInterface(jsInteraction, "ybginterface");

        // 设置缓存模式
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        //用于地理位置拦截
        webView.getSettings().setGeolocationEnabled(true);
        // The geolocation permission database is kept in the app's private files directory.
        webView.getSettings().setGeolocationDatabasePath( getFilesDir().getPath());
        webView.getSettings().setDomStorageEnabled(true);

        // Lets pages start audio or video without a tap from the user.
        webView.getSettings().setMediaPlaybackRequiresUserGesture(false);

        webView.setVerticalScrollBarEnabled(false);
        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar hides. Any lower value shows it again, so each new navigation
                // brings the bar back; for example, progress 40 then 100 shows 40% and then hides
                // the bar.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);//加载完网页进度条消失
                } else {
                    if (progressBar.getVisibility() == View.GONE) {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                    progressBar.setProgress(newProgress);//设置进度值
                }
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onGeolocationPermissionsHidePrompt() {
                super.onGeolocationPermissionsHidePrompt();
            }

            /**
             * 用于地图的 JS API 获取到定位， 并发出 定位权限的询问弹框
             */
            @Override
            public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
                // Request code 124 is shared with the location bridge in initJsInterface. A grant
                // is passed on with retain true, so WebView remembers that origin. A denial uses
                // retain false, so the page is asked again next time.
                LightActivity.this.requestPermission(124, new PermissionListener() {
                    @Override
                    public void onPermissionsGranted(int requestCode, List<String> PermissionsDenied) {
                        callback.invoke(origin, true, true);
                    }

                    @Override
                    public void onPermissionsDenied(int requestCode, List<String> PermissionsDenied) {
                        callback.invoke(origin, false, false);
                    }
                });
            }

            // These openFileChooser overloads carry no @Override. Each shorter form passes null
            // down to the three-argument version.
            public void openFileChooser(ValueCallback<Uri> uploadFile) {
                openFileChooser(uploadFile, null);
            }

            public void openFileChooser(ValueCallback uploadMsgs, String acceptType) {
                this.openFileChooser(uploadMsgs, acceptType, null);
            }

            // acceptType and capture are ignored: the chooser always offers images plus the
            // camera. Request code 1 sends the result to fileCallback in onActivityResult.
            public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
                if (uploadFile == null) {
                    return;
                }
                fileCallback = uploadFile;

                Intent intent = buildFileChooserIntent();

                ((Activity)context).startActivityForResult(Intent.createChooser(intent, "File Chooser"), 1);

            }

            @SuppressLint("NewApi")
            @Override
            public boolean onShowFileChooser(WebView webView,
                                             final ValueCallback<Uri[]> filePathCallback, final WebChromeClient.FileChooserParams fileChooserParams) {
                // A still-pending earlier callback is answered with null, so the page's previous
                // request ends before the new one is stored.
                if (fileCallbackArray != null) {
                    fileCallbackArray.onReceiveValue(null);
                }
                fileCallbackArray = filePathCallback;

                // Request code 131 guards both the camera and the chooser. The method returns true
                // at once, and the callback is answered later from onActivityResult or
                // onPermissionsDenied.
                requestPermission(131, new PermissionListener() {
                    @Override
                    public void onPermissionsGranted(int requestCode, List<String> PermissionsDenied) {
                        boolean acceptCameraOnly = false;
                        String[] acceptTypes = fileChooserParams.getAcceptTypes();

                        if (acceptTypes != null && acceptTypes.length > 0) {
                            for (String type : acceptTypes) {
                                if (!TextUtils.isEmpty(type)) {
                                    type = type.trim();
                                    if (LightActivity.photoAcceptOfCameriya.equalsIgnoreCase(type)) {
                                        acceptCameraOnly = true;
                                        break;
                                    }
                                }
                            }
                        }
                        Intent intent;
                        if (acceptCameraOnly) {
                            intent = createCameraIntent();
                        } else {
                            intent = buildFileChooserIntent();
                            intent = Intent.createChooser(intent, "File Chooser");
                        }
                        ((Activity)context).startActivityForResult(intent, 2);
                    }

                    @Override
                    public void onPermissionsDenied(int requestCode, List<String> PermissionsDenied) {
                        // 没有允许权限导致的 请回调方法
                        if (fileCallbackArray != null) {
                            // An empty array, rather than null, tells the page that the pick ended
                            // with nothing chosen.
                            fileCallbackArray.onReceiveValue(new Uri[]{});
                        }
                        fileCallbackArray = null;
                    }
                });
                return true;
            }
            private Intent buildFileChooserIntent() {
                return buildFileChooserIntent(false);
            }

            // The image GET_CONTENT intent becomes the chooser's main intent, and the camera
            // intent is added as an extra initial option, so gallery apps and the camera appear in
            // one list.
            private Intent buildFileChooserIntent(boolean allowMultiple) {
                Intent intent = new Intent("android.intent.action.GET_CONTENT");
                intent.addCategory("android.intent.category.OPENABLE");
                intent.setType("image/*");

                // Building the camera intent here also picks a new cameraFilePath, even if the
                // user then chooses the gallery.
                Intent chooser = createChooserIntent(createCameraIntent());
                chooser.putExtra("android.intent.extra.INTENT", intent);

                if (allowMultiple) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                    }
                }
                return chooser;
            }

            private Intent createChooserIntent(Intent... intents) {
                Intent chooser = new Intent("android.intent.action.CHOOSER");
                chooser.putExtra("android.intent.extra.INITIAL_INTENTS", intents);
                chooser.putExtra("android.intent.extra.TITLE", "File Chooser");
                return chooser;
            }

            // Creates DCIM/browser-photo if needed and ignores a failed mkdirs. The photo is named
            // after the current millisecond time, for example browser-photo/<millis>.jpg.
            // EXTRA_OUTPUT makes the camera write to that path, which is why onActivityResult gets
            // no data intent and falls back to cameraFilePath.
            final Intent createCameraIntent() {

                Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                File externalDataDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
                System.out.println("externalDataDir:" + externalDataDir);
                File cameraDataDir = new File(externalDataDir.getAbsolutePath() + File.separator + "browser-photo");
                cameraDataDir.mkdirs();
                cameraFilePath = cameraDataDir.getAbsolutePath() + File.separator + System.currentTimeMillis() + ".jpg";
                System.out.println("mcamerafilepath:" + cameraFilePath);
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(cameraFilePath)));
                return takePictureIntent;
            }

            /**
             * 全屏播放配置
             */
            private WebChromeClient.CustomViewCallback customViewCallback;

            // Starts fullscreen video: flips the orientation, hides the page container and shows
            // WebView's video view in videoContainer. The callback is kept so onHideCustomView can
            // tell WebView the view is gone.
            @Override
            public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
                LogUtil.info(LightActivity.class, "onShowCustomView");
                toggleOrientation();
                webContainer.setVisibility(View.GONE);
                videoContainer.setVisibility(View.VISIBLE);
                videoContainer.addView(view);
                customViewCallback = callback;
                super.onShowCustomView(view, callback);
            }

            @Override
            public void onHideCustomView() {
                LogUtil.info(LightActivity.class, "onHideCustomView");
                // Undoes the flip by toggling again, so every show must be paired with a hide. The
                // video view is removed before WebView is notified.
                toggleOrientation();
                webContainer.setVisibility(View.VISIBLE);
                videoContainer.setVisibility(View.GONE);
                videoContainer.removeAllViews();
                customViewCallback.onCustomViewHidden();
                super.onHideCustomView();
            }

            /* 切换横竖屏 */
            private void toggleOrientation() {
                // Reads the current orientation instead of a saved one. Portrait becomes
                // landscape, and anything else becomes portrait. onConfigurationChanged then sets
                // the matching fullscreen flags.
                int orientation = getResources().getConfiguration().orientation;
                if (orientation==Configuration.ORIENTATION_PORTRAIT) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE); // 横屏
                    LogUtil.info(LightActivity.class,"横屏");
                } else {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    LogUtil.info(LightActivity.class,"竖屏");
                }
            }


        });
        // Each override calls the YBGWebViewClient version first, or falls back to it, so the base
        // handling still runs.
        webView.setWebViewClient(new YBGWebViewClient(context) {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // 设置WebView的标题
                if (titleView != null && TextUtils.isEmpty(pageTitle)) {
                    titleView.setText(view.getTitle());
                }
                // Every finished load is recorded, including reloads, so the same URL can appear
                // many times.
                if (pageHistory != null) {
                    pageHistory.add(url);
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCod, String description, String failingUrl) {
                // Bad or unsupported URLs show the empty state, a timeout shows the network-error
                // state, and every other code shows the generic error view.
                switch (errorCod) {
                    case ERROR_BAD_URL:
                    case ERROR_UNSUPPORTED_SCHEME:
                        showEmptyView(stateView);
                        break;
                    case ERROR_TIMEOUT:
                        showEmptyView(stateView, Page.NETWORK_ERROR);
                        break;
                    default:
                        showErrorView(stateView);
                        break;
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //处理高德、百度地图链接
                if (url.contains("m.amap.com") || url.contains("map.baidu.com")) {
                    view.loadUrl(url);
                    return true;
                } else if (url.contains("tel:")) {
                    LogUtil.d(LightActivity.class, url);
                    String phoneNum = url.substring(Math.max(url.lastIndexOf("/"), url.lastIndexOf(":")) + 1);
                    Intent i = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", phoneNum, null));
                    LogUtil.d(LightActivity.class, phoneNum);
                    startActivity(i);
                    return true;
                }else if (url.contains("sms:")) {
                    LogUtil.d(LightActivity.class, url);
                    String phoneNum = url.substring(Math.max(url.lastIndexOf("/"), url.lastIndexOf(":")) + 1);
                    IntentHelper.sendSms(LightActivity.this.context, phoneNum);
                    return true;
                }
                // Every other URL is left to the base client's rule.
                return super.shouldOverrideUrlLoading(view, url);
            }
        });

        // 加载页面
        loadPage();
    }

    /**
     * 用于给页面注入JS
     */

    private void initJsInterface() {
        // Page scripts reach this object as window.ybgLightApp. Methods marked
        // @JavascriptInterface run on a WebView background thread, which is why location results
        // are posted back through mWebView.post before touching the page.
        webView.addJavascriptInterface(new LocateJsInteration(webView) {
            @JavascriptInterface
            @Override
            public void clickOnAndroid() {
                LogUtil.d(LightActivity.class,"clickOnAndroid");
                // Uses the same request code 124 as the geolocation prompt. The adapter handles
                // only a grant, so a denial does nothing.
                LightActivity.this.requestPermission(124, new PermissionListenerAdapter() {
                    @Override
                    public void onPermissionsGranted(int requestCode, List<String> PermissionsDenied) {
                        // LocationService is initialised on every click and released in onDestroy.
                        LocationService.init(LightActivity.this.context, ILBSSdkFactory.LSBTYPE.AMAP);
                        LocationService.requestLocation(new LocationListener() {
                            @Override
                            public void onLocationChanged(final LocationEntity locateResultEntity) {
                                mWebView.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Calls the page function funFromjs with address,
                                        // latitude, longitude and device id. With the default
                                        // locale, %f prints six decimals, for example 30.5 becomes
                                        // 30.500000, and in locales that use a decimal comma it
                                        // prints 30,500000.
                                        mWebView.loadUrl(String.format(Locale.getDefault(),
                                                "javascript:funFromjs('%s','%f','%f','%s')",
                                                locateResultEntity.getAddr(),
                                                locateResultEntity.getLatitude(),
                                                locateResultEntity.getLongitude(),
                                                DeviceUtil.getDeviceId(LightActivity.this.context)));
                                    }
                                });
                            }

                            @Override
                            public void onLocationFailed() {
                                LogUtil.d(LightActivity.class,"fetchLocationFailed");
                            }

                        });
                    }
                });
            }

            @JavascriptInterface
            @Override
            public void signInSuccess() {
                // Closing goes through JSUtil.processJSRunnable with the WebView, whereas
                // closeWindow calls finish directly. Both end the activity.
                JSUtil.processJSRunnable(new JSRunnable(mWebView) {
                    @Override
                    public void run() {
                        LightActivity.this.finish();
                    }
                });
            }

            @JavascriptInterface
            @Override
            public void closeWindow() {
                LightActivity.this.finish();
            }
        },"ybgLightApp");
    }

    /**
     * 判断是否允许缩放
     */
    private void initZoom(){
        // Zoom is switched on or off per app id through ZoomConfig. The on-screen zoom buttons
        // stay hidden either way, leaving only pinch zoom. appInfo must not be null here.
        boolean isZoom = ZoomConfig.isZoomEnabled(appInfo.getYYID());
        webView.getSettings().setSupportZoom(isZoom);
        webView.getSettings().setBuiltInZoomControls(isZoom);
        webView.getSettings().setDisplayZoomControls(false); //隐藏原生的缩放控件

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape sets FLAG_FULLSCREEN and portrait sets the force-not-fullscreen flag, so
        // fullscreen video started by toggleOrientation also hides the status bar. Any other
        // orientation leaves the flags unchanged.
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_PORTRAIT: //竖屏
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                break;
            case Configuration.ORIENTATION_LANDSCAPE: //横屏
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                break;
        }

        // 横竖屏切换后通过反射把输入法的下一个服务 view 设为 WebView
        if(webView != null){
            // After a rotation, the input method's private mNextServedView field is set to the
            // WebView by reflection. This is posted so it runs later on the UI thread. If the
            // class or field is absent, the exception is printed and nothing else changes.
            webView.post(new Runnable() {
                @Override
                public void run() {
                    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    try {
                        Class<?> cls = Class.forName("android.view.inputmethod.InputMethodManager");
                        Field declaredField = cls.getDeclaredField("mNextServedView");
                        declaredField.setAccessible(true);
                        declaredField.set(imm, webView);
                    } catch (NoSuchFieldException e) {
                        e.printStackTrace();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * 加载页面
     */
    private void loadPage() {
        // With no network the empty view shows the network-error page and nothing loads. reload
        // calls this method again.
        if (!DeviceUtil.isNetworkAvailable(BaseApplication.application)) {
            showEmptyView(stateView, CampusPage.ERROR_NETWORK);
            return;
        }
        // An empty session key means no signed-in user and leads to the empty view at the end.
        // Only an exact empty string is tested.
        String token = UserManager.getSessionKey(null, false);
        String accessToken = null;
        if (!"".equals(token)) {
            HashMap<String, String> headers = new HashMap<>();

            try {
                // The Access-Token header is the JSON from buildHeaders, encrypted with the
                // session token. If encryption throws, the header value stays null.
                accessToken = TokenCipher.encrypt(buildHeaders().get("Access-Token"), token);
            } catch (Exception e) {
                e.printStackTrace();
            }
            headers.put("Access-Token", accessToken);
            headers.put("Unique-Code",UserManager.getUniqueCode());
            headers.put("AppType", "ydxy");
            // 以 H5 形式展示页面
            if (isH5) {
                if (appInfo != null) {
                    // YiClassroom has its cache and Web storage cleared instead of getting cookies
                    // written. The cookie wipe depends on shouldClearCache, which returns false.
                    if ("YiClassroom".equals(appInfo.getYYID())) {//YiClassroom 单独处理
                        if(shouldClearCache()){
                            CookieSyncManager.createInstance(context);
                            CookieManager.getInstance().removeAllCookie();
                        }
                        webView.clearCache(true);

                        WebStorage.getInstance().deleteAllData();
                    }else{
                        // Every other app gets the session written as cookies for the same URL
                        // that is loaded next.
                        setCookies("6".equals(appInfo.getLX()) ? (NetHostConfig.getBaseUrl()+appInfo.getURL()) : appInfo.getURL());
                    }
                    LogUtil.d(getClass(),"轻应用请求的地址："+appInfo.getURL());
                    // These two app ids load without the extra headers and rely on the cookies set
                    // just above.
                    if(appInfo.getYYID().equals("leavingSchool")||appInfo.getYYID().equals("leavingTask")){
                        webView.loadUrl(appInfo.getURL());
                    }else{
                        String url ="6".equals(appInfo.getLX()) ? (NetHostConfig.getBaseUrl()+appInfo.getURL()) : appInfo.getURL();
                        webView.loadUrl(url, headers);
                    }
                }
            } else {
                if(shouldClearCache()){
                    CookieSyncManager.createInstance(context);
                    CookieManager.getInstance().removeAllCookie();
                }
                //清除缓存
                webView.clearCache(true);

                WebStorage.getInstance().deleteAllData();

                // 以webView的形式展示页面
                webView.loadUrl(urlHelper.getUrl(AppUrlResolver.LIGHT_APP_URL) + "?yyid=" + appInfo.getYYID(), headers);
            }
        } else {
            showEmptyView(stateView);
        }
    }

    /**
     * Writes three cookies for url: accessToken, uniqueCode and AppType=ydxy, matching the headers
     * that loadPage sends. Web storage is wiped on every call. With an empty session key the
     * method does nothing.
     */
    private void setCookies(String url){
        String token = UserManager.getSessionKey(null, false);
        String accessToken = null;
        if (!"".equals(token)) {
            HashMap<String, String> headers = new HashMap<>();

            try {
                accessToken = TokenCipher.encrypt(buildHeaders().get("Access-Token"), token);
            } catch (Exception e) {
                e.printStackTrace();
            }

            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            if(shouldClearCache()){
                cookieManager.removeSessionCookie();
                cookieManager.removeAllCookie();
            }
            WebStorage.getInstance().deleteAllData();
            String uniqueCode = "uniqueCode="+ UserManager.getUniqueCode();
            String accessTo = "accessToken="+ accessToken;
            String appType = "AppType=ydxy";
            cookieManager.setCookie(url, accessTo);
            cookieManager.setCookie(url,uniqueCode);
            cookieManager.setCookie(url, appType);
        }
    }



    /**
     * 初始化数据和设置视图监听事件
     */
    @Override
    public void initData() {

        // Toolbar back goes back in WebView history only when the app has a name, is not gaode,
        // and history exists; otherwise it closes the page. A null webView makes the click do
        // nothing.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (webView != null) {
                    if (!TextUtils.isEmpty(appInfo.getYYMC()) && !appInfo.getYYID().equals("gaode")
                            && webView.canGoBack()) {
                        webView.goBack();
                    } else {
                        finish();
                    }
                }
            }
        });



        // Downloads use request code 126. The adapter ignores a denial, so the download is simply
        // dropped.
        webView.setDownloadListener(new DownloadListener() {

            @Override
            public void onDownloadStart(final String url, final String userAgent, final String contentDisposition,
                                        final String mimetype, final long contentLength) {
                requestPermission(126, new PermissionListenerAdapter() {
                    @Override
                    public void onPermissionsGranted(int requestCode, List<String> PermissionsDenied) {
                        downloadFile(url, userAgent, contentDisposition, mimetype, contentLength);
                    }
                });
            }
        });
    }

    /**
     * Turns Content-Disposition into a file name. It then opens the file if a copy already exists
     * in the download directory, or downloads it with the page's cookies.
     */
    private void downloadFile(String url, String userAgent, String contentDisposition,
                                  String mimetype, long contentLength) {
        String savePath;

        Context context = this.context;
        if (context == null) {
            return;
        }
        // Stops the WebView's current load before the file is handled.
        webView.stopLoading();

        // Quotes are removed first. An "attachment;filename=" prefix of 20 characters is dropped;
        // otherwise the text after the first "ame=" is used; anything else falls back to the MD5
        // hex of the URL. For example, attachment;filename="a.pdf" gives a.pdf and inline;
        // name=b.doc gives b.doc.
        if (TextUtils.isEmpty(contentDisposition)) {
            contentDisposition = md5(url);
        } else {
            if (contentDisposition.replace("\"", "").startsWith("attachment;filename=")) {
                contentDisposition = contentDisposition.replace("\"", "").substring(20);
            } else if (contentDisposition.replace("\"", "").contains("ame=")){
                contentDisposition = contentDisposition.replace("\"", "")
                        .substring(contentDisposition.replace("\"", "").indexOf("ame=") + 4);
            } else {
                contentDisposition = md5(url);
            }
        }

        // File.getName keeps only the last path segment, so ../../x.apk becomes x.apk. An empty
        // name, "." or ".." falls back to the MD5 name.
        contentDisposition = new File(contentDisposition).getName();
        if (TextUtils.isEmpty(contentDisposition) || ".".equals(contentDisposition)
                || "..".equals(contentDisposition)) {
            contentDisposition = md5(url);
        }

        savePath = AppEnvironment.downloadDir + File.separator;

        // FileNameUtil picks the name within savePath. The directory is created afterwards, and if
        // mkdirs fails the download is abandoned without a message.
        String fileName = FileNameUtil.getAvailableFileName(savePath, contentDisposition);
        File dir = new File(AppEnvironment.downloadDir);
        if (!dir.exists()) {
            if (!dir.mkdirs()) {
                return;
            }
        }

        File file = new File(dir, fileName);

        Uri uri = Uri.parse(url);

        LogUtil.d(LightActivity.class,"待下载地址"+url);

        // A file that already exists is opened instead of downloaded again. A missing handler app
        // shows a toast instead of throwing.
        if (file.exists()) {
            Intent intent = FileOpenUtil.getOpenFileIntent(file.getAbsolutePath());
            if(intent==null){
                YBGToastUtil.showErrorFor(context,"不支持打开", Toast.LENGTH_SHORT);
            }else{
                try {
                    openActivity(intent);
                } catch(ActivityNotFoundException e) {
                    e.printStackTrace();
                    YBGToastUtil.showErrorFor(context,"找不到与此类文件关联的应用", Toast.LENGTH_SHORT);
                }
            }
        } else {
            // The cookies WebView holds for this URL are forwarded, so the download carries the
            // same session as the page.
            String cookies = CookieManager.getInstance().getCookie(url);
            Map<String,String> headers = new HashMap<>();
            if(!TextUtils.isEmpty(cookies)){
                headers.put("Cookie",cookies);
            }
            downloadWithCookies(url,file.getAbsolutePath(),headers);
        }
    }


    @Override
    protected void onDestroy() {
        // The WebView is detached from its parent before destroy, then the field is set to null so
        // later callbacks skip it. Location updates are released, and jsInteraction is notified
        // last, after super.onDestroy.
        webView.getSettings().setJavaScriptEnabled(false);
        if (webView != null) {
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
        }
        webView = null;
        LocationService.release();
        LogUtil.log(3546,"--onDestroy 1-->"+System.currentTimeMillis());
        super.onDestroy();
        LogUtil.log(3546,"--onDestroy 2-->"+System.currentTimeMillis());
        jsInteraction.onDestroy();
    }

    @Override
    protected void onPause() {
        // onPause and onResume are forwarded to the WebView so its extra processing, such as
        // media, follows the activity.
        if (webView != null) {
            webView.onPause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        if (webView != null) {
            webView.onResume();
        }
        super.onResume();
    }

    /**
     * 重写物理点击事件，点击回退键时，如果存在webView历史，则退到webView的历史，否则直接关闭页面
     */
    @Override
    public void onBackPressed() {
        // For freeClassroom, when the last finished URL is the backIndex page, the activity
        // finishes here. The back logic below still runs afterwards.
        if ((appInfo.getYYID().equals("freeClassroom")) && (pageHistory != null) && (pageHistory.size() > ZERO)
                && (pageHistory.get(pageHistory.size()-1).contains("/thirdpart/freeclassroom/backIndex"))) {
            super.finish();
        }
        // canGoBack decides between stepping back in history and closing. super.onBackPressed is
        // never called; closing always goes through super.finish.
        if(!shouldFinishOnBack){
            if (webView != null) {
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    super.finish();
                }
            }else{
                super.finish();
            }
        }else {
            super.finish();
        }


    }

    /**
     * 绑定 Toolbar
     */
    @Override
    public void initToolbar(final ToolbarHolder toolbar) {
        // setTitle("") returns the title view that onPageFinished may fill later, and toolBarView
        // is hidden. Title priority is the app name, then the navigationBarTitle extra, otherwise
        // empty. The right-hand 关闭 text always closes the page, whatever the history.
        titleView = toolbar.setTitle("");
        navigationBar = toolbar;
        this.navigationBar.getContainer().findViewById(R.id.toolBarView).setVisibility(View.GONE);

        // 设置标题
        if (titleView != null) {
            if (!TextUtils.isEmpty(pageTitle)) {
                titleView.setText(pageTitle);
            } else if(!TextUtils.isEmpty(navigationTitle)){
                titleView.setText(navigationTitle);
            }
        }
        this.navigationBar.setRightText("关闭").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Returns null, so AppPageHost callers get no URL from this page.
     */
    @Override
    public String getPageUrl() {
        return null;
    }

    @Override
    public void reload() {
        // Runs the whole load again, including the network check, header building and cache
        // clearing.
        loadPage();
    }

    /**
     * 接收选择回传的图片
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 1 answers the older single-file picker, code 2 answers the onShowFileChooser
        // picker, and any other code goes to jsInteraction.
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1) {
            // no file chooser waiting: the photo the page's picture chooser took
            if (null == fileCallback) {
                jsInteraction.processActivityForResult(requestCode,resultCode,data);
                return;
            }
            Uri result = null;
            // A picker returns its choice in data. A camera given EXTRA_OUTPUT returns OK with no
            // data, so the file at cameraFilePath is used if it exists and the media scanner is
            // told about it. A cancel leaves the result null.
            if (data != null && resultCode == Activity.RESULT_OK) {
                result = data.getData();
            }

            if (null == result && null == data && resultCode == Activity.RESULT_OK) {
                File file = new File(cameraFilePath);
                if (file.exists()) {
                    result = Uri.fromFile(file);
                    context.sendBroadcast(new Intent(
                            Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, result));
                }
            }

            // The callback is answered exactly once, with null on cancel, and then cleared so any
            // later result is ignored.
            fileCallback.onReceiveValue(result);
            fileCallback = null;

        } else if (requestCode == 2) {
            // Without a pending callback, for example one already answered when a new chooser
            // opened, the result is dropped.
            if (null == fileCallbackArray) {
                return;
            }
            Uri result = null;

            if (data != null && resultCode == Activity.RESULT_OK) {
                result = data.getData();
            }

            if (null == result && null == data && resultCode == Activity.RESULT_OK) {
                File file = new File(cameraFilePath);
                if (file.exists()) {
                    result = Uri.fromFile(file);
                    context.sendBroadcast(new Intent(
                            Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, result));
                }
            }

            // One chosen Uri becomes a one-element array; no result becomes an empty array.
            if (null != result) {
                fileCallbackArray.onReceiveValue(new Uri[]{result});
            } else {
                fileCallbackArray.onReceiveValue(new Uri[]{});
            }

            fileCallbackArray = null;
        }else{
            jsInteraction.processActivityForResult(requestCode,resultCode,data);
        }
    }

    /**
     * Registers callbacks on pageLoader for this URL, then starts the download to savePath with
     * the given headers. On success the file is renamed to savePath if it was written elsewhere,
     * then opened. A failure shows the downloader's description, and onFinish always dismisses the
     * loading dialog.
     */
    private void downloadWithCookies(String url,final String savePath,Map<String,String> headers) {
        showLoading(true);
        pageLoader.addCallback(url, new FileDownloadCallback<File>() {

            @Override
            public void onSuccess(File result, Object param) {
                showToastWithDuration("下载完成",Toast.LENGTH_SHORT);

                if(!savePath.equals(result.getAbsolutePath())){
                    result.renameTo(new File(savePath));
                }

                Intent intent = FileOpenUtil.getOpenFileIntent(savePath);
                if(intent==null){
                    YBGToastUtil.showErrorFor(context,"不支持打开", Toast.LENGTH_SHORT);
                }else{
                    openActivity(intent);
                }
            }

            @Override
            public void onFailure(int code, String desc, String targetPath, Object param) {
                showShortToast(desc);
            }

            @Override
            public void onFinish(Object param) {
                dismissLoadingDialog();
            }

            @Override
            public void onStart(Object param) {
                super.onStart(param);
                showLoading(true);
            }
        }).download(url, savePath, headers);
    }

    /**
     * 是否清除 Cookie
     */
    private boolean shouldClearCache(){
        // Returns false, so loadPage and setCookies skip every cookie wipe that depends on it,
        // while cache and Web storage are still cleared.
        return false;
    }

    /**
     * The accept type that onShowFileChooser treats as a request to open the camera directly.
     */
    private static final String photoAcceptOfCameriya = "onlycamera/*";
    private static final int ZERO = 0x0;

    /**
     * Builds a single Access-Token entry holding the JSON of the current user's id, type, session
     * key and school id. A null or empty field becomes "", so the JSON always has all four.
     * UserManager.getUser() must not be null.
     */
    private static HashMap<String, String> buildHeaders() {
        HashMap<String, String> accessTokenParams = new HashMap<>();
        HeadParamsEntity headParamsEntity = new HeadParamsEntity();
        headParamsEntity.setUserId(TextUtils.isEmpty(UserManager.getUser().getUserId()) ? "" : UserManager.getUser().getUserId());
        headParamsEntity.setUserType(TextUtils.isEmpty(UserManager.getUser().getUserType()) ? "" : UserManager.getUser().getUserType());
        headParamsEntity.setSessionKey(TextUtils.isEmpty(UserManager.getUser().getSession_key()) ? "" : UserManager.getUser().getSession_key());
        headParamsEntity.setXxdm(TextUtils.isEmpty(UserManager.getUser().getSchoolId()) ? "" : UserManager.getUser().getSchoolId());
        accessTokenParams.put("Access-Token", JsonUtil.toJson(headParamsEntity));
        return accessTokenParams;
    }

    /**
     * Returns the MD5 of the string's bytes in the platform default charset as 32 lowercase hex
     * characters; callers use it as a fallback file name. If MD5 is unavailable it returns
     * String.hashCode in decimal, which can be negative.
     */
    public static String md5(String string) {
        byte[] hash;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(string.getBytes());
            hash = digest.digest();

        } catch (NoSuchAlgorithmException e) {
            return String.valueOf(string.hashCode());
        }
        return toHex(hash);
    }

    /**
     * Each byte is masked to 0..255 and written as two lowercase hex digits, with a leading 0 for
     * single digits. For example, byte -1 gives ff and byte 10 gives 0a.
     */
    private static String toHex(byte[] bytes) {
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            int byteVal = b & 0xff;
            String byteHex = Integer.toHexString(byteVal);
            if (byteHex.length() == 1) {
                hex.append('0');
            }
            hex.append(byteHex);
        }
        return hex.toString();
    }
}
