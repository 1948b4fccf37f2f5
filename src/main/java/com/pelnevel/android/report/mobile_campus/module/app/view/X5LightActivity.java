/*
 * Hosts one web-based light app inside an X5 WebView, with JavaScript bridges, geolocation, file
 * choosing, downloads and full-screen custom views. parseIntent reads the app record and flags
 * from the launching Intent. initViews then configures the WebView, registers the bridges and
 * clients, and calls loadPage. loadPage encrypts a user Access-Token with the session key and
 * picks the URL from the isH5 flag and the app id. The chrome client parks pending file-chooser
 * callbacks in fields that onActivityResult completes under request codes 1 and 2, and every other
 * result goes to the campus JS interaction. Downloads pass through a permission request,
 * downloadFile for naming, and startDownload, while back navigation walks WebView history before
 * finishing.
 */
package com.pelnevel.android.report.mobile_campus.module.app.view;

import com.pelnevel.android.lyyd.report.baselibrary.framework.util.BaseToastUtil;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;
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
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.webview.X5AIJsInteraction;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.webview.X5CacheJsInteraction;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.webview.X5JSUtil;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.webview.X5LocateJsInteration;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.webview.X5YBGWebViewClient;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.webview.netrequest.FileDownloadCache;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.webview.widget.JsRunnable;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.ToolbarHolder;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.controller.stateview.Page;
import com.pelnevel.android.lyyd.report.baselibrary.framework.sdk.dao.net.FileDownloadCallback;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.DeviceUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.FileNameUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.FileOpenUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.IntentHelper;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.JsonUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.LogUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.MainThreadUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.permission.PermissionListener;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.permission.PermissionListenerAdapter;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.MultiStateView;
import com.pelnevel.android.report.mobile_campus.AppResources;
import com.pelnevel.android.report.mobile_campus.module.app.entity.YDAPPInfo;
import com.pelnevel.android.report.mobile_campus.module.app.jsInteraction.X5CampusJsInteraction;
import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebStorage;
import com.tencent.smtt.sdk.WebView;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 轻应用Activity
 */
