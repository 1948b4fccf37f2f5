/*
 * Stand-in for the Baidu speech recognizer (not served by any registry). There is no microphone or
 * speech engine here: a recognition started with start(params) reports the text given to
 * setResult as the final result, or an error when none was given, and then its finish.
 */
package com.baidu.aip.asrwakeup3.core.recog;

import android.content.Context;

import com.baidu.aip.asrwakeup3.core.recog.listener.StatusRecogListener;

import java.util.Map;

public class MyRecognizer {
    private static String result;
    private final StatusRecogListener listener;

    public MyRecognizer(Context context, StatusRecogListener listener) {
        this.listener = listener;
    }

    /**
     * The text the next recognition hears.
     */
    public static void setResult(String text) {
        result = text;
    }

    /**
     * Starts a recognition.
     */
    public void start(Map<String, Object> params) {
        // This reports at once, on the calling thread, the text from setResult, whereas the Baidu
        // recognizer records speech and reports later.
        if (result == null) {
            listener.onAsrFinishError(-1, -1, "no speech", new RecogResult());
        } else {
            listener.onAsrFinalResult(new String[]{result}, new RecogResult());
            result = null;
        }
        listener.onAsrFinish(new RecogResult());
    }

    /**
     * Stops listening.
     */
    public void stop() {
    }

    /**
     * Releases the recognizer.
     */
    public void release() {
    }
}
