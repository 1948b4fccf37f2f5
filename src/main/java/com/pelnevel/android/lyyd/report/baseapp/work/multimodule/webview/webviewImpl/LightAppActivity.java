/*
 * Hosts a web page in a WebView and bridges it to native features: downloads, location, photo
 * picking and payment results. initViews reads the app description, title and flags from the
 * launching Intent, configures the WebView with two JavaScript bridges, a chrome client and a page
 * client, and then calls loadMainUrl, which sends encrypted session headers. Downloads are saved
 * in the external cache directory under a name taken from Content-Disposition or from an MD5 of
 * the URL, and a file that already exists is opened instead of fetched again. File-chooser
 * callbacks wait in fields until onActivityResult completes them under request code 1 or 2.
 * Payment results arrive as local broadcasts and are passed on to page JavaScript, and onDestroy
 * tears down the WebView, the receiver and the location service.
 */
package com.pelnevel.android.lyyd.report.baseapp.work.multimodule.webview.webviewImpl;

import com.pelnevel.android.lyyd.report.baselibrary.framework.util.BaseToastUtil;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import com.pelnevel.android.lyyd.report.baseapp.R;
import com.pelnevel.android.lyyd.report.baseapp.common.util.crypto.TokenCipher;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.HeadParamsEntity;
import com.pelnevel.android.lyyd.report.baseapp.work.lifemanager.BaseApplication;
import com.pelnevel.android.lyyd.report.baseapp.work.lifemanager.user.UserManager;
import com.pelnevel.android.lyyd.report.baseapp.work.module.main.apps.AppPageHost;
import com.pelnevel.android.lyyd.report.baseapp.work.module.main.apps.entity.AppInfo;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.module.lbs.listener.LocationListener;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.module.lbs.service.LocationService;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.module.lbs.entity.LocationEntity;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.webview.CommonJsInteraction;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.webview.JSUtil;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.webview.LocateJsInteration;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.webview.YBGWebViewClient;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.webview.netrequest.FileDownloadCache;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.webview.widget.JSRunnable;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.BaseActivity;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.controller.stateview.Page;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.ToolbarHolder;
import com.pelnevel.android.lyyd.report.baselibrary.framework.sdk.dao.net.FileDownloadCallback;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.JsonUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.LogUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.FileOpenUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.DeviceUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.permission.PermissionListener;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.permission.PermissionListenerAdapter;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.MultiStateView;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 轻应用界面
 */
@Deprecated
public class LightAppActivity extends BaseActivity implements AppPageHost {
    /**
     * Assigned in initViews and set to null in onDestroy, so the notify methods check it for null
     * before calling into the page.
     */
    private WebView webView;
    /**
     * Single-Uri callback from the openFileChooser overloads; it is answered and cleared in
     * onActivityResult under request code 1.
     */
    ValueCallback<Uri> fileUploadCallback;
    /**
     * Array callback from onShowFileChooser, answered under request code 2; at most one is
     * pending, because a new chooser first answers the old one with null.
     */
    ValueCallback<Uri[]> filePathCallback;
    /**
     * Created in initViews; its callbacks are cleared in onDestroy so a finished download cannot
     * reach a destroyed activity.
     */
    private FileDownloadCache downloader;
    /**
     * Created in setTitleBar; onPageFinished overwrites it with each page's own title, so
     * navigationTitle shows only until the first page finishes loading.
     */
    private TextView titleView;
    private String params;

