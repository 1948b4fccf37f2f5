/*
 * Supplies a no-op denial handler, so subclasses override only onPermissionsGranted.
 */
package com.pelnevel.android.lyyd.report.baselibrary.framework.util.permission;

import java.util.List;

public abstract class PermissionListenerAdapter implements PermissionListener{
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

    }
}