public class X5LightActivity extends BaseActivityEx
        implements AppPageHost {

    /**
     * Set in initToolbar; onPageFinished overwrites it with the page title only while appTitle is
     * empty.
     */
    private TextView titleView;
    private WebView webView;
    /**
     * 轻应用实体类
     */
    private YDAPPInfo.DATABean appInfo;
    /**
     * 进度条
     */
    ProgressBar progressBar;

    /**
     * Chooses between loading the app record's own URL (true) and the resolver's light-app URL
     * with a yyid query (false); it defaults to false when the extra is absent.
     */
    private boolean isH5 = false;

    /**
     * Filled from the app record's YYMC only when that is non-empty; when set, it takes priority
     * over navigationTitle and over page titles.
     */
    private String appTitle;
    /**
     * parseIntent replaces this with the Intent extra, which may be null; every reader checks it
     * with TextUtils.isEmpty, so null and "" behave the same.
     */
    private String navigationTitle = "";
    private ToolbarHolder titleBar;

    /**
     * 多状态容器
     */
    private MultiStateView stateView;

    /**
     * Created in initViews and used only by startDownload, which registers a per-URL callback on
     * it before downloading.
     */
    private FileDownloadCache fileDownloader;

    /**
     * Returns a map with a single "Access-Token" entry holding the JSON of user id, user type,
     * session key and school id. Each field is replaced by "" when empty, so the JSON never
     * carries a missing value. loadPage and setCookies read only this entry and encrypt it with
     * the session key before sending it.
     */
    private static HashMap<String, String> buildAccessHeaders() {

        HashMap<String, String> h = new HashMap<>();
        HeadParamsEntity headParams = new HeadParamsEntity();
        headParams.setUserId(TextUtils.isEmpty(UserManager.getUser().getUserId()) ? "" : UserManager.getUser()
                .getUserId());
        headParams.setUserType(TextUtils.isEmpty(UserManager.getUser()
                .getUserType()) ? "" : UserManager.getUser()
                .getUserType());
        headParams.setSessionKey(TextUtils.isEmpty(UserManager.getUser()
                .getSession_key()) ? "" : UserManager.getUser()
                .getSession_key());
        headParams.setXxdm(TextUtils.isEmpty(UserManager.getUser().getSchoolId()) ? "" : UserManager.getUser()
                .getSchoolId());
        h.put("Access-Token", JsonUtil.toJson(headParams));
        return h;
    }

    /**
     * Hashes the bytes of s in the platform default charset and returns the digest as lowercase
     * hex, which is 32 characters for MD5. downloadFile uses it as a fallback file name. If MD5 is
     * unavailable, it returns the decimal String.hashCode instead, which can be negative, e.g.
     * "-1234".
     */
    public static String md5(final String s) {
        try {
            // Create MD5 Hash
            MessageDigest digest = MessageDigest
                    .getInstance("MD5");
            digest.update(s.getBytes());
            byte messageDigest[] = digest.digest();

            return toHex(messageDigest);

        } catch (NoSuchAlgorithmException e) {
        }
        return String.valueOf(s.hashCode());
    }

    /**
     * Turns bytes into two hex digits each, so a 16-byte digest becomes 32 characters.
     */
    private static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            // Masking with 0xFF turns negative bytes into 0..255, so byte -1 gives "ff" rather
            // than a sign-extended value.
            String hex = Integer.toHexString(0xFF & bytes[i]);
            // Pads single-digit values so every byte takes exactly two characters, e.g. 0x0A gives
            // "a" and is written "0a".
            if (hex.length() == 1)
                sb.append('0');
            sb.append(hex);
        }
        return sb.toString();
    }

    /**
     * X5H5交互对象
     */
    private X5CampusJsInteraction campusJsInteraction;
    /**
     * Exposed to page scripts as "XyAi" and given this Activity; onDestroy calls its onDestroy
     * after the WebView is torn down.
     */
    private X5AIJsInteraction aiJsInteraction;
    /**
     * When true, onBackPressed finishes at once instead of stepping back through WebView history.
     */
    private boolean closeOnBack = false;

    @Override
    protected int getLayoutId() {
        return AppResources.Layout.mobile_campus_activity_x5_light;
    }

    /**
     * Supplies the base light-app URL for the non-H5 branch of loadPage.
     */
    private AppUrlResolver urlResolver = new AppUrlResolver();

    /**
     * Reads the serialized app record, the title extra and the h5 flag, and always returns true.
     * initViews, applyZoomSettings and loadPage call methods on appInfo directly, so the launching
     * Intent is expected to carry "appInfo".
     */
    @Override
    public boolean parseIntent(Intent intent) {
        appInfo = (YDAPPInfo.DATABean) intent.getSerializableExtra("appInfo");
        if (appInfo != null && !TextUtils.isEmpty(appInfo.getYYMC())) {
            appTitle = appInfo.getYYMC();
        }

        navigationTitle = intent.getStringExtra("navigationBarTitle");
        this.isH5 = intent.getBooleanExtra("h5", false);
        return true;
    }

    /**
     * Configures the WebView and then loads the page. The zoom settings need appInfo, and the
     * bridges and both clients are installed before loadPage at the end. This way page scripts,
     * progress, errors and URL overrides are handled from the very first request.
     */
    @SuppressLint({"JavascriptInterface", "AddJavascriptInterface", "SetJavaScriptEnabled"})
    @Override
    public void initViews() {
        progressBar = (ProgressBar) findView(AppResources.Id.progressBar);
        stateView = (MultiStateView) findView(AppResources.Id.apppage_light_app_state);
        fileDownloader = new FileDownloadCache();
        webView = (WebView) findView(AppResources.Id.x5_webView);
        // 设置是否支持javaScript
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAppCacheEnabled(true);
        // 使page自适应手机屏幕
        webView.getSettings().setUseWideViewPort(true);
        // 启用webview对文件的访问
        webView.getSettings().setAllowFileAccess(true);
        // 允许JavaScript自动打开新窗口
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // Mixed-content mode exists only from API 21; the android.webkit constant is passed to the
        // X5 settings object.
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            webView.getSettings().setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        applyZoomSettings();

        // 直接通过JS 传值进行交互
        initLocateJsInterface();
        // Must exist before any activity result arrives, because onActivityResult forwards
        // unhandled request codes to it.
        campusJsInteraction = new X5CampusJsInteraction(webView);
        aiJsInteraction = new X5AIJsInteraction(webView, this);
        // Page scripts reach native code through the names "ybginterface", "XyAi" and "ybgCache",
        // plus "ybgLightApp" registered by initLocateJsInterface; the cache bridge is scoped by
        // the app id.
        webView.addJavascriptInterface(campusJsInteraction, "ybginterface");
        webView.addJavascriptInterface(aiJsInteraction, "XyAi");
        webView.addJavascriptInterface(new X5CacheJsInteraction(webView, appInfo.getYYID()), "ybgCache");
        // 不使用缓存
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Geolocation stays usable only after onGeolocationPermissionsShowPrompt answers the
        // page's request; the permission database is kept in the app's private files directory.
        webView.getSettings().setGeolocationEnabled(true);
        // 设置地理位置
        webView.getSettings().setGeolocationDatabasePath(
                getFilesDir().getPath());
        // 开启DomStorage缓存
        webView.getSettings().setDomStorageEnabled(true);
        // 自动播放音频文件
        webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        webView.setVerticalScrollBarEnabled(false);// 取消Vertical ScrollBar显示
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setLayoutAlgorithm(
                WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // Fixing text zoom at 100 keeps the system font-size setting from scaling page text.
        webView.getSettings().setTextZoom(100);
        // Besides progress and file choosing, this client remembers the full-screen view, the
        // WebView it replaced and the hide callback, so onHideCustomView can undo the swap.
        webView.setWebChromeClient(new WebChromeClient() {
            View customView;
            View customViewContainer;
            IX5WebChromeClient.CustomViewCallback customViewCallback;

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar is hidden. Any other value makes it visible again and updates it,
                // e.g. 40 shows the bar at 40 after a previous load had hidden it.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    if (progressBar.getVisibility() == View.GONE) {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                    progressBar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onGeolocationPermissionsHidePrompt() {
                super.onGeolocationPermissionsHidePrompt();
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(
                    final String origin, final GeolocationPermissionsCallback callback) {
                // Uses the same request code 124 as the location bridge. A grant calls
                // invoke(origin, true, true) so the WebView also remembers the decision; a denial
                // passes false for both allow and retain, so the page can ask again.
                requestPermission(124, new PermissionListener() {
                    @Override
                    public void onPermissionsGranted(int requestCode, List<String> permList) {
                        callback.invoke(origin, true, true);
                    }

                    @Override
                    public void onPermissionsDenied(int requestCode, List<String> permList) {
                        callback.invoke(origin, false, false);
                    }
                });
            }

            // 文件选择、照片选择处理
            @Override
            public void openFileChooser(ValueCallback<Uri> uploadMsg,
                                        String acceptType, String capture) {
                // Handles the older single-file chooser. The callback is parked in
                // filePathCallback and the picker starts with request code 1, which
                // onActivityResult answers. No runtime permission is requested on this path.
                if (uploadMsg == null) {
                    return;
                }
                filePathCallback = uploadMsg;
                Intent i = buildFileChooserIntent(new String[]{acceptType});
                ((Activity) context).startActivityForResult(Intent.createChooser(i, "File Chooser"), 1);
            }

            // 文件选择、照片选择处理
            @Override
            @SuppressLint("NewApi")
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]>
                    filePathCallback, final FileChooserParams fileChooserParams) {
                // A previous chooser still waiting is answered with null first, so the page is not
                // left hanging before its callback is replaced.
                if (filePathsCallback != null) {
                    filePathsCallback.onReceiveValue(null);
                }
                filePathsCallback = filePathCallback;
                // The picker starts with request code 2 only after permission 131 is granted. On
                // denial the page gets an empty array and the stored callback is cleared, so a
                // later chooser starts fresh.
                requestPermission(131, new PermissionListener() {
                    @Override
                    public void onPermissionsGranted(int requestCode, List<String> permList) {
                        ((Activity) context).startActivityForResult(buildFileChooserIntent(fileChooserParams.getAcceptTypes()), 2);
                    }

                    @Override
                    public void onPermissionsDenied(int requestCode, List<String> permList) {
                        if (filePathsCallback != null) {
                            filePathsCallback.onReceiveValue(new Uri[0]);
                        }
                        filePathsCallback = null;
                    }
                });
                // Returning true tells the WebView the chooser is handled here and that
                // filePathsCallback will be answered later.
                return true;
            }

            private Intent buildFileChooserIntent(String[] acceptTypes) {
                boolean isOnlyCamera = false;
                if (acceptTypes != null && acceptTypes.length > 0) {
                    for (String acceptType : acceptTypes) {
                        if (!TextUtils.isEmpty(acceptType) && acceptType.contains("onlycamera/*")) {
                            isOnlyCamera = true;
                            break;
                        }
                    }
                }
                if (isOnlyCamera) {
                    return buildCameraIntent();
                }
                return Intent.createChooser(buildDefaultChooser(), "File Chooser");
            }

            // The chooser's main intent picks an openable image, and the camera capture is offered
            // as an extra initial choice, so the user can either take or pick a photo. Multiple
            // selection is flagged only from API 18.
            private Intent buildGalleryIntent(boolean allowMultiple) {
                Intent fileIntent = new Intent(Intent.ACTION_GET_CONTENT);
                fileIntent.addCategory(Intent.CATEGORY_OPENABLE);
                fileIntent.setType("image/*");

                Intent chooserIntent = createChooser(buildCameraIntent());
                chooserIntent.putExtra(Intent.EXTRA_INTENT, fileIntent);

                if (allowMultiple && Build.VERSION.SDK_INT >= 18) {
                    fileIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                }

                return chooserIntent;
            }

            private Intent buildDefaultChooser() {
                return buildGalleryIntent(false);
            }


            // Builds ACTION_CHOOSER by hand with the given intents as initial choices; the caller
            // must add EXTRA_INTENT for the main choice.
            private Intent createChooser(Intent... intents) {
                Intent chooser = new Intent(Intent.ACTION_CHOOSER);
                chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, intents);
                chooser.putExtra(Intent.EXTRA_TITLE, "File Chooser");
                return chooser;
            }

            // Targets a new file in the public DCIM/browser-photo folder, named by the current
            // time in milliseconds with ".jpg". Every call overwrites cameraFilePath, and
            // buildGalleryIntent calls this too. onActivityResult therefore looks for the photo at
            // the path from the latest chooser build.
            private Intent buildCameraIntent() {
                Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

                File externalDataDir = null;
                if (android.os.Build.VERSION.SDK_INT >= 8) {
                    externalDataDir = (Environment
                            .getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM));
                }
                System.out.println("externalDataDir:" + externalDataDir);

                File photoDir = new File(externalDataDir.getAbsolutePath()
                        + File.separator + "browser-photo");
                // The mkdirs result is not checked; an existing folder makes it return false
                // without harm.
                photoDir.mkdirs();// 生成文件夹
                cameraFilePath = photoDir.getAbsolutePath() + File.separator
                        + (System.currentTimeMillis()) + ".jpg";
                System.out.println("mcamerafilepath:" + cameraFilePath);

                // The output URI comes from FileOpenUtil for the chosen path, and the camera
                // writes the photo there instead of returning it in the result Intent.
                i.putExtra(MediaStore.EXTRA_OUTPUT, FileOpenUtil
                        .getUriForFile(i, cameraFilePath));

                return i;
            }

            // Looks up the WebView's view, removes it from its parent and puts the full-screen
            // view in the same parent. Both views and the callback are kept so the swap can be
            // reversed later.
            @Override
            public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {
                FrameLayout x5webview_content = (FrameLayout) findViewById(AppResources.Id.x5_webView);
                ViewGroup parent = (ViewGroup) x5webview_content.getParent();
                parent.removeView(x5webview_content);
                parent.addView(view);

                customView = view;
                customViewContainer = x5webview_content;
                customViewCallback = callback;
            }

            // Notifies the WebView once that the custom view is gone, then puts the original
            // WebView view back where the full-screen view was.
            @Override
            public void onHideCustomView() {
                if (customViewCallback != null) {
                    customViewCallback.onCustomViewHidden();
                    customViewCallback = null;
                }
                if (customView != null) {
                    ViewGroup parent = (ViewGroup) customView.getParent();
                    parent.removeView(customView);
                    parent.addView(customViewContainer);
                }
            }
        });

        webView.setWebViewClient(new X5YBGWebViewClient(context) {

            // True until the first page finishes or the first error arrives; it allows exactly one
            // automatic reload after an early failure.
            private boolean firstLoad = true;

            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);

            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                firstLoad = false;
                super.onPageFinished(webView, s);
                // The page title fills the toolbar only when no app name was given, so a named app
                // keeps its own title across navigation.
                if (null != titleView && TextUtils.isEmpty(appTitle)) {
                    titleView.setText(webView.getTitle());
                }
                // Every finished URL is appended in order; onBackPressed reads only the last one.
                if (loadedUrls != null) {
                    loadedUrls.add(s);
                }

            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Only an error before any page has finished schedules a reload, once, 200 ms
                // later; later errors only switch the state view.
                if (firstLoad) {
                    firstLoad = false;
                    MainThreadUtil.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadPage();
                        }
                    }, 200);
                }
                // Codes -10 and -12 show the empty view, -1 changes nothing, -8 shows the
                // network-error page, and every other code, listed or not, shows the error view.
                switch (errorCode) {
                    case -12:
                    case -10://ERROR_UNSUPPORTED_SCHEME ：不支持的URI方案。
                        showEmptyView(stateView);
                        break;
                    case -1:
                        break;
                    case -15:
                        showErrorView(stateView);
                        break;
                    case -13:
                    case -11:
                    case -7:
                    case -6://ERROR_CONNECT：      连接到服务器失败。
                    case -5://ERROR_PROXY_AUTHENTICATION：   用户认证失败代理服务器
                    case -4://ERROR_AUTHENTICATION：    用户认证失败服务器。
                    case -3://ERROR_UNSUPPORTED_AUTH_SCHEME ：不支持的认证图案。
                    case -2://ERROR_HOST_LOOKUP ：   服务器的IP地址查找失败。
                        showErrorView(stateView);
                        break;
                    case -9:
                        showErrorView(stateView);
                        break;
                    case -8:
                        showStateView(stateView, Page.NETWORK_ERROR);
                        break;
                    case -14:
                        showErrorView(stateView);
                        break;
                    default:
                        showErrorView(stateView);
                        break;
                }

            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links to these two map hosts are loaded in this same WebView instead of being
                // passed to the base client.
                if ((url.contains("m.amap.com")
                        || url.contains("map.baidu.com"))) {

                    view.loadUrl(url);
                    return true;
                } else if (url.contains("tel:")) {
                    LogUtil.log(X5LightActivity.class, url);
                    String tel = url.substring(Math.max(url.lastIndexOf("/"), url.indexOf("tel:") + 3) + 1);
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", tel, null));
                    LogUtil.log(X5LightActivity.class, tel);
                    startActivity(intent);
                    return true;
                } else if (url.contains("sms:")) {
                    LogUtil.log(X5LightActivity.class, url);
                    String phoneNumber = url.substring(Math.max(url.lastIndexOf("/"), url.indexOf("sms:") + 3) + 1);
                    IntentHelper.sendSms(context, phoneNumber);
                    return true;
                }


                return super.shouldOverrideUrlLoading(view, url);
            }
        });

        // Runs only after both clients are installed, so the first request already gets error
        // handling and URL overrides.
        loadPage();
    }

    /**
     * Pending callback of the older single-file chooser, answered under request code 1;
     * filePathsCallback below belongs to the multi-file chooser under code 2.
     */
    ValueCallback<Uri> filePathCallback;
    ValueCallback<Uri[]> filePathsCallback;
    /**
     * Path of the last camera target file; read when the camera returns RESULT_OK without a data
     * Intent.
     */
    String cameraFilePath = null;

    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                 Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        if (requestCode == 1) {
            // no file chooser waiting: the photo the page's picture chooser took
            if (filePathCallback == null) {
                campusJsInteraction.processActivityForResult(requestCode, resultCode, intent);
                return;
            }

            // A result counts only when RESULT_OK comes with an Intent. A camera given
            // EXTRA_OUTPUT may return RESULT_OK with no Intent, and then the file at
            // cameraFilePath is used if it exists and is announced to the media scanner.
            Uri result = ((intent == null || resultCode != RESULT_OK) ? null
                    : intent.getData());
            if (result == null && intent == null && resultCode == RESULT_OK) {
                File cameraFile = new File(cameraFilePath);
                if (cameraFile.exists()) {
                    result = Uri.fromFile(cameraFile);
                    // Broadcast to the media scanner that we have a new photo
                    // so it will be added into the gallery for the user.
                    context.sendBroadcast(new Intent(
                            Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, result));
                }
            }
            // The callback is always answered, with null on cancel, and then cleared so the next
            // chooser can register its own.
            filePathCallback.onReceiveValue(result);
            filePathCallback = null;
        } else if (requestCode == 2) {
            // A code-2 result with no chooser waiting is ignored rather than forwarded.
            if (filePathsCallback == null) {
                return;
            }
            Uri result = ((intent == null || resultCode != RESULT_OK) ? null
                    : intent.getData());
            if (result == null && intent == null && resultCode == RESULT_OK) {
                File cameraFile = new File(cameraFilePath);
                if (cameraFile.exists()) {
                    result = Uri.fromFile(cameraFile);
                    // Broadcast to the media scanner that we have a new photo
                    // so it will be added into the gallery for the user.
                    context.sendBroadcast(new Intent(
                            Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, result));
                }
            }
            // A single picked or captured file becomes a one-element array; cancel, failure or a
            // missing camera file gives an empty array.
            if (result != null) {
                Uri[] results = new Uri[]{result};
                filePathsCallback.onReceiveValue(results);
            } else {
                filePathsCallback.onReceiveValue(new Uri[0]);
            }
            filePathsCallback = null;
        } else {
            // Every request code other than 1 and 2 belongs to the campus JS interaction.
            campusJsInteraction.processActivityForResult(requestCode, resultCode, intent);
        }

    }

    /**
     * Filled by onPageFinished in load order.
     */
    private List<String> loadedUrls = new ArrayList<>();

    /**
     * 初始化地理位置定位的JS接口
     */
    private void initLocateJsInterface() {
        // Registers "ybgLightApp" for page scripts. clickOnAndroid asks for permission 124 and
        // then fetches one location. signInSuccess and closeWindow both end this Activity.
        webView.addJavascriptInterface(new X5LocateJsInteration(webView) {
            @Override
            @JavascriptInterface
            public void clickOnAndroid() {
                LogUtil.log(X5LightActivity.class, "clickOnAndroid");
                requestPermission(124, new PermissionListenerAdapter() {
                    @Override
                    public void onPermissionsGranted(int requestCode, List<String> permList) {
                        // The location service is initialised on every click; onDestroy releases
                        // it.
                        LocationService.init(context, ILBSSdkFactory.LSBTYPE.AMAP);
                        LocationService.requestLocation(new LocationListener() {
                            @Override
                            public void onLocationChanged(final LocationEntity location) {
                                // Posting to the WebView moves the JavaScript call onto its UI
                                // thread, whatever thread delivers the location.
                                mWebView.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Calls the page's funFromjs with address, latitude,
                                        // longitude and device id. %f prints six decimals in the
                                        // device locale, e.g. latitude 31.23 becomes "31.230000".
                                        mWebView.loadUrl(String.format(Locale.getDefault(), "javascript:funFromjs('%s','%f','%f','%s')",
                                                location.getAddr(), location.getLatitude(), location.getLongitude(),
                                                DeviceUtil.getDeviceId(context)));
                                    }
                                });
                            }

                            @Override
                            public void onLocationFailed() {
                                LogUtil.log(X5LightActivity.class, "fetchLocationFailed");
                            }
                        });
                    }
                });
            }

            @Override
            @JavascriptInterface
            public void signInSuccess() {
                // The finish goes through X5JSUtil.processJSRunnable wrapped in a JsRunnable tied
                // to the WebView, while closeWindow below calls finish directly.
                X5JSUtil.processJSRunnable(new JsRunnable(mWebView) {
                    @Override
                    public void run() {
                        X5LightActivity.this.finish();
                    }
                });
            }

            @Override
            @JavascriptInterface
            public void closeWindow() {
                X5LightActivity.this.finish();
            }

        }, "ybgLightApp");
    }

    /**
     * 应用Url设置缩放是否可用
     */
    private void applyZoomSettings() {
        // Zoom is allowed per app id; on-screen zoom buttons stay hidden even when pinch zoom is
        // on.
        boolean scalable = ZoomConfig.isZoomEnabled(appInfo.getYYID());
        webView.getSettings().setSupportZoom(scalable);
        webView.getSettings().setBuiltInZoomControls(scalable);
        webView.getSettings().setDisplayZoomControls(false);
    }

    /**
     * 加载页面
     */
    private void loadPage() {
        // Without a network it shows the network-error page and sends nothing. showNetworkError
        // and reload call this method again to retry.
        if (!DeviceUtil.isNetworkAvailable(BaseApplication.application)) {
            showStateView(stateView, CampusPage.ERROR_NETWORK);
            return;
        }
        showLoadingView(stateView);
        // An empty session key shows the empty view instead of loading anything.
        String session_key = UserManager.getSessionKey(null, false);
        if (!"".equals(session_key)) {
            HashMap<String, String> h = new HashMap<>();
            String secretString = null;
            try {
                // If encryption throws, secretString stays null and the header is still added with
                // a null value.
                secretString = TokenCipher
                        .encrypt(buildAccessHeaders().get("Access-Token"), session_key);
            } catch (Exception e) {
                e.printStackTrace();
            }
            h.put("Access-Token", secretString);
            h.put("Unique-Code", UserManager.getUniqueCode());

            if (isH5) {
                if (appInfo != null) {
                    // This app id skips setCookies; every other H5 app gets the accessToken and
                    // uniqueCode cookies for its URL before loading.
                    if ("YiClassroom".equals(appInfo.getYYID())) {
                        if (shouldClearCache()) {
                            CookieSyncManager.createInstance(context);
                            CookieManager.getInstance().removeAllCookie();
                            webView.clearCache(true);
                            WebStorage.getInstance().deleteAllData();
                        }
                    } else {
                        setCookies(appInfo.getURL());
                    }

                    LogUtil.log(getClass(), "轻应用请求的地址：" + appInfo.getURL());

                    // These two app ids load their URL without the Access-Token and Unique-Code
                    // headers.
                    if (appInfo.getYYID().equals("leavingSchool") || appInfo.getYYID().equals("leavingTask")) {
                        webView.loadUrl(appInfo.getURL());

                    } else {
                        // Type "6" marks a URL relative to the base host, so it is appended to
                        // NetHostConfig.getBaseUrl(); other types are loaded as given.
                        String url = appInfo.getLX().equals("6") ? NetHostConfig.getBaseUrl() + appInfo.getURL() : appInfo.getURL();
                        webView.loadUrl(url, (Map<String, String>) h);
                    }
                }
            } else {
                if (shouldClearCache()) {
                    CookieSyncManager.createInstance(context);
                    CookieManager.getInstance().removeAllCookie();
                    webView.clearCache(true);
                    WebStorage.getInstance().deleteAllData();
                }
                // Non-H5 apps all load the resolver's light-app page, told which app to show by
                // the yyid query, e.g. "...?yyid=" followed by the app id.
                webView.loadUrl(urlResolver.getUrl(AppUrlResolver.LIGHT_APP_URL)
                        + "?yyid=" + appInfo.getYYID(), h);
            }

        } else {
            showEmptyView(stateView);
        }
    }

    /**
     * 设置Cookie
     */
    private void setCookies(String url) {
        // Writes the same encrypted token as loadPage into an "accessToken" cookie and the unique
        // code into a "uniqueCode" cookie for the URL. Nothing is written when the session key is
        // empty.
        String session_key = UserManager.getSessionKey(null, false);
        if (!"".equals(session_key)) {
            HashMap<String, String> h = new HashMap<>();
            String secretString = null;
            try {
                secretString = TokenCipher
                        .encrypt(buildAccessHeaders().get("Access-Token"), session_key);
            } catch (Exception e) {
                e.printStackTrace();
            }
            CookieManager cook = CookieManager.getInstance();

            if (shouldClearCache()) {
                cook.removeSessionCookie();
                cook.removeAllCookie();
                WebStorage.getInstance().deleteAllData();
            }

            String other = "uniqueCode=" + UserManager.getUniqueCode();
            cook.setCookie(url, "accessToken=" + secretString);
            cook.setCookie(url, other);
        }
    }

    /**
     * The cookie, cache and web-storage wipes in loadPage and setCookies run only when this
     * returns true.
     */
    private boolean shouldClearCache() {
        return false;
    }

    @Override
    public void initData() {
        // Toolbar back steps through history only when the app has a name, its id is not "gaode"
        // and history exists; otherwise it finishes.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (webView != null) {
                    if (!TextUtils.isEmpty(appInfo.getYYMC()) && !appInfo.getYYID().equals("gaode") && webView.canGoBack()) {
                        webView.goBack();
                    } else {
                        finish();
                    }
                }
            }
        });
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(final String url, final String valueCallback, final String contentDisposition, final String mimeType, final long l) {

                // The download starts only after permission 126 is granted; a denial triggers no
                // download.
                requestPermission(126, new PermissionListenerAdapter() {
                    @Override
                    public void onPermissionsGranted(int requestCode, List<String> permList) {
                        downloadFile(url, valueCallback, contentDisposition, mimeType, l);
                    }
                });
            }
        });
    }

    /**
     * Derives a safe local name, then opens an existing copy, converts a blob URL through page
     * script, or downloads with the page's cookies. For the disposition
     * attachment;filename="report.pdf", the quotes are removed and the prefix is cut, giving
     * "report.pdf". For inline; filename=a%20b.pdf, the "ame=" branch gives "a%20b.pdf", which
     * decodes to "a b.pdf".
     */
    private void downloadFile(final String url, final String valueCallback, final String contentDisposition, final String mimeType, long l) {

        if (context == null) {
            return;
        }
        webView.stopLoading();
        String fileName = "";
        if (TextUtils.isEmpty(contentDisposition)) {
            fileName = md5(url);
        } else {
            String filename = contentDisposition.replace("\"", "");
            fileName = filename;
            if (fileName.startsWith("attachment;filename=")) {
                fileName = fileName.substring("attachment;filename=".length());
            } else if (fileName.contains("ame=")) {
                fileName = fileName.substring(fileName.indexOf("ame=") + "ame=".length());
            } else {
                fileName = md5(url);
            }


        }
        try {
            // The name is URL-decoded first and then reduced to its last path element, so
            // "..%2Fx%2Fy.pdf" becomes "../x/y.pdf" and then "y.pdf".
            fileName = URLDecoder.decode(fileName, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        fileName = new File(fileName).getName();
        // A name that ends up empty, "." or ".." falls back to the MD5 of the URL.
        if (TextUtils.isEmpty(fileName) || ".".equals(fileName) || "..".equals(fileName)) {
            fileName = md5(url);
        }
        // The final name comes from FileNameUtil.getAvailableFileName for the download directory.
        fileName = FileNameUtil.getAvailableFileName(AppEnvironment.downloadDir + File.separator, fileName);
        File downloadDir = new File(AppEnvironment.downloadDir);
        if (!downloadDir.exists()) {
            // If the download directory cannot be created, the request is dropped silently.
            if (!downloadDir.mkdirs()) {
                return;
            }
        }
        File target = new File(downloadDir, fileName);

        Uri uri = Uri.parse(url);
        LogUtil.log(X5LightActivity.class, "待下载地址" + url);

        // A file already at the target path is opened instead of downloaded again. A toast appears
        // when no open Intent can be built or no app handles it.
        if (target.exists()) {
            Intent intent = FileOpenUtil
                    .getOpenFileIntent(target.getAbsolutePath());
            if (intent == null) {
                BaseToastUtil.showMsgFor(context, "不支持打开",
                        Toast.LENGTH_SHORT);
            } else {
                try {
                    openActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                    BaseToastUtil.showMsgFor(context, "找不到与此类文件关联的应用",
                            Toast.LENGTH_SHORT);
                }
            }
        } else if (url.startsWith("blob")) {
            // A blob URL exists only inside the page, so a script from X5CampusJsInteraction runs
            // in the page to hand the data over with the target path.
            webView.loadUrl(X5CampusJsInteraction.getBase64StringFromBlobUrl(url, target.getAbsolutePath()));
        } else {
            // The WebView's cookies for the URL are passed on, so the native download keeps the
            // page's login session.
            String cookieString = CookieManager.getInstance().getCookie(url);

            Map<String, String> headers = new HashMap<>();
            if (!TextUtils.isEmpty(cookieString)) {
                headers.put("Cookie", cookieString);
            }
            startDownload(url, target.getAbsolutePath(), headers);
        }
    }


    @Override
    protected void onDestroy() {
        // The WebView is taken out of its parent before destroy and the field is cleared. The
        // location service is released, and the two JS interactions are shut down after
        // super.onDestroy().
        webView.getSettings().setJavaScriptEnabled(false);
        if (webView != null) {
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
        }
        webView = null;
        LocationService.release();
        LogUtil.log(3546, "--onDestroy 1-->" + System.currentTimeMillis());
        super.onDestroy();
        LogUtil.log(3546, "--onDestroy 2-->" + System.currentTimeMillis());
        campusJsInteraction.onDestroy();
        aiJsInteraction.onDestroy();
    }

    @Override
    protected void onPause() {
        if (webView != null) {
            // Pauses and resumes the WebView along with the Activity, so page timers and media
            // follow its lifecycle.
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

    @Override
    public void onBackPressed() {
        //直接通过url 打开的 freeClassroom轻应用 特殊处理
        if (appInfo.getYYID().equals("freeClassroom")) {
            // For the freeClassroom app, a last finished URL containing
            // "/thirdpart/freeclassroom/backIndex" makes back finish the Activity.
            if (loadedUrls != null && loadedUrls.size() > 0 && loadedUrls.get(loadedUrls.size() - 1).contains("/thirdpart/freeclassroom/backIndex")) {
                super.finish();
            }
        }
        if (!closeOnBack) {
            if (null != webView) {
                // Back first steps through WebView history; the Activity finishes only when there
                // is nothing to go back to.
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    super.finish();
                }
            } else {
                super.finish();
            }
        } else {
            super.finish();
        }
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public void initToolbar(ToolbarHolder titleBar) {
        /**
         * 设置标题
         */
        titleView = titleBar.setTitle("");
        this.titleBar = titleBar;
        // Hides the toolbar's extra view for this page.
        titleBar.getToolbar().findViewById(AppResources.Id.toolBarView).setVisibility(View.GONE);
        if (null != titleView) {
            if (!TextUtils.isEmpty(appTitle)) {
                titleView.setText(appTitle);
            } else {
                if (!TextUtils.isEmpty(navigationTitle)) {
                    titleView.setText(navigationTitle);
                }
            }
        }

        /**
         * 设置关闭按钮
         */
        this.titleBar.setRightText("关闭").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    @Override
    public void showNetworkError() {
        // The retry from the network-error state reruns loadPage, including the network check and
        // fresh headers.
        loadPage();
    }

    @Override
    public String getPageUrl() {
        return null;
    }

    @Override
    public void reload() {
        // Reloads through loadPage rather than WebView.reload, so headers, cookies and the URL
        // choice are rebuilt.
        loadPage();
    }

    /**
     * Shows a loading indicator, registers a callback for this URL and starts the download with
     * the given headers. On success a toast appears, the file is moved to the expected path if it
     * was saved elsewhere, and it is then opened. On failure the error detail is shown.
     */
    private void startDownload(String downloadUrl, final String path, Map<String, String> headers) {

        showLoading(false);
        fileDownloader.addCallback(downloadUrl, new FileDownloadCallback<File>() {
            @Override
            public void onSuccess(File result, Object tag) {
                showToastWithDuration("下载完成", Toast.LENGTH_SHORT);
                // When the downloader saved the file at another path, it is renamed to the path
                // downloadFile chose, so the open Intent below finds it.
                if (!path.equals(result.getAbsolutePath())) {
                    result.renameTo(new File(path));
                }

                Intent intent = FileOpenUtil
                        .getOpenFileIntent(path);
                if (intent == null) {
                    BaseToastUtil.showMsgFor(context, "不支持打开",
                            Toast.LENGTH_SHORT);
                } else {
                    openActivity(intent);
                }


            }

            @Override
            public void onFailure(int errorCode, String errorDetail, String rawData, Object tag) {
                showShortToast(errorDetail);
            }

            @Override
            public void onStart(Object tag) {
                dismissLoadingDialog();
            }

            @Override
            public void onFinish(Object tag) {
                super.onFinish(tag);
                // The loading dialog is dismissed when the download finishes, whether it succeeded
                // or failed.
                dismissLoadingDialog();
            }

        }).download(downloadUrl, path, headers);
    }
}
