/*
 * Names the kinds of location SDK passed to LocationService.init; AMAP is the only one declared.
 */
package com.pelnevel.android.lyyd.report.baseapp.work.multimodule.module.lbs.sdk;

/**
 * 定位 SDK 的种类
 */
public interface ILBSSdkFactory {
    enum LSBTYPE {
        AMAP
    }
}