    /**
     * Returns 32 lowercase hex characters, e.g. for use as a download file name; getBytes() uses
     * the platform default charset. If MD5 is unavailable, the fallback is the decimal hashCode,
     * which may be negative, such as "-1234".
     */
    public static String md5(String string) {
        byte[] hash;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(string.getBytes());
            hash = digest.digest();
            return bytesToHex(hash);
        } catch (NoSuchAlgorithmException e) {
            return String.valueOf(string.hashCode());
        }
    }

    /**
     * Turns backslashes into slashes so File.getName keeps only the text after the last separator,
     * e.g. "docs\\a.pdf" gives "a.pdf". It returns null for an empty name, "." or "..", and the
     * caller then falls back to md5(url), so the chosen name carries no directory part.
     */
    private static String lastPathSegment(String name) {
        String segment = new File(name.replace('\\', '/')).getName();
        if (TextUtils.isEmpty(segment) || ".".equals(segment) || "..".equals(segment)) {
            return null;
        }
        return segment;
    }

    /**
     * Masking with 0xFF maps negative bytes to 0–255, and single digits get a leading zero, e.g.
     * byte -1 gives "ff" and byte 10 gives "0a", so the output is always twice as long as the
     * input.
     */
    private static String bytesToHex(byte[] bytes) {
        StringBuilder hex = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            String hexString = Integer.toHexString(0xFF & bytes[i]);
            if (hexString.length() == 1) {
                hex.append('0');
            }
            hex.append(hexString);
        }
        return hex.toString();
    }

    /**
     * Copies the current user's id, type, session key and school id into a HeadParamsEntity, with
     * empty or null values stored as "", and serialises it to JSON under "Access-Token". Callers
     * encrypt this JSON with the session key; the plain map is never sent.
     */
    private static HashMap<String, String> buildHeaders() {
        HashMap<String, String> hashMap = new HashMap<>();
        HeadParamsEntity paramsEntity = new HeadParamsEntity();
        paramsEntity.setUserId(TextUtils.isEmpty(UserManager.getUser().getUserId()) ? "" : UserManager.getUser()
                .getUserId());
        paramsEntity.setUserType(TextUtils.isEmpty(UserManager.getUser().getUserType()) ? "" : UserManager
                .getUser().getUserType());
        paramsEntity.setSessionKey(TextUtils.isEmpty(UserManager.getUser().getSession_key()) ? ""
                : UserManager.getUser().getSession_key());
        paramsEntity.setXxdm(TextUtils.isEmpty(UserManager.getUser().getSchoolId()) ? "" : UserManager
                .getUser().getSchoolId());
        hashMap.put("Access-Token", JsonUtil.toJson(paramsEntity));
        return hashMap;
    }

    @Override
    protected int getLayoutId() {
        // The layout must contain common_rl_wv and apppage_light_app_state, because initViews
        // looks up both views by these ids.
        return R.layout.apppage_light_app;
    }

    /**
     * Taken from the "h5" extra; while it is false, loadMainUrl loads no URL at all.
     */
    private boolean isH5 = false;

    /**
     * Taken from the "navigationBarTitle" extra and shown by setTitleBar when it is not empty.
     */
    private String navigationTitle = "";

    /**
     * Registers the pay receiver, reads the Intent extras, then configures settings, bridges and
     * clients, and calls loadMainUrl last so every listener is attached before the first page
     * starts loading.
     */
    @SuppressLint({"JavascriptInterface", "AddJavascriptInterface", "SetJavaScriptEnabled"})
    @Override
    public void initViews() {
        // Registered with LocalBroadcastManager for the "wechat_pay" action; onDestroy unregisters
        // the same receiver instance.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("wechat_pay");
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(payReceiver, intentFilter);

        // appInfo may be null when the extra is missing; most later uses check for that before
        // reading it.
        this.appInfo = (AppInfo) getIntent().getSerializableExtra("appInfo");
        this.navigationTitle = getIntent().getStringExtra("navigationBarTitle");
        this.isH5 = getIntent().getBooleanExtra("h5", false);
        this.params = getIntent().getStringExtra("params");
        webView = (WebView) findView(R.id.common_rl_wv);
        downloader = new FileDownloadCache();
        String dbName = "";
        if (appInfo != null && !TextUtils.isEmpty(appInfo.getYYID())) {
            dbName = appInfo.getYYID();
        }
        stateView = (MultiStateView) findView(R.id.apppage_light_app_state);

        // When the app's GPS flag is "1", location availability is checked up front; the boolean
        // result is not used here.
        if(appInfo != null && "1".equals(appInfo.getGPS())) {
            LocationService.checkLocationEnabled(context);
        }
        // Every download the page starts is routed here instead of to the system download manager.
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(final String url, String userAgent, String contentDisposition,
                                        String mimetype, long contentLength) {
                if (context == null) {
                    return;
                }
                // The current load is stopped first, and only then is the download handled.
                webView.stopLoading();
                String filename = "";
                // Name choice, traced: no header gives md5(url); attachment;filename="a.pdf" loses
                // its quotes and gives "a.pdf"; attachment; filename="a.pdf", with a space, does
                // not match the prefix and gives md5(url); any other header also gives md5(url).
                if (TextUtils.isEmpty(contentDisposition)) {
                    filename = md5(url);
                } else {
                    filename = contentDisposition.replace("\"", "");
                    if (filename.startsWith("attachment;filename=")) {
                        filename = lastPathSegment(filename.substring("attachment;filename=".length()));
                        if (filename == null) {
                            filename = md5(url);
                        }
                    } else {
                        filename = md5(url);
                    }
                }

                // The method returns only when the directory is missing and cannot be created.
                File extCache = getApplicationContext().getExternalCacheDir();
                if (extCache != null && !extCache.exists() && !extCache.mkdirs()) {
                    return;
                }

                final File f = new File(extCache, filename);
                final Uri uri = Uri.parse(url);
                LogUtil.d(LightAppActivity.class, "待下载地址" + url);

                // A file with the same name is opened directly instead of downloaded again, so a
                // repeat click on the same URL reuses the cached copy.
                if (f.exists()) {
                    final Intent intent = FileOpenUtil.getOpenIntent(f.getAbsolutePath());
                    if (intent == null) {
                        // 打开文件失败
                        BaseToastUtil.showMsgFor(context, "文件不支持预览", Toast.LENGTH_SHORT);
                    } else {
                        openActivity(intent);
                    }
                } else {
                    // The page's cookies for the download URL go into the Cookie header, so the
                    // request is made in the same session as the page.
                    String cookies = CookieManager.getInstance().getCookie(url);
                    Map<String, String> map = new HashMap<>();
                    if (!TextUtils.isEmpty(cookies)) {
                        map.put("Cookie", cookies);
                    }

                    downloadFile(url, f.getAbsolutePath(), map);
                }
            }
        });

        // 支持javascript
        webView.getSettings().setJavaScriptEnabled(true);
        // 启用应用缓存
        webView.getSettings().setAppCacheEnabled(true);

        /**以下是地理位置定位需要添加的代码**/
        //启用数据库
        webView.getSettings().setDatabaseEnabled(true);
        //设置定位的数据库路径
        String dir = getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
        //启用地理定位
        webView.getSettings().setGeolocationEnabled(true);
        //设置定位的数据库路径
        webView.getSettings().setGeolocationDatabasePath(dir);
        // Enables the page's localStorage and sessionStorage.
        webView.getSettings().setDomStorageEnabled(true);

        // Exposed to scripts as "ybgLightApp". JavascriptInterface methods run on a WebView
        // background thread, so work aimed at the page is wrapped in a JSRunnable and handed to
        // JSUtil.processJSRunnable instead of running inline.
        LocateJsInteration locateJsInteration = new LocateJsInteration(webView) {
            @JavascriptInterface
            @Override
            public void clickOnAndroid() {
                // Continues only when location services are on and the GPS flag is "1"; after
                // permission request 133 is granted, it initialises LocationService and asks for a
                // single location.
                if(LocationService.checkLocationEnabled(context) && "1".equals(appInfo.getGPS())){
                    requestPermission(133, new PermissionListenerAdapter() {
                        @Override
                        public void onPermissionsGranted(int requestCode, List<String> perms) {
                            // 定位
                            LocationService.init(context);
                            LocationService.requestLocation(new LocationListener() {

                                @Override
                                public void onLocationReceived(final LocationEntity location) {
                                    JSUtil.processJSRunnable(new JSRunnable(mWebView) {
                                        @Override
                                        public void run() {
                                            try {
                                                // Calls the page's funFromjs with address, latitude,
                                                // longitude and device id; %f with the default
                                                // locale gives six decimals, e.g. 30.5 becomes
                                                // "30.500000", or "30,500000" in locales that use a
                                                // comma as the decimal separator.
                                                mWebView.loadUrl(String.format(Locale.getDefault(),
                                                        "javascript:funFromjs('%s','%f','%f','%s')",
                                                        location.getAddr(), location.getLatitude(),
                                                        location.getLongitude(), DeviceUtil.getDeviceId(context)));

                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    });
                                }

                                @Override
                                public void onLocationFailed() {

                                }
                            });
                        }
                    });
                }
            }

            @JavascriptInterface
            @Override
            public void signInSuccess() {
                JSUtil.processJSRunnable(new JSRunnable(mWebView) {
                    @Override
                    public void run() {
                        finish();
                    }
                });
            }
        };
        // Both bridges are added before the first load, so the names "ybgLightApp" and
        // "ybginterface" exist on the first page.
        webView.addJavascriptInterface(locateJsInteration, "ybgLightApp");
        CommonJsInteraction commonJsInteraction = new CommonJsInteraction(webView);
        webView.addJavascriptInterface(commonJsInteraction, "ybginterface");
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.setVerticalScrollBarEnabled(false);
        // Handles the page's geolocation prompts, file choosers and the building of chooser
        // intents.
        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onGeolocationPermissionsShowPrompt(final String origin,
                                                           final GeolocationPermissions.Callback callback) {
                // Answers with the app's location-permission outcome; on grant the origin is
                // allowed and remembered, and on denial it is refused and not remembered.
                requestLocationPermission(new PermissionListener() {
                    @Override
                    public void onPermissionsGranted(int requestCode, List<String> perms) {
                        callback.invoke(origin, true, true);
                    }

                    @Override
                    public void onPermissionsDenied(int requestCode, List<String> perms) {
                        callback.invoke(origin, false, false);
                    }
                });

            }

            // These overloads have no @Override and form a chain: one argument goes to two, and
            // two go to three. Each step asks for permission 131, and only the three-argument
            // version stores the callback and opens the chooser.
            public void openFileChooser(final ValueCallback<Uri> uploadMsg) {
                requestPermission(131,
                        new PermissionListenerAdapter() {
                            @Override
                            public void onPermissionsGranted(int requestCode, List<String> perms) {
                                openFileChooser(uploadMsg, null);
                            }
                        });
            }

            public void openFileChooser(final ValueCallback uploadMsg, final String acceptType) {
                requestPermission(131,
                        new PermissionListenerAdapter() {
                            @Override
                            public void onPermissionsGranted(int requestCode, List<String> perms) {
                                openFileChooser(uploadMsg, acceptType, null);
                            }
                        });
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType,
                                        String capture) {
                // A null callback would leave nothing to answer, so the request is dropped.
                // Otherwise the callback is kept for onActivityResult under request code 1.
                if (null == uploadMsg) {
                    return;
                }
                fileUploadCallback = uploadMsg;
                requestPermission(131,
                        new PermissionListenerAdapter() {
                            @Override
                            public void onPermissionsGranted(int requestCode, List<String> perms) {
                                Intent i = buildDefaultChooserIntent();
                                ((Activity) context).startActivityForResult(Intent.createChooser(i,
                                        "File Chooser"), 1);
                            }
                        });
            }

            // Any pending callback is answered before it is replaced, because each callback must
            // get exactly one answer. Returning true tells the WebView the app owns the request.
            // On denial, the callback gets an empty array and is cleared so the page can open a
            // chooser again. fileChooserParams is not read: the image chooser is always built.
            @SuppressLint("NewApi")
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                             WebChromeClient.FileChooserParams fileChooserParams) {
                // Double check that we don't have any existing callbacks
                if (LightAppActivity.this.filePathCallback != null) {
                    LightAppActivity.this.filePathCallback.onReceiveValue(null);
                }
                LightAppActivity.this.filePathCallback = filePathCallback;
                requestPermission(131,
                        new PermissionListener() {
                            @Override
                            public void onPermissionsGranted(int requestCode, List<String> perms) {
                                Intent i = buildDefaultChooserIntent();
                                ((Activity) context).startActivityForResult(Intent.createChooser(i,
                                        "File Chooser"), 2);
                            }

                            @Override
                            public void onPermissionsDenied(int requestCode, List<String> perms) {
                                if (LightAppActivity.this.filePathCallback != null) {
                                    LightAppActivity.this.filePathCallback
                                            .onReceiveValue(new Uri[0]);
                                }
                                LightAppActivity.this.filePathCallback = null;
                            }
                        });

                return true;
            }

            private Intent buildImageChooserIntent(boolean allowMultiple) {
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");
                Intent chooserIntent = createChooserIntent(new Intent[]{createCameraIntent()});
                chooserIntent.putExtra(Intent.EXTRA_INTENT, i);
                if (allowMultiple) {
                    if (Build.VERSION.SDK_INT >= 18) {
                        i.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                    }
                }
                return chooserIntent;
            }

            private Intent buildDefaultChooserIntent() {
                return buildImageChooserIntent(false);
            }

            // The given intents become EXTRA_INITIAL_INTENTS, shown next to the main EXTRA_INTENT
            // that the caller adds.
            private Intent createChooserIntent(Intent... intents) {
                Intent chooser = new Intent(Intent.ACTION_CHOOSER);
                chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, intents);
                chooser.putExtra(Intent.EXTRA_TITLE, "File Chooser");
                return chooser;
            }

            //使用相机
            private Intent createCameraIntent() {
                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                File pictureDirectory = Environment
                        .getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
                System.out.println("externalDataDir:" + pictureDirectory);
                String filename = System.currentTimeMillis() + ".jpg";
                File pictureDirectory2 = new File(pictureDirectory.getAbsolutePath()
                        + File.separator + "browser-photo");
                pictureDirectory2.mkdirs();
                cameraFilePath = pictureDirectory2.getAbsolutePath() + File.separator + filename;
                System.out.println("mcamerafilepath:" + cameraFilePath);
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                        Uri.fromFile(new File(cameraFilePath)));
                return cameraIntent;
            }

        });

        // Drives the state view: loading when a page starts, content and title when it finishes,
        // and an error page carrying the error code on failure.
        webView.setWebViewClient(new YBGWebViewClient(context) {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // 开始加载
                showLoadingView(stateView);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                if (null != titleView) {
                    titleView.setText(view.getTitle());
                }
                // 加载完成
                if (pageHistory != null) {
                    // Every finished URL is appended and the list is never trimmed; onBackPressed
                    // reads only its last entry.
                    pageHistory.add(url);
                }
                showContentView(stateView);

            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description,
                                        String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                showStateView(stateView, Page.ERROR.extra("" + errorCode));
            }

        });

        loadMainUrl();
    }

    /**
     * Registers the callback under the URL first and then starts the download to cachePath with
     * the given headers. onStart and onFinish show and hide the loading dialog, success opens the
     * file or shows a toast, and failure shows the error message.
     */
    private void downloadFile(String url, String cachePath, Map<String, String> headers) {
        downloader.addCallback(
                url,
                new FileDownloadCallback<File>() {
                    @Override
                    public void onSuccess(File data, Object what) {
                        showShortToast("下载完成", 0);
                        Intent intent = FileOpenUtil.getOpenIntent(data.getAbsolutePath());
                        if (intent == null) {
                            // 打开文件失败
                            BaseToastUtil.showMsgFor(context, "文件不支持预览", Toast.LENGTH_SHORT);
                        } else {
                            openActivity(intent);
                        }
                    }

                    @Override
                    public void onStart(Object what) {
                        showLoading();
                    }

                    @Override
                    public void onFinish(Object what) {
                        super.onFinish(what);
                        hideLoadingDialog(true);
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMessage, String originMessage, Object what) {
                        showError(errorMessage);
                    }
                }).download(url, cachePath, headers);
    }

    private AppInfo appInfo;

    /**
     * Used for the first load and as the retry from showNetworkError. With no network it shows the
     * network-error page, and with an empty session key it shows the error view. Otherwise it
     * sends the encrypted user JSON as Access-Token, plus Unique-Code and AppType "ydxy". Loading
     * happens only for H5 apps that have an appInfo.
     */
    private void loadMainUrl() {
        if (!DeviceUtil.isNetworkAvailable(BaseApplication.application)) {
            showStateView(stateView, Page.NETWORK_ERROR);
            return;
        }
        String key = UserManager.getSessionKey(null, false);

        if (!"".equals(key)) {
            HashMap<String, String> haderMap = new HashMap<String, String>();
            String token = null;
            try {
                Map<String, String> headerSting = buildHeaders();
                token = TokenCipher.encrypt(headerSting.get("Access-Token"), key);
            } catch (Exception e) {
                e.printStackTrace();
            }
            haderMap.put("Access-Token", token);
            haderMap.put("Unique-Code", UserManager.getUniqueCode());
            haderMap.put("AppType", "ydxy");
            if (isH5 && appInfo != null) {
                // For YiClassroom, the cache and all cookies are wiped before loading; every other
                // app gets its access cookies set for its URL.
                if ("YiClassroom".equals(appInfo.getYYID())) {// 易课堂页面Cookie加载特殊处理
                    webView.clearCache(true);
                    CookieSyncManager.createInstance(context);
                    CookieManager.getInstance().removeAllCookie();
                } else {
                    // 其他轻应用页面,H5页面Cookie加载
                    setCookies(appInfo.getURL());
                }
                LogUtil.d(getClass(), "轻应用请求的地址：" + appInfo.getURL());

                // The URL is loaded with the header map, so the first request carries the token
                // both as a header and, outside YiClassroom, as a cookie.
                webView.loadUrl(appInfo.getURL(), haderMap);
            }
        } else {
            showErrorView(stateView);
        }
    }

    private MultiStateView stateView;

    /**
     * Encrypts the same user JSON with the session key as loadMainUrl does, removes the session
     * cookies, then sets accessToken and uniqueCode cookies for the URL. With an empty session
     * key, no cookie is touched.
     */
    private void setCookies(String url) {
        String key = UserManager.getSessionKey(null, false);
        Map<String, String> headerSting = null;
        String token = null;
        if (!"".equals(key)) {
            HashMap<String, String> haderMap = new HashMap<String, String>();
            try {
                headerSting = buildHeaders();
                token = TokenCipher.encrypt(headerSting.get("Access-Token"), key);
            } catch (Exception e) {
                e.printStackTrace();
            }
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            cookieManager.removeSessionCookie();// 移除
            String cookieValue = "uniqueCode=" + UserManager.getUniqueCode();
            cookieManager.setCookie(url, "accessToken=" + token);
            cookieManager.setCookie(url, cookieValue);
        }

    }

    @Override
    public void initData() {
        // The toolbar's back arrow goes through onBackPressed, so it follows the same web-history
        // rules as the device back key.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private List<String> pageHistory = new ArrayList<>();

    /**
     * Never set to true in this class, so the WebView's history is always used for back
     * navigation.
     */
    private boolean webGoBackDisabled = false;

    @Override
    public void onBackPressed() {
        // For freeClassroom, the activity finishes when the last finished page contains the
        // backIndex path.
        if (appInfo != null && "freeClassroom".equals(appInfo.getYYID())) {
            if (pageHistory != null && pageHistory.size() > 0) {
                String urls = pageHistory.get(pageHistory.size() - 1);
                if (urls.contains("/thirdpart/freeclassroom/backIndex")) {
                    finish();
                }
            }
        }
        // Otherwise the WebView steps back in its own history when it can, and the activity
        // finishes only at the first page.
        if (!webGoBackDisabled && webView != null && webView.canGoBack()) {
            webView.goBack();
            return;
        }
        finish();

    }


    private ToolbarHolder titleBar;
    private boolean closeButtonAdded = false;


    /**
     * Adds an empty title view and fills it with navigationTitle when one was given. A "关闭" button
     * that finishes the activity is added only when OPENAPPLICATION is "1".
     */
    @Override
    public void setTitleBar(ToolbarHolder mHolder) {
        titleView = mHolder.addTitleView("");
        this.titleBar = mHolder;
        if (null != titleView && !TextUtils.isEmpty(navigationTitle)) {
            titleView.setText(navigationTitle);
        }
        if (appInfo != null && !TextUtils.isEmpty(appInfo.getOPENAPPLICATION()) && !closeButtonAdded && "1".equals(appInfo.getOPENAPPLICATION())) {
            this.titleBar.addRightTextView("关闭").setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    @Override
    public String getCustomTitle() {
        return null;
    }

    /**
     * Retries by running the whole loadMainUrl flow again, network check included.
     */
    @Override
    public void showNetworkError() {
        loadMainUrl();
    }

    /**
     * Download callbacks are cleared first so no toast or file opening arrives after teardown. The
     * WebView is detached from its parent before destroy, then the pay receiver is unregistered
     * and the location service released, with super.onDestroy last.
     */
    @Override
    protected void onDestroy() {
        downloader.clearCallbacks();
        this.webView.getSettings().setJavaScriptEnabled(false);
        if (webView != null) {
            ViewGroup parent = (ViewGroup) webView.getParent();
            parent.removeView(webView);
            webView.destroy();
            webView = null;
        }
        if(payReceiver!=null){
            LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(payReceiver);
        }
        LocationService.release();
        LogUtil.debugWithId(3546, "--onDestroy 1-->" + System.currentTimeMillis());
        super.onDestroy();
        LogUtil.debugWithId(3546, "--onDestroy 2-->" + System.currentTimeMillis());
    }


    /**
     * Request codes 1 and 2 match the startActivityForResult calls in the chooser callbacks. A
     * cancel, or a missing data intent, leaves the result null.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 1) {
            if (null == fileUploadCallback)
                return;
            Uri result = intent == null || resultCode != Activity.RESULT_OK ? null : intent
                    .getData();
            // RESULT_OK with no data intent means the camera option ran and wrote to EXTRA_OUTPUT,
            // so the stored camera path is used if the file exists, and the media scanner is told
            // about it.
            if (result == null && intent == null && resultCode == Activity.RESULT_OK) {
                File cameraFile = new File(cameraFilePath);
                if (cameraFile.exists()) {
                    result = Uri.fromFile(cameraFile);
                    // Broadcast to the media scanner that we have a new photo
                    // so it will be added into the gallery for the user.
                    context.sendBroadcast(new Intent(
                            Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, result));
                }
            }
            // The callback is answered exactly once and then cleared, so the next chooser starts
            // with no stale state.
            fileUploadCallback.onReceiveValue(result);
            fileUploadCallback = null;
        }
        if (requestCode == 2) {
            if (null == filePathCallback)
                return;
            Uri result = intent == null || resultCode != Activity.RESULT_OK ? null : intent
                    .getData();

            if (result == null && intent == null && resultCode == Activity.RESULT_OK) {
                File cameraFile = new File(cameraFilePath);
                if (cameraFile.exists()) {
                    result = Uri.fromFile(cameraFile);
                    // Broadcast to the media scanner that we have a new photo
                    // so it will be added into the gallery for the user.
                    context.sendBroadcast(new Intent(
                            Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, result));
                }
            }
            // The array callback always gets a non-null array: one element when a file was chosen,
            // empty otherwise.
            if (result != null) {
                filePathCallback.onReceiveValue(new Uri[]{result});
            } else {
                filePathCallback.onReceiveValue(new Uri[]{});
            }
            filePathCallback = null;
        }
    }

    /**
     * Set by createCameraIntent each time a chooser is built and read by onActivityResult after
     * the camera returns.
     */
    String cameraFilePath = null;

    /**
     * Reset to "" after every payment result; its current value is what weChatPaySuccess receives.
     */
    private String pendingPayOrderId = "";

    /**
     * Created with the activity, so it already exists when initViews registers it and when
     * onDestroy unregisters it.
     */
    private WechatPayReceiver payReceiver = new WechatPayReceiver();

    /**
     * Maps the "state" extra: 0 reports success, -2 reports a cancel, and -1 or any other value
     * reports failure. A missing extra defaults to -1, so it counts as a failure, and every branch
     * clears pendingPayOrderId.
     */
    class WechatPayReceiver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            if("wechat_pay".equals(intent.getAction())){
                int state = intent.getIntExtra("state",-1);
                switch (state){
                    case -2:
                        notifyPayFailed("取消支付");
                        pendingPayOrderId = "";
                        break;
                    case -1:
                        notifyPayFailed("支付失败");
                        pendingPayOrderId = "";
                        break;
                    case 0:
                        notifyPaySuccess(pendingPayOrderId);
                        pendingPayOrderId = "";
                        break;
                    default:
                        notifyPayFailed("支付失败");
                        pendingPayOrderId = "";
                        break;
                }
            }
        }
    }

    /**
     * 支付成功，通知前端
     */
    private void notifyPaySuccess(String orderNum){
        // Skipped once onDestroy has set webView to null; the order number is passed to
        // weChatPaySuccess as a single-quoted string.
        if (webView != null) {
            webView.loadUrl(String.format("javascript:weChatPaySuccess('%s')", orderNum));
        }
    }

    /**
     * 通知前端支付失败
     */
    private void notifyPayFailed(String msg){
        // Passes the failure text to the page's payFailed, for example "取消支付" for a cancel and
        // "支付失败" for other failures.
        if(webView!=null){
            webView.loadUrl(String.format("javascript:payFailed('%s')", msg));
        }
    }

    /**
     * Returns true for every intent.
     */
    @Override
    public boolean shouldInterceptIntent(Intent intent) {
        return true;
    }

}
