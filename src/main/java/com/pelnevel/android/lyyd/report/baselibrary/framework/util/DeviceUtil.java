/*
 * Reports device and app facts: ANDROID_ID, network connectivity, a brand, model and release
 * string, and the app's version name. getVersionName reads the Application stored by init, so init
 * must run first. The other methods take a context or need none.
 */
package com.pelnevel.android.lyyd.report.baselibrary.framework.util;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

public class DeviceUtil {
    private static Application application;

    public static void init(Application app) {
        application = app;
    }

    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service is treated as no network.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // An active network must exist and also be connected.
        return info != null && info.isConnected();
    }

    /**
     * 设备品牌、型号与系统版本，如 "google Pixel Android 15"
     */
    public static String getDeviceInfo() {
        return android.os.Build.BRAND + " " + android.os.Build.MODEL + " Android " + android.os.Build.VERSION.RELEASE;
    }

    public static String getVersionName() {
        try {
            return application.getPackageManager().getPackageInfo(application.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package name gives an empty string.
            return "";
        }
    }
}
