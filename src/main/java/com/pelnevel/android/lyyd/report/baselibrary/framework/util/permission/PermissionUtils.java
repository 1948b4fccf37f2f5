/*
 * Checks and requests runtime permissions, and resolves request codes to their permissions, names
 * and labels through PermissionTable. Each code lookup first finds the code's index with
 * indexOfRequestCode, then reads the matching parallel array. Requests go to the top activity when
 * it is a BaseActivity. Location availability is read from the system.
 */
package com.pelnevel.android.lyyd.report.baselibrary.framework.util.permission;

import android.app.Activity;
import android.content.Context;
import android.location.LocationManager;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.content.PermissionChecker;
import android.text.TextUtils;

import com.pelnevel.android.lyyd.report.baselibrary.framework.BaselibarayApplication;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 权限工具类。
 */
public class PermissionUtils {
    /**
     * Returns false for a null or empty array and true on any system below Android M; otherwise it
     * checks the permissions. Context must be non-null, because targetSdkVersion is read first.
     */
    public static boolean hasPermissions(@NonNull Context context, @NonNull String[] permissions) {
        int targetSdkVersion = context.getApplicationInfo().targetSdkVersion;
        if (permissions == null) {
            return false;
        }
        if (permissions.length == 0) {
            return false;
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) { // M以下直接返回true
            return true;
        } else {
            if (targetSdkVersion >= Build.VERSION_CODES.M) {
                return PermissionHelper.hasPermissions(context, permissions);
            } else {
                // For apps targeting below M on M or later, every permission must report
                // PERMISSION_GRANTED from PermissionChecker.
                for (String permission : permissions) {
                    if (PermissionChecker.checkSelfPermission(context, permission) != PermissionChecker.PERMISSION_GRANTED) {
                        return false;
                    }
                }
                return true;
            }
        }
    }

    /**
     * With no top activity, or one that is not a BaseActivity, the listener gets an immediate
     * denial with an empty list.
     */
    public static void requestPermissions(final int requestCode, PermissionListener listener) {
        Activity topActivity = BaselibarayApplication.getApplication().getTopActivity();
        BaseActivity baseActivity = topActivity instanceof BaseActivity ? (BaseActivity) topActivity : null;
        if (baseActivity != null) {
            baseActivity.requestPermission(requestCode, listener);
        } else {
            if (listener != null) {
                List<String> temp = new ArrayList<>();
                listener.onPermissionsDenied(requestCode, temp);
            }
        }
    }


    public static String[] getPermissions(int requestCode) {
        // An unknown code gives index -1, so this throws ArrayIndexOutOfBoundsException rather
        // than returning null.
        return getPermissionGroup(indexOfRequestCode(requestCode));
    }

    /**
     * 根据索引获取权限集合的真实数据
     */
    public static String[] getPermissionGroup(int index) {
        return PermissionTable.PERMISSIONS_BY_CODE[index];
    }

    public static String getGroupName(int requestCode) {
        // Unknown codes and empty names yield an empty string. Example: 131 maps to index 10,
        // which gives 相机、存储卡.
        int index = indexOfRequestCode(requestCode);
        if (index < 0 || index > PermissionTable.NAMES_BY_CODE.length - 1) {
            return "";
        }
        String strName = PermissionTable.NAMES_BY_CODE[index];
        return TextUtils.isEmpty(strName) ? "" : strName;
    }

    /**
     * 获取请求码所对应的功能标签
     */
    public static String getFunctionLabel(int requestCode) {
        // Codes 121–131 resolve to empty labels. Example: 133 maps to index 12, which gives 签到.
        int index = indexOfRequestCode(requestCode);
        if (index < 0 || index > PermissionTable.LABELS_BY_CODE.length - 1) {
            return "";
        }
        String strLabel = PermissionTable.LABELS_BY_CODE[index];
        return TextUtils.isEmpty(strLabel) ? "" : strLabel;
    }
    /**
     * 根据请求码求权限集合的索引
     */
    public static int indexOfRequestCode(int requestCode) {
        // Linear search: the first matching slot wins, and the result is -1 when the code is
        // absent.
        for (int i = 0; i < PermissionTable.REQUEST_CODES.length; i++) {
            if (requestCode == PermissionTable.REQUEST_CODES[i]) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 判断系统位置是否有效
     */
    public static boolean isLocationEnabled(Context context) {
        // Before API 19 only the GPS provider counts. From 19 on, any LOCATION_MODE other than off
        // counts as enabled, with off as the default when the setting is unset.
        if (android.os.Build.VERSION.SDK_INT < 19) {
            LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            return lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } else {
            int mode = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_OFF);
            return (mode != Settings.Secure.LOCATION_MODE_OFF);
        }
    }
    public static void doNothing(){
    }
}
