/*
 * Starts intents that call or text a phone number, and reports whether the running app is built
 * debuggable. Calling waits for a permission grant from a context that can request permissions,
 * while texting starts at once.
 */
package com.pelnevel.android.lyyd.report.baselibrary.framework.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;

import com.pelnevel.android.lyyd.report.baselibrary.framework.util.permission.PermissionListenerAdapter;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.permission.PermissionRequester;

import java.util.List;

public class IntentHelper {

    /**
     * 拨打电话
     *
     * @param phoneNumber
     */
    public static void callPhone(Context context, String phoneNumber) {
        // A context that cannot run a permission request, such as an application context, makes
        // the call a silent no-op.
        if (!(context instanceof PermissionRequester)) {
            return;
        }
        ((PermissionRequester) context).showRationale(new PermissionListenerAdapter() {
            @Override
            public void onPermissionsGranted(int requestCode, List<String> permission) {
                // Runs only once the requester reports granted permissions. ACTION_CALL places the
                // call rather than opening the dialer.
                Intent intent = new Intent(Intent.ACTION_CALL,
                        Uri.parse("tel:" + phoneNumber));
                context.startActivity(intent);
            }
        });
    }

    public static void sendSms(Context context, String phoneNumber) {
        // Unlike callPhone, this path has no permission wrapper.
        Intent sendIntent = new Intent(Intent.ACTION_SENDTO,
                Uri.parse("smsto:" + phoneNumber));
        context.startActivity(sendIntent);

    }


    /**
     * 判断当前的apk是否处于debug的环境下
     *
     * @param context
     * @return
     */
    public static boolean isApkDebuggable(Context context) {
        try {
            ApplicationInfo info = context.getApplicationInfo();
            // Tests the FLAG_DEBUGGABLE bit in the application flags.
            return (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {
            // Any failure is logged, and the method falls through to false.
            LogUtil.d(IntentHelper.class, "method isApkDebugable(Context context)" + e.toString());
        }
        return false;
    }

}
