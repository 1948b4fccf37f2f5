/*
 * Checks in once with the current address when called inside the check-in window. Outside the
 * window it returns before touching the location service. Inside, it initializes the service for
 * AMap, asks for one fix, and on success posts the address as a new check-in record. A failed fix
 * is only logged.
 */
package com.pelnevel.android.lyyd.school.util;

import android.content.Context;

import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.NetCallback;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.module.lbs.entity.LocationEntity;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.module.lbs.listener.LocationListener;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.module.lbs.sdk.ILBSSdkFactory;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.module.lbs.service.LocationService;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.LogUtil;
import com.pelnevel.android.lyyd.school.api.PunchCardApi;
import com.pelnevel.android.lyyd.school.entity.LocationRecord;

/**
 * 定点定位：在签到时段内定位一次，以所在地点签到
 */
public class LocationCollectUtil {

    public static void collectLocation(Context context, String startTime, String endTime) {
        // Returns before any location work when the window is missing or now lies outside it.
        if (!PunchCardTimeUtil.isInPunchCardPeriod(startTime, endTime)) {
            return;
        }
        LocationService.init(context, ILBSSdkFactory.LSBTYPE.AMAP);
        LocationService.requestLocation(new LocationListener() {
            @Override
            public void onLocationChanged(LocationEntity locationEntity) {
                // Uses a new PunchCardApi for each fix. The reply goes to a NetCallback with no
                // overrides, so nothing here reacts to it.
                new PunchCardApi().addPunchCardRecord(locationEntity.getAddr(), new NetCallback<LocationRecord>(LocationRecord.class) {
                });
            }

            @Override
            public void onLocationFailed() {
                LogUtil.d(LocationCollectUtil.class, "定点定位失败");
            }
        });
    }
}
