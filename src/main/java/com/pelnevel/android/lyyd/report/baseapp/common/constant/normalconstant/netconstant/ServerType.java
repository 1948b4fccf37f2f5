/*
 * Passed along with each URL request; only a custom ServerUrlBuilder actually receives it.
 */
package com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant;

/**
 * 服务器类型：学校服务器、联奕服务器
 */
public enum ServerType {
    SCHOOL, LIANYI
}
