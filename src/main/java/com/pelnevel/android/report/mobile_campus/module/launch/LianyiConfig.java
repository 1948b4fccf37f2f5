/*
 * Names the user actions for avatar, nickname, openId and mobile binding and for unbinding, and
 * configures BaseNetConfig with the shared base URL, the "api" API path and the "user" module
 * name.
 */
package com.pelnevel.android.report.mobile_campus.module.launch;

import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.BaseNetConfig;
import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.NetConstant;
import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.ServerType;

public class LianyiConfig extends BaseNetConfig {

  // 更新用户自己的头像
  public static String updateAvatarAction = "updateAvatar";
  // 更新用户自己的昵称
  public static String updateNicknameAction = "updateNickname";
  // 绑定openId
  public static String bindOpenIdAction = "bindOpenId";
  // 绑定手机
  public static String bindMobileAction = "bindMobile";
  // 手机和openId解绑
  public static String unbindAction = "unbind";

  /**
   * Builds a URL for the LIANYI server type, so one of the action names above can be passed in as
   * the API path.
   */
  public String lianyiUrl(String apiPath) {
    return super.buildUrl(ServerType.LIANYI, apiPath);
  }

  @Override
  public String getBaseUrl() {
    return NetConstant.BASE_URL;
  }

  @Override
  public String getApiPath() {
    return "api";
  }

  @Override
  public String getModuleName() {
    return "user";
  }
}
