/*
 * Stand-in for drakeet's debug crash viewer (named as the app's code calls it: b_2.a().a(app)). It only
 * logs uncaught crashes in debug builds; it shows no crash screen.
 */
package me.drakeet.library;

import android.app.Application;
import android.util.Log;

public class b_2 {

    public static b_2 a() {
        return new b_2();
    }

    public void a(Application app) {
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
