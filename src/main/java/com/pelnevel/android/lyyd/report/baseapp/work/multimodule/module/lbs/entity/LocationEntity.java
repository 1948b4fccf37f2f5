/*
 * Carries one location fix as an address text plus latitude and longitude in degrees.
 * LocationService fills it from a successful fix and passes it to
 * LocationListener.onLocationChanged.
 */
package com.pelnevel.android.lyyd.report.baseapp.work.multimodule.module.lbs.entity;

import com.pelnevel.android.lyyd.report.baselibrary.framework.common.interfaces.IEntity;

/**
 * 定位结果
 */
public class LocationEntity implements IEntity {
    private String addr;
    private double latitude;
    private double longitude;

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
