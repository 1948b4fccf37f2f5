/*
 * Contract to request permissions by code or all at once, or to show a rationale, reporting to a
 * PermissionListener.
 */
package com.pelnevel.android.lyyd.report.baselibrary.framework.util.permission;

public interface PermissionRequester {
    void requestPermission(final int requestCode, PermissionListener listener);

    void requestAllPermissions(PermissionListener listener);

    void showRationale(PermissionListener listener);
}
