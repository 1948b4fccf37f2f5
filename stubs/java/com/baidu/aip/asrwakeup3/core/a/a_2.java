/*
 * Stand-in for the Baidu speech recognizer (not served by any registry; called under its
 * obfuscated names). There is no microphone or speech engine here: a recognition started with
 * a(params) reports the text given to setResult as the final result, or an error when none was given.
 */
package com.baidu.aip.asrwakeup3.core.a;

import android.content.Context;

import java.util.Map;

public class a_2 {
    private static String result;
    private final com.baidu.aip.asrwakeup3.core.a.a.a_2 listener;

    public a_2(Context context, com.baidu.aip.asrwakeup3.core.a.a.a_2 listener) {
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
    public void a(Map<String, Object> params) {
        listener.a(new b_2());
        if (result == null) {
            listener.a(-1, -1, "no speech", new b_2());
        } else {
            listener.b(new String[]{result}, new b_2());
            result = null;
        }
    }

    /**
     * Stops listening.
     */
    public void a() {
    }

    /**
     * Releases the recognizer.
     */
    public void c() {
    }
}
