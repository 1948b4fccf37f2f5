/*
 * Exposes general native actions to a page: opening app or light-app modules, finishing the
 * activity, logging out, opening the QR scanner, showing an image full-screen and saving a blob
 * download. Nearly every method hands its work to X5JSUtil.processJSRunnable, which runs it on the
 * main thread only after the host and BaseActivity context checks pass. Blob downloads are a round
 * trip. getBase64StringFromBlobUrl builds script that reads the blob in the page and calls
 * saveBase64FromBlobData chunk by chunk under the name ybginterface. The chunks are then joined in
 * fileMap, written to a file and opened.
 */
package com.pelnevel.android.lyyd.report.baseapp.work.multimodule.webview;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.pelnevel.android.lyyd.base.route.RouteKeys;
import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.AppEnvironment;
import com.pelnevel.android.lyyd.report.baseapp.work.lifemanager.BaseApplication;
import com.pelnevel.android.lyyd.report.baseapp.work.module.main.apps.entity.AppInfo;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.photo.PhotoBrowser;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.webview.widget.JsRunnable;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.weiget.BrowsePhotosActivity;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.BaseActivity;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.FinishableActivity;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.interfaces.INotProguard;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.BaseToastUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.FileNameUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.FileOpenUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.FileUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.YBGToastUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.permission.PermissionListenerAdapter;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.permission.PermissionRequester;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.zxing.ScanBookQRActivity;
import com.pelnevel.android.report.mobile_campus.module.app.entity.YDAPPInfo;
import com.pelnevel.android.report.mobile_campus.module.app.util.AppJumpHelper;
import com.tencent.smtt.sdk.WebView;

import java.io.File;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.TreeMap;

/**
 * 公共的WebView JS 交互方法 类
 * 使用方法：
 * webView.getSettings().setJavaScriptEnabled(true);
 * webView.addJavascriptInterface(interation,"ybginterface");
 */
public class X5CommonJsInteraction implements INotProguard {

    public WebView mWebView;

    public X5CommonJsInteraction(WebView webView) {
        mWebView = webView;
    }

    @android.webkit.JavascriptInterface
    //分享成功回调
    public void onShareSuccess(String type) {
        // Runs an empty task, so a page's share callback only passes through the host check and
        // has no effect.
        X5JSUtil.processJSRunnable(new JsRunnable(mWebView) {
            @Override
            public void run() {
            }
        });
    }

    @android.webkit.JavascriptInterface
    //跳转到应用模块
    public void jumpToAppsMoudle(final String appId) {
        X5JSUtil.processJSRunnable(new JsRunnable(mWebView) {
            @Override
            public void run() {
                if (TextUtils.isEmpty(appId)) return;
                AppInfo appInfo = new AppInfo();
                appInfo.setYYMC("");
                appInfo.setYYID(appId);
                appInfo.setURL("");
                // The cast holds because processJSRunnable runs the task only when the view's
                // context is a BaseActivity. The AppInfo carries just the id, with an empty name
                // and URL.
                AppJumpHelper.jumpToApp((BaseActivity) mWebView.getContext(), appInfo);
            }
        });
    }

    @android.webkit.JavascriptInterface
    //跳转到轻应用模块
    public void jumpToLightAppsMoudle(final String appName, final String appId) {
        X5JSUtil.processJSRunnable(new JsRunnable(mWebView) {
            @Override
            public void run() {
                if (TextUtils.isEmpty(appId)) return;
                // Goes by id to the light-app route; a null name is sent as an empty string.
                AppInfo lightapp = new YDAPPInfo.DATABean();
                lightapp.setYYMC(appName == null ? "" : appName);
                lightapp.setYYID(appId);
                lightapp.setURL("");
                AppJumpHelper.jumpToAppWithData((BaseActivity) mWebView.getContext(), RouteKeys.routerLight, lightapp);
            }
        });
    }

    @android.webkit.JavascriptInterface
    //跳转到轻应用模块
    public void jumpToLightH5AppsMoudle(final String appName, final String url) {
        X5JSUtil.processJSRunnable(new JsRunnable(mWebView) {
            @Override
            public void run() {
                // Unlike the id-based variant, this one needs a URL and opens it as an H5 page on
                // the light-app route with an empty id.
                if (TextUtils.isEmpty(url)) return;
                AppInfo lightapp = new YDAPPInfo.DATABean();
                lightapp.setYYMC(appName == null ? "" : appName);
                lightapp.setYYID("");
                lightapp.setURL(url);
                AppJumpHelper.openH5Page((BaseActivity) mWebView.getContext(), RouteKeys.routerLight, lightapp);
            }
        });
    }

