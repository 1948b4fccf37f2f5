/*
 * Receives the result of a permission request: its request code and the permissions granted or
 * denied.
 */
package com.pelnevel.android.lyyd.report.baselibrary.framework.util.permission;

import android.support.annotation.NonNull;

import java.util.List;

public interface PermissionListener {
    void onPermissionsGranted(int requestCode, @NonNull List<String> perms);
    void onPermissionsDenied(int requestCode, @NonNull List<String> perms);
}
