/*
 * Opens the campus app store in a WebView after signing the user in with a form POST.
 * loadSingleAppStore fetches the store's appid, token and signature; postSsoAuth adds the current
 * user and school IDs and posts them to the SSO endpoint. MyWebViewClient turns load errors into
 * state pages, sends tel: links to the dialer and stops the refresh spinner when a page finishes.
 * MyWebChromeClient handles geolocation prompts and file uploads. The upload callbacks and camera
 * file path are stored in fields and completed later in onActivityResult.
 */
package com.pelnevel.android.report.mobile_campus.module.app.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.webkit.GeolocationPermissions;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.pelnevel.android.lyyd.base.base.BaseFragmentEx;
import com.pelnevel.android.lyyd.base.base.statecontroller.CampusPage;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ObjectCallback;
import com.pelnevel.android.lyyd.report.baseapp.work.lifemanager.user.UserManager;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.webview.YBGWebViewClient;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.controller.stateview.Page;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.LoadingUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.LogUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.permission.PermissionListener;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.MultiStateView;
import com.pelnevel.android.report.mobile_campus.R;
import com.pelnevel.android.report.mobile_campus.module.app.presenter.AppStorePresenter;
import com.pelnevel.android.report.mobile_campus.module.app.entity.SingleAppStore;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MarketFragment extends BaseFragmentEx {
    private MultiStateView stateView;
    private WebView webView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private AppStorePresenter presenter;

    public static MarketFragment newInstance() {
        MarketFragment fragment = new MarketFragment();
        Bundle arguments = new Bundle();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void initViews() {
        stateView = (MultiStateView) findView(R.id.apppage_light_app_state);
        webView = (WebView) findView(R.id.common_rl_wv);
        swipeRefreshLayout = (SwipeRefreshLayout) findView(R.id.swipeRefreshLayout);

        // JavaScript, DOM storage and geolocation are turned on here, because the store page runs
        // as a web app and may ask for the user's location.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        //开启地理定位功能
        webView.getSettings().setGeolocationEnabled(true);
        // 开启DomStorage缓存
        webView.getSettings().setDomStorageEnabled(true);
        webView.setVerticalScrollBarEnabled(false);
        // 设置定位的数据库路径
        webView.getSettings().setGeolocationDatabasePath(context.getFilesDir().getPath());
        webView.setWebChromeClient(new MyWebChromeClient());
        webView.setWebViewClient(new MyWebViewClient());

        // The presenter must exist before loadSingleAppStore, which sets its callback and starts
        // the request.
        presenter = new AppStorePresenter();
        loadSingleAppStore();
    }

    private class MyWebViewClient extends YBGWebViewClient {
        MyWebViewClient() {
            super(MarketFragment.this.context);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Ends the pull-to-refresh spinner once a page has loaded.
            swipeRefreshLayout.setRefreshing(false);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Bad URLs and unsupported schemes show the empty page, a timeout shows the
            // network-error page, and every other code, including ones not listed, shows the error
            // view.
            switch (errorCode) {
                case ERROR_TOO_MANY_REQUESTS:
                case ERROR_REDIRECT_LOOP:
                    showErrorView(stateView);
                    break;
                case ERROR_FILE_NOT_FOUND:
                case ERROR_FILE:
                case ERROR_FAILED_SSL_HANDSHAKE:
                case ERROR_IO:
                case ERROR_CONNECT:
                case ERROR_PROXY_AUTHENTICATION:
                case ERROR_AUTHENTICATION:
                case ERROR_UNSUPPORTED_AUTH_SCHEME:
                case ERROR_HOST_LOOKUP:
                case ERROR_UNKNOWN:
                    showErrorView(stateView);
                    break;
                case ERROR_BAD_URL:
                case ERROR_UNSUPPORTED_SCHEME:
                    showEmptyView(stateView);
                    break;
                case ERROR_TIMEOUT:
                    showStateView(stateView, Page.NETWORK_ERROR);
                    break;
                default:
                    showErrorView(stateView);
                    break;
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Map links are loaded inside this same WebView. This check runs before the tel:
            // check.
            if (url.contains("m.amap.com")) {
                view.loadUrl(url);
                return true;
            }
            if (url.contains("tel:")) {
                LogUtil.d(LightActivity.class, url);
                String phone = url.substring(Math.max(url.lastIndexOf("/"), url.indexOf("tel:") + 3) + 1);
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", phone, null));
                LogUtil.d(LightActivity.class, phone);
                // The ACTION_DIAL intent only opens the dialer with the number filled in; it does
                // not place the call.
                startActivity(intent);
                return true;
            } else {
                // All other URLs go to YBGWebViewClient's own handling.
                return super.shouldOverrideUrlLoading(view, url);
            }
        }
    }

    /**
     * Builds an application/x-www-form-urlencoded body and POSTs it to the SSO auth endpoint so
     * the page opens already signed in. Values are URL-encoded so that reserved characters inside
     * them keep their meaning. HashMap order is undefined, so the field order may vary between runs.
     */
    private void postSsoAuth(String appId, String userId, String token, String signature, String xxdm) {
        String url = getResources().getString(R.string.sso_url) + "/appstores/open/appsso/auth";
        Map<String, String> map = new HashMap<>();
        map.put("appId", appId);
        map.put("userId", userId);
        map.put("token", token);
        map.put("signature", signature);
        map.put("xxdm", xxdm);
        // The map always holds five entries, so the buffer always ends with a '&', and
        // deleteCharAt removes it: "a=1&b=2&" becomes "a=1&b=2". Keys are appended as they are;
        // only values are encoded.
        StringBuffer stringBuffer = new StringBuffer();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            stringBuffer.append(entry.getKey());
            stringBuffer.append("=");
            stringBuffer.append(Uri.encode(entry.getValue()));
            stringBuffer.append("&");
        }
        stringBuffer.deleteCharAt(stringBuffer.length() - 1);
        // getBytes() with no argument uses the platform default charset for the body.
        webView.postUrl(url, stringBuffer.toString().getBytes());
    }

    /**
     * Pending upload callbacks: filePathCallback serves openFileChooser and
     * filePathCallbackLollipop serves onShowFileChooser. Each is set when a chooser opens and
     * cleared once onActivityResult answers it.
     */
    ValueCallback<Uri> filePathCallback;
    ValueCallback<Uri[]> filePathCallbackLollipop;
    /**
     * These request codes tell onActivityResult which of the two pending callbacks to complete.
     */
    private final static int FILECHOOSER_RESULTCODE = 1;
    private final static int FILECHOOSER_RESULTCODE_FOR_ANDROID_5 = 2;

    private void loadSingleAppStore() {
        presenter.setCallback(new ObjectCallback<SingleAppStore>(SingleAppStore.class) {
            @Override
            public void onSuccess(String code, String message, String returnResult, SingleAppStore returnData, Object extra) {
                // Combines the store's appid, token and signature from the reply with the
                // signed-in user's ID and school ID, then posts them so the page opens signed in.
                postSsoAuth(returnData.appid, UserManager.getUser().getUserId(), returnData.token, returnData.signature, UserManager.getUser().getSchoolId());
            }

            @Override
            public void onFailure(String code, String message, String returnResult, Object extra) {
                showShortToast(message);
                // A -3010 failure code shows the network-error page; every other failure shows the
                // error view. The toast appears in both cases.
                if (code.equals(String.valueOf(-3010))) {
                    showStateView(stateView, CampusPage.ERROR_NETWORK);
                } else {

                    showErrorView(stateView);
                }
            }

            @Override
            public void onFinish(Object extra) {
                // The loading dialog shown in onStart is dismissed here.
                LoadingUtil.dismiss();
            }

            @Override
            public void onStart(Object extra) {
                LoadingUtil.showLoading(context);
            }
        }).getSingleAppStore(UserManager.getUser().getUserId(), UserManager.getUser().getSchoolId());
    }

    @Override
    public void initListeners() {
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-down repeats the whole sign-in; the spinner stops in onPageFinished.
                loadSingleAppStore();
            }
        });
    }

    /**
     * Set by createCameraIntent each time a chooser is built and read in onActivityResult when the
     * camera returns no data intent; only the most recent path is kept.
     */
    String mcamerafilepath = null;

    @SuppressLint("NewApi")
    private class MyWebChromeClient extends WebChromeClient {

        public boolean onShowFileChooser(WebView webView,
                                         ValueCallback<Uri[]> uploadMsg,
                                         FileChooserParams fileChooserParams) {
            // Double check that we don't have any existing callbacks
            if (filePathCallbackLollipop != null) {
                // Any earlier request still waiting is answered with null first, so the WebView is
                // not left waiting on a callback that is about to be replaced.
                filePathCallbackLollipop.onReceiveValue(null);
            }

            filePathCallbackLollipop = uploadMsg;

            // Returning true below means this code must call uploadMsg itself. It does so on
            // denial or in onActivityResult after the chooser closes.
            requestPermission(131, new PermissionListener() {
                @Override
                public void onPermissionsGranted(int requestCode, List<String> associatePermissions) {
                    Intent intent = createDefaultChooserIntent();
                    context.startActivityForResult(Intent.createChooser(intent,
                            "File Chooser"), FILECHOOSER_RESULTCODE_FOR_ANDROID_5);
                }

                @Override
                public void onPermissionsDenied(int requestCode, List<String> deniedPermissions) {
                    if (filePathCallbackLollipop != null) {
                        // A denied permission answers with an empty array, which tells the page no
                        // file was chosen, and clears the pending callback.
                        filePathCallbackLollipop.onReceiveValue(new Uri[0]);
                    }
                    filePathCallbackLollipop = null;
                }
            });
            return true;
        }

        @Override
        public void onGeolocationPermissionsHidePrompt() {
            super.onGeolocationPermissionsHidePrompt();
            Log.i("666666", "onGeolocationPermissionsHidePrompt");

        }

        @Override
        public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
            // Every way out of the dialog calls the callback once: OK grants, Cancel or dismissing
            // denies. The third argument is false, so no choice is remembered for the origin.
            new AlertDialog.Builder(context)
                    .setMessage(origin + " 请求获取您的位置信息")
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            callback.invoke(origin, true, false);
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            callback.invoke(origin, false, false);
                        }
                    })
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            callback.invoke(origin, false, false);
                        }
                    })
                    .show();
            Log.i("666666", "onGeolocationPermissionsShowPrompt");
        }

        /**
         * 创建默认的图片选择意图
         *
         * @param isMultiple 是否多选
         * @return 返回选择意图
         */
        private Intent createFileChooserIntent(boolean isMultiple) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("image/*");

            // The camera intent goes in as an initial choice next to the image picker, which is
            // placed in EXTRA_INTENT, so the user can pick a gallery image or take a photo.
            Intent[] intentArrays = {createCameraIntent()};
            Intent chooserIntent = createChooser(intentArrays);
            chooserIntent.putExtra(Intent.EXTRA_INTENT, intent);

            // Multiple selection is requested only when asked for and on API 18 or higher, where
            // EXTRA_ALLOW_MULTIPLE exists.
            if (isMultiple && Build.VERSION.SDK_INT >= 18) {
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            }
            return chooserIntent;
        }

        /**
         * 创建默认的图片选择意图
         *
         * @return 返回选择意图
         */
        private Intent createDefaultChooserIntent() {
            return createFileChooserIntent(false);
        }

        private Intent createChooser(Intent... intents) {
            Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intents);
            chooserIntent.putExtra(Intent.EXTRA_TITLE, "File Chooser");
            return chooserIntent;
        }

        /**
         * 创建相机拍照的意图
         *
         * @return 返回拍照意图
         */
        private Intent createCameraIntent() {
            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The photo goes in a "browser-photo" folder under the public DCIM directory; mkdirs
            // creates it on first use and does nothing if it already exists.
            File externalDataDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
            System.out.println("externalDataDir:" + externalDataDir);
            File cameraDataDir = new File(externalDataDir.getAbsolutePath() + File.separator + "browser-photo");
            cameraDataDir.mkdirs();
            // The file name is the current time in milliseconds, so each new chooser points the
            // camera at a new file, and mcamerafilepath is overwritten.
            mcamerafilepath = cameraDataDir.getAbsolutePath() + File.separator + System.currentTimeMillis() + ".jpg";

            System.out.println("mcamerafilepath:" + mcamerafilepath);
            // With EXTRA_OUTPUT set, the camera writes to this file, so onActivityResult checks
            // for it when no data intent comes back.
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(mcamerafilepath)));
            return cameraIntent;
        }

        /**
         * openFileChooser with one or two arguments pass nulls down to the three-argument form, so
         * every form ends in the same chooser.
         */
        @SuppressWarnings("unused")
        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            openFileChooser(uploadMsg, null);
        }

        @SuppressWarnings("unused")
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
            openFileChooser(uploadMsg, acceptType, null);
        }

        public void openFileChooser(ValueCallback<Uri> uploadFile,
                                    String acceptType, String capture) {
            // A null callback has nothing to answer, so no chooser is opened.
            if (uploadFile == null) {
                return;
            }
            filePathCallback = uploadFile;

            Intent intent = createDefaultChooserIntent();
            context.startActivityForResult(Intent.createChooser(intent,
                    "File Chooser"), FILECHOOSER_RESULTCODE);
        }
    }

    public void goBack() {
        if (webView != null) {
            // Steps back only when the WebView has history; otherwise it does nothing.
            if (webView.canGoBack()) {
                webView.goBack();
            }
        }
    }

    @Override
    public void showNetworkError() {
        super.showNetworkError();
        // Retrying from the network-error state redoes the store request and sign-in.
        loadSingleAppStore();
    }

    @Override
    public boolean parseArguments(Bundle savedInstanceState) {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mobile_campus_fragment_market;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == FILECHOOSER_RESULTCODE) {
            if (null == filePathCallback) return;
            // A cancelled result or a null intent gives null here. The next block handles only a
            // successful result with no intent, the camera case.
            Uri result = intent == null || resultCode != Activity.RESULT_OK ? null
                    : intent.getData();
            if (result == null && intent == null
                    && resultCode == Activity.RESULT_OK) {
                File cameraFile = new File(mcamerafilepath);
                if (cameraFile.exists()) {
                    result = Uri.fromFile(cameraFile);
                    // Scan the file on the SD card
                    context.sendBroadcast(new Intent(
                            Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, result));
                }
            }
            // The callback is answered and cleared, including with null on cancel, so the next
            // chooser can start fresh.
            filePathCallback.onReceiveValue(result);
            filePathCallback = null;
        }
        if (requestCode == FILECHOOSER_RESULTCODE_FOR_ANDROID_5) {
            if (null == filePathCallbackLollipop) return;
            Uri uri = intent == null || resultCode != Activity.RESULT_OK ? null
                    : intent.getData();
            if (uri == null && intent == null
                    && resultCode == Activity.RESULT_OK) {
                File cameraFile = new File(mcamerafilepath);
                if (cameraFile.exists()) {
                    uri = Uri.fromFile(cameraFile);
                    context.sendBroadcast(new Intent(
                            Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
                }
            }
            // This callback always gets an array: one URI for a pick or photo, an empty one for a
            // cancel or a missing file.
            if (uri != null) {
                filePathCallbackLollipop.onReceiveValue(new Uri[]{uri});
            } else {
                filePathCallbackLollipop.onReceiveValue(new Uri[]{});
            }
            filePathCallbackLollipop = null;
        }
    }

    public String getSubtitle() {
        return null;
    }
}
