/*
 * Builds four parallel lookup arrays once, at class load: request codes, their permissions,
 * display names and feature labels, all indexed alike. Slots 0–8 hold the nine single groups with
 * codes 121–129. Slots 9–13 hold the five combined requests from PermissionGroups, whose
 * permissions are concatenated and whose names are joined from the single-group names.
 * PermissionUtils finds a code's index and reads the other arrays at that index.
 */
package com.pelnevel.android.lyyd.report.baselibrary.framework.util.permission;

import com.pelnevel.android.lyyd.report.baselibrary.framework.util.LogUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PermissionTable {
    /**
     * Index i here matches GROUP_PERMISSIONS, GROUP_NAMES and GROUP_TIPS at i; all four hold nine
     * entries.
     */
    private static final int[] GROUP_CODES = {
            //日历
            121,
            //相机
            122,
            //联系人
            123,
            //位置
            124,
            //麦克风
            125,
            //存储
            126,
            //传感器
            127,
            //手机
            128,
            //短信
            129
    };

    /**
     * 权限组，如日历组
     */
    private static final String[][] GROUP_PERMISSIONS = {
            PermissionGroups.CALENDAR_PERMISSIONS,
            PermissionGroups.CAMERA_PERMISSIONS,
            PermissionGroups.CONTACTS_PERMISSIONS,
            PermissionGroups.LOCATION_PERMISSIONS,
            PermissionGroups.MICROPHONE_PERMISSIONS,
            PermissionGroups.STORAGE_PERMISSIONS,
            PermissionGroups.SENSOR_PERMISSIONS,
            PermissionGroups.PHONE_PERMISSIONS,
            PermissionGroups.SMS_PERMISSIONS
    };

    /**
     * 这个是权限组名，与GROUP_PERMISSIONS对应
     */
    private static final String[] GROUP_NAMES = {
            "日历",
            "相机",
            "联系人",
            "位置",
            "麦克风",
            "存储卡",
            "传感器",
            "手机",
            "短信"
    };
    private static final String[] GROUP_TIPS = {
            "", "", "", "", "", "", "", "", ""
    };
    /**
     * Each combined array is sized as single-group count plus combined count, which is 9 + 5 = 14
     * with the current tables.
     */
    public static int[] REQUEST_CODES = new int[PermissionGroups.REQUEST_CODES.length + GROUP_CODES.length];
    public static String[][] PERMISSIONS_BY_CODE = new String[PermissionGroups.PERMISSION_GROUPS.length + GROUP_PERMISSIONS.length][];
    public static String[] NAMES_BY_CODE = new String[PermissionGroups.REQUEST_CODES.length + GROUP_CODES.length];
    public static String[] LABELS_BY_CODE = new String[PermissionGroups.GROUP_LABELS.length + GROUP_TIPS.length];

    static {
        // Single groups are copied first, so each slot equals that group's index in the group
        // tables.
        System.arraycopy(GROUP_CODES, 0, REQUEST_CODES, 0, GROUP_CODES.length);
        System.arraycopy(GROUP_PERMISSIONS, 0, PERMISSIONS_BY_CODE, 0, GROUP_PERMISSIONS.length);
        System.arraycopy(GROUP_NAMES, 0, NAMES_BY_CODE, 0, GROUP_NAMES.length);
        System.arraycopy(GROUP_TIPS,0,LABELS_BY_CODE,0,GROUP_TIPS.length);

        String[] tempNames = new String[PermissionGroups.REQUEST_CODES.length];
        String[][] tempPers = new String[PermissionGroups.REQUEST_CODES.length][];
        List<String> tempList = new ArrayList<String>();
        // Example: code 130 lists camera, storage and location. This gives the name 相机、存储卡、位置 and
        // the five permissions of those arrays in that order.
        for (int i = 0; i < PermissionGroups.PERMISSION_GROUPS.length; i++) {
            StringBuilder builderName = new StringBuilder();
            // tempList is shared across iterations, so it must be cleared before each combined
            // group.
            tempList.clear();
            for (int j = 0; j < PermissionGroups.PERMISSION_GROUPS[i].length; j++) {
                // A sub-array that indexOfGroup does not find yields -1, and the lookup then
                // throws ArrayIndexOutOfBoundsException during class loading.
                builderName.append(GROUP_NAMES[indexOfGroup(PermissionGroups.PERMISSION_GROUPS[i][j])]);
                tempList.addAll(Arrays.asList(PermissionGroups.PERMISSION_GROUPS[i][j]));
                if (j < PermissionGroups.PERMISSION_GROUPS[i].length - 1) {
                    builderName.append("、");
                }
            }
            tempPers[i] = new String[tempList.size()];
            tempNames[i] = builderName.toString();
            // toArray fills the presized array and returns it.
            tempPers[i] = tempList.toArray(tempPers[i]);
        }
        // Combined entries start at offset 9, right after the single groups, in the order of
        // PermissionGroups.REQUEST_CODES; code 130 lands at index 9.
        System.arraycopy(PermissionGroups.REQUEST_CODES, 0, REQUEST_CODES, GROUP_CODES.length, PermissionGroups.REQUEST_CODES.length);
        System.arraycopy(tempPers, 0, PERMISSIONS_BY_CODE, GROUP_PERMISSIONS.length, tempPers.length);
        System.arraycopy(tempNames, 0, NAMES_BY_CODE, GROUP_TIPS.length, tempNames.length);
        System.arraycopy(PermissionGroups.GROUP_LABELS,0,LABELS_BY_CODE,GROUP_TIPS.length,PermissionGroups.GROUP_LABELS.length);
        int length = REQUEST_CODES.length;
        // Checks that the four parallel arrays have the same length, since a mismatch would
        // misalign lookups from a code to its data.
        if (PERMISSIONS_BY_CODE.length != length
                || NAMES_BY_CODE.length != length
                || LABELS_BY_CODE.length!=length){
            LogUtil.d(PermissionTable.class, "应用因为权限配置错误导致崩溃，赶紧过来改！");
            //故意触发一个空指针异常，使应用崩溃
            String error = null;
            error.equals("error");
        }

    }

    /**
     * Matches by reference rather than by contents, and returns -1 when the array is not one of
     * GROUP_PERMISSIONS.
     */
    private static int indexOfGroup(String[] group) {
        for (int i = 0; i < GROUP_PERMISSIONS.length; i++) {
            if (group == GROUP_PERMISSIONS[i]) {
                return i;
            }
        }
        return -1;
    }
}
