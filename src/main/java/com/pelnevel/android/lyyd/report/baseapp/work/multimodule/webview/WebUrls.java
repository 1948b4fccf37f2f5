/*
 * Builds the fixed web endpoint addresses from the configured host, the base path and an open
 * common path.
 */
package com.pelnevel.android.lyyd.report.baseapp.work.multimodule.webview;

import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.NetConstant;
import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.NetHostConfig;

public class WebUrls {
	/**
	 * Computed once when the class initializes, so a later change to the host in NetHostConfig is
	 * not reflected here.
	 */
	public static final String baseUrl = NetHostConfig.getBaseUrl() + "/" + NetConstant.BASE_URL + "/open/common/";
	public static final String jsDomainUrl = baseUrl + "getJsDomain";
}
