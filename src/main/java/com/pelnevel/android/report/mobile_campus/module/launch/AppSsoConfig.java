/*
 * Supplies BaseNetConfig with the shared base URL, the "open" API path and the "appsso" module
 * name, and schoolUrl builds a full URL for the SCHOOL server type from a given API path through
 * the superclass.
 */
package com.pelnevel.android.report.mobile_campus.module.launch;

import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.BaseNetConfig;
import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.NetConstant;
import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.ServerType;

public class AppSsoConfig extends BaseNetConfig {

  @Override
  public String getBaseUrl() {
    return NetConstant.BASE_URL;
  }

  public String schoolUrl(String apiPath) {
    return super.buildUrl(ServerType.SCHOOL, apiPath);
  }

  @Override
  public String getApiPath() {
    return "open";
  }

  @Override
  public String getModuleName() {
    return "appsso";
  }
}