    @android.webkit.JavascriptInterface
    //返回操作
    public void exitActivity() {
        X5JSUtil.processJSRunnable(new JsRunnable(mWebView) {
            @Override
            public void run() {
                Context context = mWebView.getContext();
                // A FinishableActivity gets its own finish call with true, any other activity is
                // finished directly, and a non-activity context is left alone.
                if (context instanceof FinishableActivity) {
                    ((FinishableActivity) context).finishActivity(true);
                } else if (context instanceof Activity) {
                    ((Activity) context).finish();
                }
            }
        });
    }

    @android.webkit.JavascriptInterface
    public void clearHistory() {

    }

    @android.webkit.JavascriptInterface
    //退出登录
    public void mobileCampusLogin() {

        X5JSUtil.processJSRunnable(new JsRunnable(mWebView) {
            @Override
            public void run() {
                // Both overloads show a toast and log out with an empty argument. Only the toast
                // differs: the no-argument form uses the login-required message and the other uses
                // the page's message.
                BaseToastUtil.showLoginRequired(BaseApplication.application);
                BaseApplication.getApplication().logout("");
            }
        });
    }

    @JavascriptInterface
    //退出登录
    public void mobileCampusLogin(final String message) {
        X5JSUtil.processJSRunnable(new JsRunnable(mWebView) {
            @Override
            public void run() {
                BaseToastUtil.showUnLoginToast(BaseApplication.application, message);
                BaseApplication.getApplication().logout("");
            }
        });
    }

    @JavascriptInterface
    //打开扫码界面
    public void h5Scan() {
        X5JSUtil.processJSRunnable(new JsRunnable(mWebView) {
            @Override
            public void run() {
                final Context activity = mWebView.getContext();
                // Only a PermissionRequester context can start scanning; otherwise the call does
                // nothing. The scanner is started for result with request code 415, so its answer
                // comes back to that activity's onActivityResult under that code.
                if (activity instanceof PermissionRequester) {
                    PermissionRequester permissionRequester = (PermissionRequester) activity;
                    permissionRequester.requestAllPermissions(new PermissionListenerAdapter() {
                        @Override
                        public void onPermissionsGranted(int requestCode, List<String> permissions) {
                            ((Activity) activity).startActivityForResult(new Intent(activity, ScanBookQRActivity.class), 415);
                        }
                    });
                }
            }
        });
    }

    @JavascriptInterface
    //使用大图浏览图片
    public void nativeImgOpean(String imageUrl) {

        // Checked on the calling thread before queuing: empty values and inline data:image/ URLs
        // are ignored.
        if (TextUtils.isEmpty(imageUrl) || imageUrl.startsWith("data:image/")) {
            return;
        }

        final String imageUrl1 = imageUrl;
        X5JSUtil.processJSRunnable(new JsRunnable(mWebView) {
            @Override
            public void run() {
                String fullUrl = imageUrl1;
                if (!FileUtil.isAbsoluteUrl(fullUrl)) {
                    //相对地址按当前页面地址转换为绝对地址
                    try {
                        String baseUrl;
                        // The original URL is preferred as the base, falling back to the current
                        // URL when it is empty. For a page at /a/b.html, a relative img/c.png
                        // resolves to /a/img/c.png on the same host.
                        if (TextUtils.isEmpty(mWebView.getOriginalUrl())) {
                            baseUrl = mWebView.getUrl();
                        } else {
                            baseUrl = mWebView.getOriginalUrl();
                        }
                        URL url = new URL(baseUrl);
                        URL _url = new URL(url, fullUrl);
                        fullUrl = _url.toString();
                    } catch (MalformedURLException e) {
                        // If the base cannot be parsed, the value stays as given and is still
                        // shown.
                        e.printStackTrace();
                    }
                    if (TextUtils.isEmpty(fullUrl)) {
                        return;
                    }
                }
                //判断图片大小，500K
                if (fullUrl.getBytes().length / 1024 > 500) {
                    return;
                }
                //图片地址为绝对地址
                ArrayList<String> listPhotoUrls = new ArrayList<>();
                listPhotoUrls.add(fullUrl);
                PhotoBrowser.show((Activity) mWebView.getContext(), listPhotoUrls, 0, BrowsePhotosActivity.ExtraOperation.NONE);
            }
        });
    }


