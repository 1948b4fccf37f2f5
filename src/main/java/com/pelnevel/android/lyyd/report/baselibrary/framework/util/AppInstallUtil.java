/*
 * Checks whether an app is installed by package name, and hands a download address to another app
 * to open.
 */
package com.pelnevel.android.lyyd.report.baselibrary.framework.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

public class AppInstallUtil {

    public static boolean isAppInstalled(Context context, String packageName) {
        // An empty name returns false without asking the PackageManager.
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 用浏览器打开安装包的下载地址
     */
    public static void openDownloadFile(Context context, String url) {
        // Only non-empty http or https addresses pass; anything else does nothing.
        if (FileUtil.isValidUrl(url)) {
            Router.startActivityWithAnim(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
    }
}
