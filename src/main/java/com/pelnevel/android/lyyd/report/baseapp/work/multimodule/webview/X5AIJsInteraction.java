/*
 * Lets a web page drive speech recognition: startAppRecord asks the activity for a permission,
 * then starts the recognizer with prompt sounds and a timestamped PCM output file, and
 * stopAppRecord stops it. Results go back to the page by loading a javascript: URL that calls
 * appRecordCB with a status and a text. The status is 200 with the first final result, or 201 with
 * empty text on error. The recognizer is created on the first start and reused until onDestroy
 * releases it and drops the view and activity references, after which this object should not be
 * called again.
 */
package com.pelnevel.android.lyyd.report.baseapp.work.multimodule.webview;

import android.content.Context;
import android.os.Environment;

import com.baidu.aip.asrwakeup3.core.recog.MyRecognizer;
import com.baidu.aip.asrwakeup3.core.recog.RecogResult;
import com.baidu.aip.asrwakeup3.core.recog.listener.StatusRecogListener;
import com.baidu.aip.asrwakeup3.core.util.FileUtil;
import com.pelnevel.android.lyyd.report.baseapp.R;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.webview.widget.JsRunnable;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.BaseActivity;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.interfaces.INotProguard;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.LogUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.permission.PermissionListenerAdapter;
import com.tencent.smtt.sdk.WebView;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class X5AIJsInteraction implements INotProguard {

    public WebView mWebView;
    public BaseActivity baseActivity;
    /**
     * Null until the first startRecog and again after onDestroy; stopAppRecord checks for this, so
     * a stop before any start does nothing.
     */
    private MyRecognizer myRecognizer;
    /**
     * Reassigned on every start, so each recording picks its directory anew.
     */
    private String pcmPath;

    public X5AIJsInteraction(WebView webView, BaseActivity activity) {
        this.mWebView = webView;
        this.baseActivity = activity;
    }

    private void initRecognizer() {
        // Keeps one recognizer for the life of this object, so repeated starts reuse the same
        // listener.
        if (myRecognizer != null) return;
        myRecognizer = new MyRecognizer(baseActivity, new StatusRecogListener() {

            @Override
            public void onAsrFinishError(int errorCode, int subErrorCode, String errorMessage, RecogResult descMessage) {
                super.onAsrFinishError(errorCode, subErrorCode, errorMessage, descMessage);
                mWebView.loadUrl(String.format("javascript:appRecordCB('%s','%s')", "201", ""));
            }

            @Override
            public void onAsrFinish(RecogResult eventManagerParams) {
                super.onAsrFinish(eventManagerParams);
            }

            @Override
            public void onAsrFinalResult(String[] results, RecogResult descMessage) {
                super.onAsrFinalResult(results, descMessage);
                if (results != null && results.length > 0) {
                    String message = results[0];
                    LogUtil.d(X5AIJsInteraction.class, "onAsrFinalResult:" + message);
                    // 转义后放入JS字符串字面量
                    String escaped = message == null ? null : message.replace("\\", "\\\\").replace("'", "\\'");
                    mWebView.loadUrl(String.format("javascript:appRecordCB('%s','%s')", "200", escaped));
                }
            }
        });
    }

    @android.webkit.JavascriptInterface
    public void startAppRecord() {
        X5JSUtil.processJSRunnable(new JsRunnable(mWebView) {
            @Override
            public void run() {
                // This listener only reacts to a grant, so a refusal starts nothing here.
                baseActivity.requestPermission(145, new PermissionListenerAdapter() {
                    @Override
                    public void onPermissionsGranted(int requestCode, List<String> permissions) {
                        startRecog();
                    }
                });
            }
        });
    }

    @android.webkit.JavascriptInterface
    public void stopAppRecord() {
        X5JSUtil.processJSRunnable(new JsRunnable(mWebView) {
            @Override
            public void run() {
                if (myRecognizer != null) myRecognizer.stop();
            }
        });
    }

    private void startRecog() {
        LogUtil.d(X5AIJsInteraction.class, "开始识别");
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("accept-audio-volume", false);
        params.put("sound_start", R.raw.bdspeech_recognition_start);
        params.put("sound_end", R.raw.bdspeech_speech_end);
        params.put("sound_success", R.raw.bdspeech_recognition_success);
        params.put("sound_error", R.raw.bdspeech_recognition_error);
        params.put("sound_cancel", R.raw.bdspeech_recognition_cancel);

        initPCMPath(baseActivity);
        params.put("accept-audio-data", true);

        // Millisecond timestamps keep successive recordings from overwriting one another unless
        // two starts land in the same millisecond.
        final String fileName = System.currentTimeMillis() + ".pcm";
        params.put("outfile", pcmPath + File.separator + fileName);

        initRecognizer();
        myRecognizer.start(params);
    }

    private void initPCMPath(Context context) {
        // Tries a ybg folder at the external storage root first, then falls back to the app's own
        // external files directory. It throws if neither can be created, which stops startRecog
        // before the recognizer starts.
        pcmPath = Environment.getExternalStorageDirectory().toString() + "/ybg";
        boolean success = FileUtil.makeDir(pcmPath);
        if (!success) {
            pcmPath = context.getExternalFilesDir("ybg").getAbsolutePath();
            success = FileUtil.makeDir(pcmPath);
            if (!success) {
                throw new RuntimeException("创建临时目录失败 :" + pcmPath);
            }
        }
    }

    public void onDestroy() {
        if (null != myRecognizer) {
            myRecognizer.stop();
            myRecognizer.release();
            myRecognizer = null;
        }
        mWebView = null;
        baseActivity = null;
    }
}
