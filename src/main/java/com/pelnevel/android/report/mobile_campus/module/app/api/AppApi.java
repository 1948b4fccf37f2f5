package com.pelnevel.android.report.mobile_campus.module.app.api;

import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.BaseApi;

/**
 * 应用相关的请求
 */
public class AppApi extends BaseApi {
}
