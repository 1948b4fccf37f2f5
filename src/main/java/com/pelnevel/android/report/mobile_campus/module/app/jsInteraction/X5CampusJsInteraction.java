/*
 * JavaScript bridge for the com.tencent.smtt WebView. It lets the page turn on Bluetooth, open a
 * mini program through SpecialAppRouter, start a QR scan or pick photos. Each bridge method wraps
 * its UI work in a JsRunnable for X5JSUtil.processJSRunnable. The scan and photo flows start
 * activities whose request codes (415, 1 and 59733) must come back from the host through
 * processActivityForResult. Photo paths gather in imageList until WebViewPresenter reports a
 * successful upload, which clears them and calls receiveImageUrl; scan text is escaped and passed
 * to handleScanData.
 */
package com.pelnevel.android.report.mobile_campus.module.app.jsInteraction;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ListCallback;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.photo.PhotoPicker;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.webview.X5CommonJsInteraction;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.webview.X5JSUtil;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.webview.widget.JsRunnable;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.BaseToastUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.LoadingUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.permission.PermissionListenerAdapter;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.permission.PermissionRequester;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.PhotoPicker.utils.ImageCaptureManager;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.zxing.ScanBookQRActivity;
import com.pelnevel.android.report.mobile_campus.module.app.presenter.WebViewPresenter;
import com.pelnevel.android.report.mobile_campus.module.app.util.SpecialAppRouter;
import com.pelnevel.android.report.mobile_campus.module.app.widget.PhotoSourceDialog;
import com.tencent.smtt.sdk.WebView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class X5CampusJsInteraction extends X5CommonJsInteraction {

    /**
     * Made on the first camera pick and kept, because the camera result later reads the current
     * photo path from this instance.
     */
    private ImageCaptureManager captureManager;
    private WebViewPresenter webViewP;
    /**
     * Pending upload paths from both photo sources; only an upload answered with status "0" and at
     * least one URL empties it.
     */
    private ArrayList<String> imageList = new ArrayList<>();

    public X5CampusJsInteraction(WebView mWebView) {
        super(mWebView);
        webViewP = new WebViewPresenter();
    }

    @JavascriptInterface
    public void openBluetooth() {
        // Bridge methods run on a WebView-owned thread, so the Bluetooth work is wrapped in a
        // JsRunnable for this WebView.
        X5JSUtil.processJSRunnable(new JsRunnable(mWebView) {
            @Override
            public void run() {
                Context mCurrentContext = mWebView.getContext();
                // getDefaultAdapter returns null on a device without Bluetooth, which ends the
                // call after a toast.
                BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

                //设备不支持蓝牙
                if (mBluetoothAdapter == null) {
                    BaseToastUtil.showIfTopActivity(mCurrentContext, "设备不支持蓝牙");
                    return;
                }

                //蓝牙是否打开状态
                boolean isEnable = mBluetoothAdapter.isEnabled();

                // If Bluetooth is already on, there is nothing to do, and the page gets no reply
                // in any branch.
                if (isEnable) {//打开状态
                    return;
                } else {//关闭状态
                    // enable() returns true once switching on has begun, not finished. When it
                    // returns false, the user is sent to the Bluetooth settings screen instead.
                    if (mBluetoothAdapter.enable()) {
                        return;
                    } else {
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_BLUETOOTH_SETTINGS);
                        // NEW_TASK lets startActivity work even when the WebView's context is not
                        // an Activity.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // A missing settings screen or any other launch error is only printed, and
                        // the page is not told.
                        try {
                            mCurrentContext.startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    @JavascriptInterface
    public void jumpToWeChatApp(final String appId, final String miniId, final String url) {
        X5JSUtil.processJSRunnable(new JsRunnable(mWebView) {
            @Override
            public void run() {
                // The three page arguments go unchanged to SpecialAppRouter along with the
                // WebView's context; nothing is returned to the page.
                SpecialAppRouter.launchMiniProgram(mWebView.getContext(), appId, miniId, url);
            }
        });
    }

    @Override
    @JavascriptInterface
    public void h5Scan() {
        X5JSUtil.processJSRunnable(new JsRunnable(mWebView) {
            @Override
            public void run() {
                final Context context = mWebView.getContext();
                // Without a PermissionRequester context, the scan silently does nothing. When
                // permissions are granted, the context is cast to Activity, and code 415 must
                // match the scan case below.
                if (context instanceof PermissionRequester) {
                    ((PermissionRequester) context).requestAllPermissions(new PermissionListenerAdapter() {
                        @Override
                        public void onPermissionsGranted(int requestCode, List<String> perms) {
                            ((Activity) context).startActivityForResult(new Intent(context, ScanBookQRActivity.class), 415);
                        }
                    });
                }
            }
        });

    }

    @JavascriptInterface
    public void openPictureChooser(final int sourceType) {
        X5JSUtil.processJSRunnable(new JsRunnable(mWebView) {
            @Override
            public void run() {
                final Context context = mWebView.getContext();
                // Permission request 131 must be granted before the source dialog appears. The
                // callback casts the context to Activity for either source.
                if (context instanceof PermissionRequester) {
                    ((PermissionRequester) context).requestPermission(131, new PermissionListenerAdapter() {
                        @Override
                        public void onPermissionsGranted(int requestCode, List<String> perms) {
                            // The dialog receives sourceType from the page unchanged. Camera
                            // starts with code 1 and the album with 59733, matching the cases in
                            // processActivityForResult.
                            PhotoSourceDialog dialog = new PhotoSourceDialog(context, sourceType);
                            dialog.setListener(new PhotoSourceDialog.PhotoSourceListener() {
                                @Override
                                public void onCameraSelected() {
                                    Intent cameraIntent = null;
                                    try {
                                        if (captureManager == null) {
                                            captureManager = new ImageCaptureManager(context);
                                        }
                                        // An IOException here leaves cameraIntent null, so no
                                        // camera starts and the page receives nothing.
                                        cameraIntent = captureManager.createCaptureIntent(context);

                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                    if (cameraIntent != null)
                                        ((Activity) context).startActivityForResult(cameraIntent, 1);
                                }

                                @Override
                                public void onAlbumSelected() {
                                    Intent intent = PhotoPicker.createIntent(context, 9);
                                    ((Activity) context).startActivityForResult(intent, 59733);
                                }
                            });
                            dialog.show();
                        }
                    });
                }
            }
        });

    }

    /**
     * 上传图片
     *
     * @param images 图片路径列表
     */
    private void uploadImages(final List<String> images) {
        webViewP.request(new ListCallback<String>(String.class) {
            @Override
            public void onSuccess(String status, String message, String time, ArrayList<String> dataList, Object tag) {
                // Replies with any other status, or with no URLs, fall through, leaving the paths
                // queued for the next upload.
                if ("0".equals(status) && dataList != null && dataList.size() > 0) {
                    // images is the same list as imageList, so this clears the shared queue before
                    // the page is told.
                    images.clear();
                    StringBuilder urls = new StringBuilder();
                    for (String url : dataList) {
                        urls.append(url).append(",");
                    }
                    // The loop always leaves one comma too many: URLs x, y and z give "x,y,z," and
                    // then "x,y,z" inside receiveImageUrl('x,y,z').
                    if (urls.length() > 0) urls.deleteCharAt(urls.length() - 1);
                    mWebView.loadUrl(String.format(Locale.getDefault(), "javascript:receiveImageUrl('%s')", urls.toString()));
                }
            }

            @Override
            public void onFailure(String status, String message, String time, Object tag) {
                super.onFailure(status, message, time, tag);
                LoadingUtil.showLoading(mWebView.getContext(), false);

            }

            @Override
            public void onFinish(Object tag) {
                // Hides the loading indicator once the request finishes.
                LoadingUtil.dismiss();
            }
        }).execute(images);
    }

    /**
     * The host has to pass its activity results here, or the three flows above never complete.
     * Only RESULT_OK is acted on, and any other request code is ignored.
     */
    public void processActivityForResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1: // 拍照
                    // A null captureManager means no camera pick was started from this object, so
                    // the result is skipped.
                    if (captureManager != null) {
                        //刷新系统相册，更新图库显示该图片
                        captureManager.addToGallery();

                        String currentPhotoPath = captureManager.getCurrentPhotoPath();
                        imageList.add(currentPhotoPath);
                        uploadImages(imageList);
                    }

                    break;
                case 59733: // 相册选择
                    ArrayList<String> selectedPhotos = data.getStringArrayListExtra("SELECTED_PHOTOS");
                    // Album paths join whatever is still pending, and the whole list is uploaded
                    // in one request.
                    imageList.addAll(selectedPhotos);
                    uploadImages(imageList);

                    break;
                case 415: // 扫码
                    final String result = data.getStringExtra("result");
                    if (!TextUtils.isEmpty(result)) {
                        // loadUrl is posted to the WebView and gets the escaped text, so a quote
                        // in the scan cannot break out of the single-quoted JS string.
                        mWebView.post(new Runnable() {
                            @Override
                            public void run() {
                                mWebView.loadUrl(String.format(Locale.getDefault(), "javascript:handleScanData(" + "'%s'" + ")", escapeForJs(result)));
                            }
                        });
                    }
                    break;
            }
        }
    }

    /**
     * 转义文本，使其可安全放入单引号括起的 JS 字符串中
     */
    private static String escapeForJs(String value) {
        // Order matters: backslashes are doubled before quotes and line breaks are escaped, so
        // a\b'c becomes a\\b\'c and no added backslash is doubled.
        return value.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
    }

    /**
     * Releases the upload presenter; the host calls this when the page is destroyed.
     */
    public void onDestroy() {
        webViewP.release();
    }
}