    //将Blob转换为本地文件
    public static String getBase64StringFromBlobUrl(String blobUrl, String fileName) {
        // Non-blob URLs give an empty string, so a caller loading the result does nothing. For a
        // blob, the script fetches it in the page that owns it, reads it as a data URL and sends
        // it to saveBase64FromBlobData in 200,000-character pieces with their index and count. A
        // result no longer than one piece is sent once as index 0 of 1. The fileName is pasted
        // between single quotes in the script.
        if (blobUrl.startsWith("blob")) {
            return "javascript: var xhr = new XMLHttpRequest();" +
                    "xhr.open('GET', '" + blobUrl + "', true);" +
                    "xhr.responseType = 'blob';" +
                    "xhr.onload = function(e) {" +
                    "    if (this.status == 200) {" +
                    "        var blobPdf = this.response;" +
                    "        var reader = new FileReader();" +
                    "        reader.readAsDataURL(blobPdf);" +
                    "        reader.onloadend = function() {" +
                    "        base64data = reader.result;" +
                    "        var blockLen = 200000; " +
                    "        if(blockLen>=base64data.length){" +
                    "          ybginterface.saveBase64FromBlobData(base64data,0,1,'" + fileName + "'); " +
                    "          return;" +
                    "        }" +
                    "        var totalLength = base64data.length;" +
                    "        var blockCount = 1;" +
                    "        if(totalLength%blockLen==0){" +
                    "               blockCount=totalLength/blockLen;" +
                    "        }else{" +
                    "               blockCount=(totalLength/blockLen)+1;" +
                    "        }" +
                    "        var index  = 0;" +
                    "        var end  = blockLen;" +
                    "        for (var i = 0; i < blockCount; i++) { " +
                    "               index=i*blockLen;" +
                    "               if(i>=blockCount-1){" +
                    "                   end=totalLength;" +
                    "               }else{" +
                    "                   end=index+blockLen;" +
                    "               }" +
                    "            ybginterface.saveBase64FromBlobData(base64data.substring(index,end),i,blockCount,'" + fileName + "'); " +
                    "          }" +
                    "       }" +
                    "    }" +
                    "};" +
                    "xhr.send();";
        }
        return "";
    }

    /**
     * Chunks of the blob download being assembled, keyed by index so that iteration yields them in
     * ascending order whatever order they arrived in. Created lazily and dropped after each
     * completed file.
     */
    private TreeMap<Integer, String> fileMap;
    /**
     * Time of the last chunk; a gap of over five seconds discards a partial set.
     */
    private long lastReceiveTime;

    private static boolean isPlainFileName(String fileName) {
        // Accepts only a single non-empty name with no / or \ that is not . or .., so joining it
        // to downloadDir names a file directly in that directory.
        return !TextUtils.isEmpty(fileName)
                && fileName.indexOf('/') < 0
                && fileName.indexOf('\\') < 0
                && !fileName.equals(".")
                && !fileName.equals("..");
    }

    @android.webkit.JavascriptInterface
    public void saveBase64FromBlobData(String base64Data, int index, int blobSize, String fileName) {
        if (!isPlainFileName(fileName)) {
            return;
        }
        StringBuilder builder;
        // Bridge calls may come on a background thread, so the map and timestamp are touched only
        // under this lock; decoding and writing happen after it is released.
        synchronized (this) {
            if (fileMap == null) {
                fileMap = new TreeMap<>();
            }

            long currentTime = System.currentTimeMillis();
            // A stale partial set from an earlier download is dropped. For example, chunks 0 and 1
            // of 3 followed six seconds later by a new chunk 0 start over.
            if (currentTime - lastReceiveTime > 5 * 1000) {
                //如果这次跟上次接收数据间隔超过5秒，则直接清空缓存
                fileMap.clear();
            }
            lastReceiveTime = currentTime;

            // A repeated index replaces the earlier chunk without growing the map, so completion
            // still needs blobSize distinct indices. A blobSize of 1 or less completes on the
            // first chunk.
            fileMap.put(index, base64Data);
            if (fileMap.size() < blobSize) {
                return;
            }

            builder = new StringBuilder();
            Collection<String> collection = fileMap.values(); //这个集合中的对象是有序的
            for (String string : collection) {
                builder.append(string);
            }

            fileMap.clear();
            // Nulled so the next download starts with a fresh map.
            fileMap = null;
        }

        boolean result = false;
        try {
            // 8 is the length of ";base64,", so only the encoded payload after the data-URL header
            // is decoded. Any failure just leaves result false, and nothing is opened.
            result = FileNameUtil.saveBase64ToFile(builder.substring(builder.indexOf(";base64,") + 8), fileName);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (result) {
            X5JSUtil.processJSRunnable(new JsRunnable(mWebView) {
                @Override
                public void run() {
                    // Opening is the only step sent through processJSRunnable. It looks the file
                    // up under AppEnvironment.downloadDir by the same name and uses the top
                    // activity rather than the view's context.
                    Intent intent = FileOpenUtil.getOpenFileIntent(AppEnvironment.downloadDir + File.separator + fileName);
                    BaseActivity topActivity = (BaseActivity) BaseApplication.application.getTopActivity();
                    // A null intent means no opener is known for the file type. An intent with no
                    // handling app raises ActivityNotFoundException, which gets its own toast.
                    if (intent == null) {
                        YBGToastUtil.showErrorFor(topActivity, "不支持打开", Toast.LENGTH_SHORT);
                    } else {
                        try {
                            topActivity.openActivity(intent);
                        } catch (android.content.ActivityNotFoundException e) {
                            e.printStackTrace();
                            YBGToastUtil.showErrorFor(topActivity, "找不到与此类文件关联的应用", Toast.LENGTH_SHORT);
                        }
                    }
                }
            });
        }
    }

}
