/*
 * Stand-in for drakeet's CrashWoodpecker, the debug crash viewer. It only logs uncaught crashes in
 * debug builds; it shows no crash screen.
 */
package me.drakeet.library;

import android.app.Application;
import android.util.Log;

public class CrashWoodpecker {

    public static CrashWoodpecker instance() {
        return new CrashWoodpecker();
    }

    public void flyTo(Application app) {
        final Thread.UncaughtExceptionHandler next = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable error) {
                Log.e("CrashViewer", "crash", error);
                if (next != null) {
                    next.uncaughtException(thread, error);
                }
            }
        });
    }
}
