/*
 * Receives the single outcome of a LocationService request: either a filled LocationEntity, or a
 * failure with no detail.
 */
package com.pelnevel.android.lyyd.report.baseapp.work.multimodule.module.lbs.listener;

import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.module.lbs.entity.LocationEntity;

/**
 * 定位结果回调
 */
public interface LocationListener {
    void onLocationChanged(LocationEntity locationEntity);

    void onLocationFailed();
}
