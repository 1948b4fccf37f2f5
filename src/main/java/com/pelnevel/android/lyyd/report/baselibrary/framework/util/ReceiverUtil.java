/*
 * Builds the action string for the app's in-app refresh broadcast.
 */
package com.pelnevel.android.lyyd.report.baselibrary.framework.util;

import android.content.Context;

public class ReceiverUtil {

    /**
     * 应用内刷新广播的action，按包名区分
     */
    public static String getRefreshAction(Context context) {
        // For package com.example.app the action is com.example.app.refresh.
        return context.getPackageName() + ".refresh";
    }
}
