/*
 * Runs or queues work on the main thread through one shared Handler. The Handler is bound to the
 * main Looper and is created when the class first loads.
 */
package com.pelnevel.android.lyyd.report.baselibrary.framework.util;

import android.os.Handler;
import android.os.Looper;

public class MainThreadUtil {
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void post(Runnable runnable) {
        handler.post(runnable);
    }

    /**
     * 在主线程中时直接执行，否则交给主线程
     */
    public static void runOnMainThread(Runnable runnable) {
        // Comparing Loopers tells whether the caller is already on the main thread. If it is, the
        // runnable runs at once, before this method returns, instead of waiting in the queue.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            post(runnable);
        }
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        handler.postDelayed(runnable, delayMillis);
    }

    /**
     * Removes only pending posts of this same Runnable instance that have not run yet.
     */
    public static void removeCallbacks(Runnable runnable) {
        handler.removeCallbacks(runnable);
    }
}
