package com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant;

/**
 * 集市模块的接口地址配置
 */
public abstract class BaseUrlConfig extends BaseNetConfig {
}
