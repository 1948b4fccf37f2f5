/*
 * Holds the request paths for login, account binding, CAS user lookup, school config and logout,
 * and supplies BaseNetConfig with the shared base URL and the "open" API path, with null as the
 * module name.
 */
package com.pelnevel.android.report.mobile_campus.module.launch;

import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.BaseNetConfig;
import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.NetConstant;
import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.ServerType;

public class AuthConfig extends BaseNetConfig {
  /**
   * These paths are static and not final, so any code can reassign them, and every AuthConfig then
   * sees the new value.
   */
  public static String loginPath = "auth/login";
  public static String loginByMobilePath = "auth/loginByMobile";
  public static String loginWithTokenPath = "auth/loginWithToken";
  public static String bindAccountPath = "user/bindAccount";
  public static String getCasUserPath = "user/getCASUser";
  public static String savePasswordHelpPath = "user/savePasswHelp";
  public static String schoolConfigPath = "common/getSchoolConfig";
  public static String logoutPath = "auth/logout";

  @Override
  public String buildUrl(ServerType serverType, String apiPath) {
    return super.buildUrl(serverType, apiPath);
  }

  @Override
  public String getBaseUrl() {
    return NetConstant.BASE_URL;
  }

  @Override
  public String getApiPath() {
    return "open";
  }

  @Override
  public String getModuleName() {
    return null;
  }
}
