/*
 * Replaces AMapLocationClient in tests, so a location request answers at once with a fixed
 * address. startLocation builds a successful gps fix and passes it straight to the stored listener
 * on the calling thread, so setLocationListener must come first.
 */
package com.pelnevel.android.report.mobile_campus;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The device's position for a test: the location client reports the place a test sets.
 */
@Implements(AMapLocationClient.class)
public class ShadowAMapLocationClient {
    /**
     * Static, so it is shared by every client; a test sets it before location starts.
     */
    static String place = "学生公寓5号楼";
    private AMapLocationListener listener;

    /**
     * The empty constructor keeps the real client's setup from running.
     */
    @Implementation
    protected void __constructor__(Context context) {
    }

    @Implementation
    protected void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    @Implementation
    protected void startLocation() {
        AMapLocation location = new AMapLocation("gps");
        location.setErrorCode(0);
        location.setAddress(place);
        listener.onLocationChanged(location);
    }

    @Implementation
    protected void stopLocation() {
    }

    @Implementation
    protected void onDestroy() {
    }
}
