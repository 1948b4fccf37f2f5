/*
 * Defines the runtime-permission arrays for each Android permission group, plus five combined
 * requests that PermissionTable expands into its lookup tables. REQUEST_CODES, PERMISSION_GROUPS
 * and GROUP_LABELS are parallel: the same index gives a request code, the groups it asks for and
 * its feature label.
 */
package com.pelnevel.android.lyyd.report.baselibrary.framework.util.permission;

import android.Manifest;

public class PermissionGroups {
    public static final String[] CALENDAR_PERMISSIONS = {
            Manifest.permission.READ_CALENDAR,
            Manifest.permission.WRITE_CALENDAR
    };
    public static final String[] CAMERA_PERMISSIONS = {
            Manifest.permission.CAMERA
    };
    public static final String[] CONTACTS_PERMISSIONS = {
            Manifest.permission.WRITE_CONTACTS
    };
    public static final String[] LOCATION_PERMISSIONS = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };

    public static final String[] MICROPHONE_PERMISSIONS = {
            Manifest.permission.RECORD_AUDIO
    };
    public static final String[] STORAGE_PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    /**
     * This group is empty, so hasPermissions on it returns false.
     */
    public static final String[] SENSOR_PERMISSIONS = {};
    public static final String[] PHONE_PERMISSIONS = {
            Manifest.permission.CALL_PHONE,
            Manifest.permission.READ_PHONE_STATE
    };
    public static final String[] SMS_PERMISSIONS = {};
    static final int[] REQUEST_CODES = {130, 131, 132, 133,145};
    /**
     * Each entry must reuse the public arrays above by reference, because PermissionTable finds
     * their names by == identity. A new array with the same contents would not be found.
     */
    static final String[][][] PERMISSION_GROUPS = {
            new String[][]{
                    CAMERA_PERMISSIONS, STORAGE_PERMISSIONS,
                    LOCATION_PERMISSIONS
            },
            new String[][]{
                    CAMERA_PERMISSIONS, STORAGE_PERMISSIONS
            },
            new String[][]{
                    CALENDAR_PERMISSIONS
            },
            new String[][]{
                    CALENDAR_PERMISSIONS,LOCATION_PERMISSIONS
            },
            new String[][]{
                   MICROPHONE_PERMISSIONS,STORAGE_PERMISSIONS
            }
    };
    /**
     * The first two requests have no feature label, so getFunctionLabel resolves them to an empty
     * string.
     */
    static final String[] GROUP_LABELS = {
            "",
            "",
            //同步系统日历
            "同步系统日历",
            //签到
            "签到",
            //语音识别
            "语音识别"
    };
}
