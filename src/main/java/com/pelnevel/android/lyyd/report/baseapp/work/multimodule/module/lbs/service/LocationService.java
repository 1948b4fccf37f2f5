/*
 * Runs one-shot location requests through a single static AMap location client. init must run
 * before requestLocation; it destroys any earlier client and builds a new one. Each request
 * installs a fresh listener, which turns the fix into a LocationEntity or reports failure, and
 * then stops the client. The client stays alive for the next request until release.
 */
package com.pelnevel.android.lyyd.report.baseapp.work.multimodule.module.lbs.service;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.module.lbs.entity.LocationEntity;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.module.lbs.listener.LocationListener;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.module.lbs.sdk.ILBSSdkFactory;

/**
 * 定位服务，使用高德定位 SDK，每次定位一次
 */
public class LocationService {
    private static AMapLocationClient client;

    public static void init(Context context, ILBSSdkFactory.LSBTYPE type) {
        release();
        // Uses the application context so the static client never holds a reference to an
        // activity.
        client = new AMapLocationClient(context.getApplicationContext());
    }

    public static void requestLocation(final LocationListener listener) {
        client.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation location) {
                // An error code of 0 marks a successful fix; a null location or any other code
                // goes to onLocationFailed.
                if (location != null && location.getErrorCode() == 0) {
                    LocationEntity entity = new LocationEntity();
                    entity.setAddr(location.getAddress());
                    entity.setLatitude(location.getLatitude());
                    entity.setLongitude(location.getLongitude());
                    listener.onLocationChanged(entity);
                } else {
                    listener.onLocationFailed();
                }
                if (client != null) {
                    client.stopLocation();
                }
            }
        });
        client.startLocation();
    }

    public static void release() {
        if (client != null) {
            client.onDestroy();
            client = null;
        }
    }
}
