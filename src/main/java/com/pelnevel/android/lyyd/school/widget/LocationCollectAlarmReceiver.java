/*
 * Alarm broadcast receiver. When the inherited isEnabled check passes, it starts a location
 * collection over the start and end times stored in the student location preferences.
 */
package com.pelnevel.android.lyyd.school.widget;

import android.content.Context;
import android.content.Intent;

import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.broadcastreceiver.CommomAlarmReceiver;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.LogUtil;
import com.pelnevel.android.lyyd.school.preference.StudentLocationPrefs;
import com.pelnevel.android.lyyd.school.util.LocationCollectUtil;

public class LocationCollectAlarmReceiver extends CommomAlarmReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (isEnabled()){
            LocationCollectUtil
                .collectLocation(context, StudentLocationPrefs.getStartTime(), StudentLocationPrefs.getEndTime());
        }
        // Logged on every broadcast, whether or not a collection was started.
        LogUtil.d(
            LocationCollectAlarmReceiver.class,
            "收到要去定点定位的广播了！");
    }
}
