/*
 * Shows one web page in a WebView, using the URL, title, share text and flags from the launching
 * intent, and handles downloads, geolocation prompts and image uploads from the gallery or the
 * camera. initViews finds the views, configures the WebView and its two clients, and then calls
 * loadContent. loadContent loads the URL either plainly or with encrypted token headers built from
 * the current user. Links matching a file pattern go through downloadFile and startDownload into a
 * cache directory, while downloads the WebView starts itself go to the system DownloadManager.
 * File-chooser callbacks are stored in fields and completed in onActivityResult, with request code
 * 1 for the single-Uri callback and 2 for the Uri-array callback.
 */
package com.pelnevel.android.report.mobile_campus.module.app.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Browser;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.pelnevel.android.lyyd.base.base.BaseActivityEx;
import com.pelnevel.android.lyyd.base.base.statecontroller.CampusPage;
import com.pelnevel.android.lyyd.base.config.ZoomConfig;
import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.AppEnvironment;
import com.pelnevel.android.lyyd.report.baseapp.common.util.crypto.TokenCipher;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.HeadParamsEntity;
import com.pelnevel.android.lyyd.report.baseapp.work.lifemanager.BaseApplication;
import com.pelnevel.android.lyyd.report.baseapp.work.lifemanager.user.UserManager;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.webview.CommonJsInteraction;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.webview.YBGWebViewClient;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.webview.netrequest.FileDownloadCache;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.ToolbarHolder;
import com.pelnevel.android.lyyd.report.baselibrary.framework.sdk.dao.net.FileDownloadCallback;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.BaseToastUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.JsonUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.LogUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.permission.PermissionListener;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.permission.PermissionListenerAdapter;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.DeviceUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.MultiStateView;
import com.pelnevel.android.report.mobile_campus.AppResources;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WebViewActivity extends BaseActivityEx {

    /** 需要进行登录验证 */
    private boolean needVerify;

    /**
     * 标题
     */
    private ToolbarHolder titleBar;
    /**
     * 链接地址
     */
    private String url;
    /** 导航栏标题 */
    String navigationTitle = "";
    /**
     * 分享内容
     */
    private String shareContent;
    /**
     * 标题栏
     */
    TextView titleView;
    /**
     * 加载WebView控件
     */
    private WebView webView;
    /**
     * 状态视图
     */
    private MultiStateView stateView;

    /**
     * Created in initViews; startDownload registers a callback on it keyed by the download URL and
     * then starts the transfer through it.
     */
    private FileDownloadCache webHelper;

    /** 是否允许下载 */
    private boolean downloadEnabled = true;

    ProgressBar progressBar;

    /**
     * Pending single-Uri upload callback set by the openFileChooser overloads; onActivityResult
     * completes and clears it for request code 1.
     */
    ValueCallback<Uri> uploadMessage;

    /**
     * Pending Uri-array callback set by onShowFileChooser; it is completed and cleared either in
     * onActivityResult for request code 2 or when permission is denied.
     */
    ValueCallback<Uri[]> uploadMessageLollipop;

    // 照相机拍照得到的图片的保存路径
    String cameraFilePath = null;

    /**
     * 是否允许放大
     */
    private boolean zoomEnabled;

    /**
     * Always returns true, so no mix of extras stops the activity here; missing string extras
     * leave url, navigationTitle and shareContent null, which the TextUtils.isEmpty checks later
     * treat as empty.
     */
    @Override
    public boolean parseIntent(Intent intent) {
        // When true, loadContent sends the request through loadWithToken with token headers
        // instead of a plain loadUrl.
        needVerify = intent.getBooleanExtra("isVerify", false);
        // read before initToolbar, which shows the title and the share button
        url = getIntent().getStringExtra("url");
        navigationTitle = getIntent().getStringExtra("navigationBarTitle");
        // Replaces the field's true default, so without the extra the WebView download listener is
        // never installed; createIntent always sets it to true.
        downloadEnabled = getIntent().getBooleanExtra("download",false);
        shareContent = getIntent().getStringExtra("WebShareContent");
        return true;
    }

    /**
     * 获取布局资源文件id
     *
     * @return the layout id
     */
    @Override
    protected int getLayoutId() {
        return AppResources.Layout.mobile_campus_apppage_light_app;
    }

    /**
     * Never sets isVerify or WebShareContent, so pages opened through this intent load without
     * token headers and show no share button; ZoomConfig turns the isZoom string into the boolean
     * that initViews reads.
     */
    public static Intent createIntent(Context context, String navigationBarTitle, String url, String isZoom) {
        Intent lightIntent = new Intent(context, WebViewActivity.class);
        lightIntent.putExtra("navigationBarTitle", navigationBarTitle);
        lightIntent.putExtra("url", url);
        lightIntent.putExtra("download",true);
        lightIntent.putExtra("isZoom",ZoomConfig.isZoomEnabled(isZoom));
        return lightIntent;
    }

    /**
     * Stays true until initViews has found the views; while it is true, onBackPressed finishes at
     * once instead of walking the WebView history.
     */
    private boolean initializing = true;
    /**
     * 初始化视图控件
     */
    @SuppressLint({"JavascriptInterface", "AddJavascriptInterface", "SetJavaScriptEnabled"})
    @Override
    public void initViews() {
        webHelper = new FileDownloadCache();
        stateView = (MultiStateView) findView(AppResources.Id.apppage_light_app_state);
        webView = (WebView) findView(AppResources.Id.common_rl_wv);
        progressBar = (ProgressBar) findViewById(AppResources.Id.progressBar);
        // From this point on onBackPressed may consult webView.canGoBack.
        initializing = false;
        // Must be read before setupZoom runs further down, because setupZoom applies this value to
        // the settings.
        zoomEnabled  = getIntent().getBooleanExtra("isZoom",false);
        //如果需要下载
        if(downloadEnabled) {
            // Installed only when downloadEnabled is set; otherwise the WebView handles download
            // responses by its default behaviour.
            webView.setDownloadListener(new DownloadListener() {
                @Override
                public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
                    LogUtil.log(WebViewActivity.class,"WebView下载" + url + userAgent + "-" + contentDisposition + "-" + mimeType + "-" + contentLength);
                    // context comes from the base class; when it is null the download is dropped
                    // without any message.
                    if (context == null) {
                        return;
                    }
                    // Stops the current load before the file is handled.
                    webView.stopLoading();
                    Uri srcUri = Uri.parse(url);
                    String path = srcUri.getPath();
                    // start is one past the last slash, so the file name is the last path segment;
                    // for the path /files/a.pdf start is 7 and the name is a.pdf, and a path with
                    // no slash gives start 0 and keeps the whole path.
                    int start = path.lastIndexOf("/") + 1;
                    //先判断目标文件是否已经下载
                    File destFile = Environment.getDownloadCacheDirectory();
                    if (!destFile.exists()) destFile.mkdirs();
                    destFile = new File(destFile, path.substring(start, path.length()));
                    // A file with the same name in the download cache directory counts as already
                    // downloaded and is opened with ACTION_VIEW using the reported MIME type, so
                    // nothing is downloaded again.
                    if (destFile.exists()) {
                        BaseToastUtil.showMsg(context, "下载完成");
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setDataAndType(Uri.fromFile(destFile), mimeType);
                        startActivity(intent);
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                        // Hands the transfer to the system DownloadManager, saving under the same
                        // file name in the root of external storage.
                        DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
                        DownloadManager.Request request = new DownloadManager.Request(srcUri);
                        request.setMimeType(mimeType);
                        request.setDescription("下载数据");
                        request.setDestinationUri(Uri.fromFile(new File(Environment.getExternalStorageDirectory(), path.substring(start, path.length()))));
                        request.setTitle("下载数据");
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                            // On API 11 and above the request is limited to Wi-Fi and shows a
                            // notification during the download and after it finishes; older
                            // systems only show the running notification.
                            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI);
                            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                        } else {
                            request.setShowRunningNotification(true);
                        }
                        // The id that enqueue returns is not kept, so this activity does not track
                        // the download after handing it off.
                        dm.enqueue(request);
                    } else {
                        // 低版本系统交给浏览器执行下载
                        Intent intent = new Intent(Intent.ACTION_VIEW, srcUri);
                        // Tags the browser intent with this app's package name.
                        intent.putExtra(Browser.EXTRA_APPLICATION_ID, context.getPackageName());
                        context.startActivity(intent);
                    }
                }
    
            });
        }
        WebSettings webSettings = webView.getSettings();
        // Page scripts must run for the ybginterface object below to be callable from them.
        webSettings.setJavaScriptEnabled(true);
        // 与JS之间的交互
        webView.addJavascriptInterface(new CommonJsInteraction(webView) {
            @SuppressWarnings("unused")
            @JavascriptInterface
            public String getAppName() {
                return context.getString(AppResources.Strings.app_name);
            }
        }, "ybginterface");

        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);// 设置缓存
        webView.getSettings().setAppCacheEnabled(true);// 是否可以储存本地缓存
        //开启定位权限
        webView.getSettings().setGeolocationEnabled(true);
        // The geolocation database lives in the app's private files directory.
        webView.getSettings().setGeolocationDatabasePath(getFilesDir().getPath());
        webView.getSettings().setDomStorageEnabled(true);
        webView.setVerticalScrollBarEnabled(false);
        // Runs after zoomEnabled has been read from the intent.
        setupZoom();
        webView.setWebViewClient(new YBGWebViewClient(context) {

            @Override
            public boolean shouldOverrideUrlLoading(final WebView view, final String url) {

                //截取下载请求，并调用downloadFile
                if(!TextUtils.isEmpty(navigationTitle) && url.contains("getfile")&&url.contains("fileMD5")){
                    requestPermission(126, new PermissionListenerAdapter() {
                        @Override
                        public void onPermissionsGranted(int requestCode, List<String> deniedPermission) {
                            downloadFile(navigationTitle,url);
                        }
                    });
                    return true;
                }
                // 地图链接在当前WebView内加载
                if (url.contains("m.amap.com") || url.contains("map.baidu.com")) {
                    view.loadUrl(url);
                    return true;
                }
                // All other URLs are left to YBGWebViewClient's own handling.
                return super.shouldOverrideUrlLoading(view, url);
            }

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// When no navigationBarTitle extra was given, the page title fills the empty
				// toolbar title; onReceivedTitle applies the same rule, so whichever of the two
				// runs later sets the text.
				if (titleView != null) {
					String title = view.getTitle();
					// 没有传入标题时，使用网页标题
					if (TextUtils.isEmpty(navigationTitle) && !TextUtils
							.isEmpty(title)) {
						titleView.setText(title);
					}
				}
			}

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Error codes map to state views: connection, authentication, SSL, file and
                // rate-limit errors and any unlisted code show ERROR; an unsupported scheme or a
                // bad URL shows EMPTY; a timeout shows ERROR_NETWORK.
                switch (errorCode) {
                    case ERROR_HOST_LOOKUP:
                    case ERROR_UNSUPPORTED_AUTH_SCHEME:
                    case ERROR_AUTHENTICATION:
                    case ERROR_PROXY_AUTHENTICATION:
                    case ERROR_CONNECT:
                    case ERROR_IO:
                    case ERROR_REDIRECT_LOOP:
                    case ERROR_FAILED_SSL_HANDSHAKE:
                    case ERROR_FILE:
                    case ERROR_FILE_NOT_FOUND:
                    case ERROR_TOO_MANY_REQUESTS:
                        showStateView(stateView, CampusPage.ERROR);
                        break;

                    case ERROR_UNSUPPORTED_SCHEME:
                    case ERROR_BAD_URL:
                        showEmptyView(stateView, CampusPage.EMPTY);
                        break;

                    case ERROR_TIMEOUT:
                        showStateView(stateView, CampusPage.ERROR_NETWORK);
                        break;
                    default:
                        showStateView(stateView, CampusPage.ERROR);
                        break;
                }
            }

        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar hides at 100 and appears again for any lower value, so a new load after
                // a finished one shows progress again.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    if (progressBar.getVisibility() == View.GONE)
                        progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onGeolocationPermissionsHidePrompt() {
                super.onGeolocationPermissionsHidePrompt();
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
                // The geolocation prompt is answered only after permission request 124 resolves. A
                // grant allows the origin and retains that choice, while a denial refuses it
                // without retaining, so the same origin can ask again.
                requestPermission(124, new PermissionListener() {
                    @Override
                    public void onPermissionsGranted(int requestCode, List<String> grantedPermission) {
                        callback.invoke(origin, true, true);
                    }

                    @Override
                    public void onPermissionsDenied(int requestCode, List<String> deniedPermission) {
                        callback.invoke(origin, false, false);
                    }
                });
            }

			@Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (titleView != null) {
                    // 没有传入标题时，使用网页标题
                    if (TextUtils.isEmpty(navigationTitle) && !TextUtils
                            .isEmpty(view.getTitle())) {
                        titleView.setText(view.getTitle());
                    }
                }
			}

            // These openFileChooser overloads have no @Override. Each stores its callback in
            // uploadMessage and, once permission request 131 is granted, opens the image-or-camera
            // chooser with request code 1, which onActivityResult completes.
            public void openFileChooser(ValueCallback<Uri> uploadMsg) {

                // A null callback is ignored, so uploadMessage keeps any earlier value.
                if (uploadMsg == null) {
                    return;
                }
                uploadMessage = uploadMsg;
                requestPermission(131, new PermissionListenerAdapter() {
                    public void onPermissionsGranted(int requestCode, List<String> grantedPermission) {
                        Intent intent = createFileChooserIntent();
                        ((Activity) context)
                                .startActivityForResult(
                                        Intent.createChooser(intent,
                                                "File Chooser"), 1);
                    }
                });
            }

            // This raw-typed variant ignores acceptType and differs from the others only in its
            // chooser title.
            public void openFileChooser(ValueCallback uploadMsg,
                                        String acceptType) {

                if (uploadMsg == null) {
                    return;
                }
                uploadMessage = uploadMsg;
                requestPermission(131, new PermissionListenerAdapter() {
                    public void onPermissionsGranted(int requestCode, List<String> grantedPermission) {
                        Intent intent = createFileChooserIntent();
                        ((Activity) context)
                                .startActivityForResult(
                                        Intent.createChooser(intent,
                                                "File Browser"), 1);
                    }
                });
            }

            // acceptType and capture are ignored; the chooser always offers images and the camera.
            public void openFileChooser(ValueCallback<Uri> uploadMsg,
                                        String acceptType, String capture) {

                if (uploadMsg == null) {
                    return;
                }
                uploadMessage = uploadMsg;
                requestPermission(131, new PermissionListenerAdapter() {
                    public void onPermissionsGranted(int requestCode, List<String> grantedPermission) {
                        Intent intent = createFileChooserIntent();
                        ((Activity) context)
                                .startActivityForResult(
                                        Intent.createChooser(intent,
                                                "File Chooser"), 1);
                    }
                });
            }

            @Override
            @SuppressLint("NewApi")
            public boolean onShowFileChooser(
                    final WebView web, ValueCallback<Uri[]> filePathCallback,
                    FileChooserParams fileChooserParams) {
                // A callback still pending from an earlier chooser is answered with null before
                // the field is replaced.
                if (uploadMessageLollipop != null) {
                    uploadMessageLollipop.onReceiveValue(null);
                }
                uploadMessageLollipop = filePathCallback;

                requestPermission(131, new PermissionListener() {
                    @Override
                    public void onPermissionsGranted(int requestCode, List<String> grantedPermission) {
                        Intent contentSelectionIntent = createFileChooserIntent();
                        ((Activity) context).startActivityForResult(
                            Intent.createChooser(contentSelectionIntent, "File Chooser"), 2);
                    }

                    @Override
                    public void onPermissionsDenied(int requestCode, List<String> deniedPermission) {
                        // On denial the page gets an empty array rather than null, and the field
                        // is cleared so a later onActivityResult for code 2 returns early.
                        if(uploadMessageLollipop != null) {
                            uploadMessageLollipop.onReceiveValue(new Uri[0]);
                        }
                        uploadMessageLollipop = null;
                    }
                });
                // Returning true means this code now owns filePathCallback and must complete it,
                // either in onActivityResult or in the denial branch above.
                return true;
            }

            // Create a chooser that offers the camera and picking an image
            private Intent createFileChooserIntent() {

                // The gallery picker goes in as EXTRA_INTENT and the camera as an initial intent,
                // so one chooser lists both; the callers wrap the result again in
                // Intent.createChooser.
                Intent contentSelectionIntent = new Intent(
                        Intent.ACTION_GET_CONTENT);
                contentSelectionIntent
                        .addCategory(Intent.CATEGORY_OPENABLE);

                // Limits the picker to image types, so other file types cannot be chosen from this
                // dialog.
                contentSelectionIntent.setType("image/*"); // 过滤，只显示图片格式

                Intent[] intentArray = new Intent[] {createCameraIntent()};

                Intent chooserIntent = wrapInChooser(intentArray);

                chooserIntent.putExtra(Intent.EXTRA_INTENT,
                        contentSelectionIntent);
                return chooserIntent;
            }

            private Intent wrapInChooser(Intent[] intents) {
                final Intent wrapper = new Intent(Intent.ACTION_CHOOSER);
                wrapper.putExtra(Intent.EXTRA_INITIAL_INTENTS, intents);
				wrapper.putExtra(Intent.EXTRA_TITLE,
                        "File Chooser");
				return wrapper;
            }

            // Create an intent that can start the camera
            private Intent createCameraIntent() {
                Intent takePictureIntent = new Intent(
                        MediaStore.ACTION_IMAGE_CAPTURE);
				// Camera photos go to a browser-photo folder under the public DCIM directory.
				File externalDataDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
                System.out.println("externalDataDir:" + externalDataDir);
				File cameraDataDir = new File(externalDataDir.getAbsolutePath() +
								File.separator + "browser-photo");
				cameraDataDir.mkdirs();
                // Each call makes a new name of the form millis.jpg and overwrites cameraFilePath,
                // so onActivityResult only looks for the file from the most recent chooser.
                cameraFilePath = cameraDataDir.getAbsolutePath() + File.separator
							+ System.currentTimeMillis() + ".jpg";
                System.out.println("mcamerafilepath:" + cameraFilePath);
                // With EXTRA_OUTPUT set, the camera writes the image to this file;
                // onActivityResult treats an OK result with a null data intent as a camera capture
                // and looks for the file here.
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
				Uri.fromFile(new File(cameraFilePath)));

                return takePictureIntent;
            }
        });
        // 加载网页
        loadContent();
    }

    /**
     * 是否开启放大权限
     */
    private void setupZoom() {
        // Zoom support and pinch gestures follow zoomEnabled, while the on-screen zoom buttons are
        // always hidden.
        webView.getSettings().setSupportZoom(zoomEnabled);
        webView.getSettings().setBuiltInZoomControls(zoomEnabled);
        webView.getSettings().setDisplayZoomControls(false);
    }

    /**
     * 数据加载
     */
    private void loadContent() {
        // Network availability is checked first; with no network nothing loads and ERROR_NETWORK
        // is shown, and showNetworkError calls this method again as the retry.
        if (!DeviceUtil.isNetworkAvailable(BaseApplication.application)) {
            showStateView(stateView, CampusPage.ERROR_NETWORK);
            return;
        }
        // An empty or missing url shows the empty view, and the WebView loads nothing.
        if (!TextUtils.isEmpty(url)) {
            if (!needVerify) {
                webView.loadUrl(url);
                return;
            }

                loadWithToken();
        } else {
            showEmptyView(stateView);
        }
    }

    private void loadWithToken() {
        // If the session key is empty, the empty view is shown and no request is made.
        String session=  UserManager.getSessionKey(null,false);
        if(!"".equals(session)){
            String encodeToken = null;
            Map<String, String> headersTwo = new HashMap<String, String>();
            try {
                // The Access-Token value from buildHeaders is a JSON string of the user fields,
                // and TokenCipher encrypts it with the session key; if encryption throws, the
                // trace is printed and encodeToken is still null when it is put in the map.
                String accessToken = buildHeaders().get("Access-Token");
                encodeToken = TokenCipher.encrypt(accessToken,session);
            } catch (Exception e) {
                e.printStackTrace();
            }
            headersTwo.put("Access-Token", encodeToken);
            headersTwo.put("Unique-Code", UserManager.getUniqueCode());
            headersTwo.put("AppType","ydxy");
            //删除所有缓存
            webView.clearCache(true);
            WebStorage.getInstance().deleteAllData();
            // The extra headers go only with this first request made by loadUrl, not with the
            // page's later navigations or subresource requests.
            webView.loadUrl(url,headersTwo);
        }else{
            showEmptyView(stateView);
        }

    }


    /**
     * 根据当前的用户的登录状态，返回对应的请求头 <br>
     *
     */
    private static HashMap<String, String> buildHeaders() {
        // Any missing user field becomes an empty string, and the filled entity is serialized to
        // JSON as the single Access-Token value.
        HashMap<String, String> headers = new HashMap<String, String>();
        HeadParamsEntity entity = new HeadParamsEntity();
        entity.setUserId(TextUtils.isEmpty(UserManager.getUser().getUserId()) ? "" : UserManager.getUser().getUserId());
        entity.setUserType(TextUtils.isEmpty(UserManager.getUser().getUserType()) ? "" : UserManager.getUser().getUserType());
        entity.setSessionKey(TextUtils.isEmpty(UserManager.getUser().getSession_key()) ? "" : UserManager.getUser().getSession_key());
        entity.setXxdm(TextUtils.isEmpty(UserManager.getUser().getSchoolId()) ? "" : UserManager.getUser().getSchoolId());
        headers.put("Access-Token", JsonUtil.toJson(entity));
        return headers;
    }

    /**
     * 下载文件
     *
     * @param todoTitle 保存的文件名前缀
     * @param todoUrl   下载地址
     */
    private void downloadFile(String todoTitle, String todoUrl) {
        // If the directory cannot be created, the method returns silently and nothing is
        // downloaded.
        File downloadDirectory = new File(AppEnvironment.todoCacheDir);
        if (!downloadDirectory.exists()) {
            if (!downloadDirectory.mkdirs()) {
                return ;
            }
        }
        // The name is the title plus the URL hash in hex, so one URL always maps to one file; the
        // title Notice with hash 255 gives Notice_ff, and a hash of -255 gives Notice_ffffff01.
        final File targetFile = new File(downloadDirectory, todoTitle + "_" + Integer.toHexString(todoUrl.hashCode()));
        LogUtil.log(LightActivity.class, "待下载地址" + todoUrl);
        // An existing target file counts as a finished download, so the user only sees a toast and
        // no request is made.
        if (targetFile.exists()) {
            BaseToastUtil.showMsg(context, "已经下载完成！");
        } else {
            // Sends the WebView's cookies for this URL, so the download request carries the same
            // session as the page.
            String cookie = CookieManager.getInstance().getCookie(todoUrl);
            Map<String, String> headers = new HashMap<>();
            if(!TextUtils.isEmpty(cookie)) {
                headers.put("Cookie", cookie);
            }
            startDownload(todoUrl, targetFile.getAbsolutePath(), headers);

        }
    }

    /**
     * 执行下载
     *
     * @param todoUrl 下载地址
     */
    private void startDownload(String todoUrl, final String filePath, final Map<String, String> headers) {
        // The callback is registered under the URL before download starts. onStart shows a loading
        // indicator and onFinish hides it; on success the returned file is moved to filePath with
        // renameTo, and on failure the error message is shown as a toast.
        final String url = todoUrl;
        webHelper.addCallback(url, new FileDownloadCallback<File>() {
            @Override
            public void onSuccess(File file, Object requestParams) {
                WebViewActivity.this.showToastWithDuration("下载完成", Toast.LENGTH_SHORT);
                file.renameTo(new File(filePath));
            }

            @Override
            public void onFailure(int errorNo, String strMsg, String detail, Object requestParams) {
                WebViewActivity.this.showShortToast(strMsg);
            }

            @Override
            public void onStart(Object requestParams) {
                WebViewActivity.this.showLoading(false);
            }

            @Override
            public void onFinish(Object requestParams) {
                super.onFinish(requestParams);
                WebViewActivity.this.dismissLoadingDialog();
            }

        }).download(url, filePath, headers);
    }

    /**
     * 初始化数据以及设置监听
     */
    @Override
    public void initData() {
        // For the page titled 校园地图 the toolbar back button always closes the activity; other pages
        // step back through WebView history first and close when no history is left.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (webView != null) {
                    if("校园地图".equals(navigationTitle)) {
                        WebViewActivity.this.finish();
                    }else{
                        if(webView.canGoBack()) {
                            webView.goBack();
                        }else{
                            WebViewActivity.this.finish();
                        }
                    }

                }
            }
        });

    }

    @Override
    public void onBackPressed() {
        // Before initViews has run, or when there is no WebView, back simply finishes; otherwise
        // it steps back through page history.
        if (!initializing) {
            if (webView != null) {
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
        // Known page titles map to fixed page names; any other title, including null, gives null.
        if(getString(AppResources.Strings.can_not_login_title).equals(navigationTitle)){
            return "common_problem";
        }else if(getString(AppResources.Strings.use_instructions).equals(navigationTitle)){
            return "use_instruction";
        }else if(getString(AppResources.Strings.privacy_title).equals(navigationTitle)){
            return "user_terms";
        }
        return null;
    }

    /**
     * 初始化标题栏
     *
     * @param toolbarHolder the toolbar holder
     */
    @Override
    public void initToolbar(ToolbarHolder toolbarHolder) {
        // The title starts empty and is set only when a navigationBarTitle was passed; otherwise
        // the page-title callbacks fill it in later.
        titleView = toolbarHolder.setTitle("");
        this.titleBar = toolbarHolder;
        if (titleView != null) {
            // 标题不为空的时候，设置标题
            if (!TextUtils.isEmpty(navigationTitle)) {
                titleView.setText(navigationTitle);
            }

        }
        // The share button is added only when shareContent starts with http, and its text is the
        // app name followed by that link.
        if(!TextUtils.isEmpty(shareContent)&&shareContent.startsWith("http")){
            this.titleBar.addRightImage(AppResources.Mipmap.tool_bar_share).setOnClickListener(
                new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PackageManager packageManager = getPackageManager();
                    String appName;
                    try {
                        // The app label is read from the package's label resource; if the lookup
                        // fails or the label is empty, the fixed name 移动校园 is used.
                        int labelRes = packageManager.getPackageInfo(getPackageName(), 0)
                                .applicationInfo.labelRes;
                        appName = getResources().getString(labelRes);
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                        appName = null;
                    }
                    if(TextUtils.isEmpty(appName)) appName = "移动校园";
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_SEND);
                    intent.putExtra(Intent.EXTRA_TEXT, appName+"下载地址"+shareContent);
                    intent.setType("text/plain");
                    startActivity(Intent.createChooser(intent, "下载链接"));
                }
            });

        }

    }



    /**
     * 刷新数据
     */
    @Override
    public void showNetworkError() {
        // The retry goes through loadContent, so the network check and the choice between plain
        // and token loading run again.
        loadContent();
    }

    @Override
    protected void onDestroy() {
        // The WebView is removed from its parent before destroy is called on it.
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
        // Request code 1 serves the openFileChooser callback. A cancelled result or a missing
        // intent gives null. An OK result with no data intent is taken as a camera capture, and
        // the photo at cameraFilePath is used if it exists and is sent to the media scanner;
        // otherwise the page receives null.
        if (requestCode == 1) {
            if (null == uploadMessage)
                return;
            Uri result = intent == null || resultCode != Activity.RESULT_OK ? null
                    : intent.getData();
            if (result == null && intent == null
                    && resultCode == Activity.RESULT_OK) {
                File cameraFile = new File(cameraFilePath);
                if (cameraFile.exists()) {
                    result = Uri.fromFile(cameraFile);
                    // Broadcast to the media scanner that we have a new photo
                    // so it will be added into the gallery for the user.
                    context.sendBroadcast(new Intent(
                            Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, result));
                }
            }
            uploadMessage.onReceiveValue(result);
            uploadMessage = null;
        }

        // Request code 2 follows the same rules for the onShowFileChooser callback, but the page
        // always gets an array: one Uri when a file was picked or taken, and an empty array on
        // cancel.
        if (requestCode == 2) {
            if (null == uploadMessageLollipop)
                return;
            Uri result = intent == null || resultCode != Activity.RESULT_OK ? null
                    : intent.getData();
            if (result == null && intent == null
                    && resultCode == Activity.RESULT_OK) {
                File cameraFile = new File(cameraFilePath);
                if (cameraFile.exists()) {
                    result = Uri.fromFile(cameraFile);
                    // Broadcast to the media scanner that we have a new photo
                    // so it will be added into the gallery for the user.
                    context.sendBroadcast(new Intent(
                            Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, result));
                }
            }
            if (result != null)
                uploadMessageLollipop.onReceiveValue(new Uri[] {result});
            else {
                uploadMessageLollipop.onReceiveValue(new Uri[0]);
            }
            // Clearing the field means a second result for the same request returns early at the
            // null check.
            uploadMessageLollipop = null;
        }
    }
}
