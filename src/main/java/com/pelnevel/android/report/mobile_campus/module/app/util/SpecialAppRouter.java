/*
 * Decides whether an app ID needs its own launch path, and performs that launch. isSpecialApp
 * tries the cases in a fixed order and stops at the first match. Two hard-coded IDs open WeChat
 * mini programs. IDs in the global bind-phone list show a binding prompt when no phone is bound.
 * "SchoolCircle" sets up the circle module's URL builders and then opens its launch activity. A
 * true result tells the caller to stop its own navigation. Each school-circle launch overwrites
 * the shared static settings in CircleConstants and UserInfoConfig.
 */
package com.pelnevel.android.report.mobile_campus.module.app.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.pelnevel.android.lyyd.base.route.RouteKeys;
import com.pelnevel.android.lyyd.base.globalinfo.GlobalParamInfo;
import com.pelnevel.android.lyyd.base.globalinfo.entity.PhoneStatus;
import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.AppEnvironment;
import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.ServerType;
import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.NetHostConfig;
import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.ServerUrlConfig;
import com.pelnevel.android.lyyd.report.baseapp.common.util.image.ImageLoader2;
import com.pelnevel.android.lyyd.report.baseapp.work.lifemanager.user.UserManager;
import com.pelnevel.android.lyyd.report.baseapp.work.lifemanager.BaseApplication;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.module.getuserinfo.config.UserInfoConfig;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.Router;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.YBGToastUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.dialog.ConfirmCallback;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.dialog.ConfirmDialog;
import com.pelnevel.android.lyyd.social.social.CircleConstants;
import com.pelnevel.android.report.mobile_campus.AppResources;
import com.pelnevel.android.report.mobile_campus.module.launch.view.MobileCampusSchoolCircleLaunchActivity;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.List;

/**
 * 特殊应用路由，处理需要特殊跳转方式的应用
 */
public class SpecialAppRouter {

    /**
     * 根据应用ID判断是否属于特殊应用并完成跳转
     * @param yyId 应用ID
     * @param context 上下文
     * @return true-是特殊应用并完成跳转，false-不是特殊应用
     */
    public static boolean isSpecialApp(String yyId, Context context) {
        // A null or empty ID is never special. Because of this, the later checks can call equals
        // on yyId safely.
        if (TextUtils.isEmpty(yyId)) {
            return false;
        }
        // 处理小程序跳转
        if (launchMiniProgramIfMatch(context, yyId,
                "miniAPP_nlsc",
                "WECHAT_APP_ID_PLACEHOLDER_1",
                "MINI_PROGRAM_USERNAME_PLACEHOLDER_1")) {
            // A match returns true even when launchMiniProgram gave up early, for example because
            // of a missing WeChat client. The caller still stops navigating.
            return true;
        }
        if (launchMiniProgramIfMatch(context, yyId,
                "scan_coolstudy",
                "WECHAT_APP_ID_PLACEHOLDER_2",
                "MINI_PROGRAM_USERNAME_PLACEHOLDER_2")) {
            return true;
        }
        // 处理绑定手机应用
        if (isBindPhoneApp(yyId, context)) {
            // True only when the ID is in the bind list and no phone is bound. A bound user falls
            // through to the school-circle check and then to normal navigation.
            return true;
        }
        // 处理校园圈
        if (isSchoolCircleApp(yyId, context)) {
            return true;
        }
        // No case matched, so the caller does its own default jump.
        return false;
    }

    /**
     * 检查应用ID匹配并跳转小程序
     * @param context 上下文
     * @param yyId 应用ID
     * @param targetYyId 目标应用ID
     * @param appId 微信AppId
     * @param username 小程序用户名
     * @return true-匹配成功，false-不匹配
     */
    private static boolean launchMiniProgramIfMatch(Context context, String yyId, 
                                                   String targetYyId, String appId, String username) {
        // An empty target ID never matches, so an empty entry can't claim every ID.
        if (TextUtils.isEmpty(targetYyId)) {
            return false;
        }
        // The match is exact and case-sensitive. The path is passed as null, so no page path is
        // set on the request.
        if (targetYyId.equals(yyId)) {
            launchMiniProgram(context, appId, username, null);
            return true;
        }
        return false;
    }

    /**
     * 打开小程序
     */
    public static void launchMiniProgram(Context context, String appId, String username, String path) {
        // A missing app ID or username returns without a launch or a message.
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(username)) {
            return;
        }
        Platform platform = ShareSDK.getPlatform(Wechat.NAME);
        // ShareSDK's WeChat client check. When the client isn't valid, the user gets an error
        // toast and no request is sent.
        if (!platform.isClientValid()) {
            YBGToastUtil.showError(context, "请先安装微信客户端才能唤起小程序");
            return;
        }
        IWXAPI api = WXAPIFactory.createWXAPI(context, appId);
        // 以下为跳启小程序代码
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        // 拉起的小程序的username
        req.userName = username;
        // 拉起小程序页面的可带参路径，不填默认拉起小程序首页，对于小游戏，可以只传入 query 部分，来实现传参效果，如：传入 "?foo=bar"
        if (!TextUtils.isEmpty(path)) {
            req.path = path;
        }
        // 可选打开 开发版，体验版和正式版
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
        // The request always targets the release build of the mini program.
        api.sendReq(req);
    }

    /**
     * 检查是否为绑定手机应用并处理
     * @param yyid 应用ID
     * @param context 上下文环境
     * @return true-已处理绑定手机逻辑，false-非绑定手机应用
     */
    private static boolean isBindPhoneApp(String yyid, Context context) {
        // A linear scan of the global bind-phone list. yyid is non-null here because isSpecialApp
        // rejects empty IDs first.
        boolean flagStr = false;
        List<String> bindPhoneApps = GlobalParamInfo.getInstance().getBindPhoneAppList();
        for(String appYyId : bindPhoneApps) {
            if (yyid.equals(appYyId)) {
                flagStr = true;
                break;
            }
        }
        if (flagStr) {// 在绑定手机的列表中存在，则检查手机状态
            // The result comes straight from checkPhoneBound, which returns true only when no
            // phone is bound.
            return checkPhoneBound(context);
        }
        return false;
    }

    /**
     * 检查手机绑定状态
     *
     * @param context 上下文环境
     * @return true-未绑定手机，false-已绑定手机
     */
    public static boolean checkPhoneBound(Context context) {
        // Returns true, meaning the jump was handled, when hasPhone is false. The status is read
        // here without a null check.
        PhoneStatus phoneStatus = GlobalParamInfo.getInstance().getPhoneStatus();
        if (!phoneStatus.hasPhone) {
            new ConfirmDialog(context, "此应用需绑定手机，手机号将同步至官方，请确保号码真实性！", new ConfirmCallback() {
                @Override
                public void onConfirm() {
                    Bundle bundle = new Bundle();
                    // The status is read again at confirm time, so the values reflect any change
                    // since the dialog opened. A null status sends needSmsVertify as false.
                    PhoneStatus phoneStatus = GlobalParamInfo.getInstance().getPhoneStatus();
                    bundle.putString("bindPhoneState", "0");
                    bundle.putBoolean("needSmsVertify", phoneStatus != null ? phoneStatus.message : false);
                    bundle.putBoolean("hasBindPhone", false);
                    Router.navigateWithAnim(context, RouteKeys.routerMyBindPhoneMain, bundle);
                }
            }).show();
            // True is returned as soon as the dialog is shown, before the user responds. Declining
            // leaves the user where they are.
            return true;
        }
        return false;
    }
    
    /**
     * 检查是否为校园圈应用并处理
     * @param yyid 应用ID
     * @param context 上下文环境
     * @return true-已处理校园圈逻辑，false-非校园圈应用
     */
    private static boolean isSchoolCircleApp(String yyid, Context context) {
        // Only the exact, case-sensitive ID "SchoolCircle" is handled.
        if (!"SchoolCircle".equals(yyid)) {// 非校园圈应用
            return false;
        }
        // 根据打包环境选择不同的服务器
        String customAppName = BaseApplication.application.getResources()
                .getString(AppResources.string.customappname);
        // The build name is compared case-insensitively against three fixed names. Those builds
        // use the debug host even when debugMode is off.
        boolean isLydx = customAppName.equalsIgnoreCase("lydx_dev") ||
                customAppName.equalsIgnoreCase("lydx") ||
                customAppName.equalsIgnoreCase("lydx_platform");
        String serverUrl;
        if (AppEnvironment.debugMode || isLydx) {
            serverUrl = NetHostConfig.getDebugHost();
        } else {
            serverUrl = NetHostConfig.getReleaseHost();
        }
        // 设置服务器地址
        configureSchoolCircleServer(serverUrl);
        // 启动校园圈
        Intent schoolCircleLaunchIntent = new Intent(context, MobileCampusSchoolCircleLaunchActivity.class);
        // The activity starts only after configureSchoolCircleServer has set the URL builder and
        // school ID, so it sees the new values.
        Router.startActivityWithAnim(context, schoolCircleLaunchIntent);
        return true;
    }
    
    /**
     * 配置校园圈服务器地址及相关参数
     * @param serverUrl 服务器地址
     */
    private static void configureSchoolCircleServer(String serverUrl) {
        // A null or empty school ID is stored as "", and the same value goes to both
        // CircleConstants and UserInfoConfig.
        String schoolId = TextUtils.isEmpty(UserManager.getUser().getSchoolId())
                ? "" : UserManager.getUser().getSchoolId();
                
        // 设置校园圈常量
        CircleConstants.schoolId = schoolId;
        
        // 设置服务器地址构建器
        CircleConstants.setUrlBuilder(new ServerUrlConfig.ServerUrlBuilder() {
            @Override
            public String buildUrl(ServerType type, String mathodName, String modulName,
                                  String functionName, String version) {
                StringBuilder urlBuilder = new StringBuilder();
                // For LIANYI, the fixed segments "mobileapi" and "campus" replace the module and
                // function names, and each is appended only when its name is non-empty. For
                // example, module "m", function "f", version "v1" and method "list" give serverUrl
                // + "/mobileapi/campus/v1/list". For SCHOOL, the same input gives the school host
                // + "/m/f/v1/list".
                switch (type) {
                    case LIANYI:
                        urlBuilder.append(serverUrl);
                        // Each URL build also resets the image loader's host as a side effect.
                        ImageLoader2.setLianyiHost(serverUrl); // 设置服务器地址
                        if (!TextUtils.isEmpty(modulName)) {
                            urlBuilder.append('/').append("mobileapi");
                        }
                        if (!TextUtils.isEmpty(functionName)) {
                            urlBuilder.append('/').append("campus");
                        }
                        break;
                    case SCHOOL:
                        urlBuilder.append(NetHostConfig.getSchoolHost());
                        ImageLoader2.setSchoolHost(NetHostConfig.getSchoolHost());
                        if (!TextUtils.isEmpty(modulName)) {
                            urlBuilder.append('/').append(modulName);
                        }
                        if (!TextUtils.isEmpty(functionName)) {
                            urlBuilder.append('/').append(functionName);
                        }
                        break;
                    default:
                        // Other server types get an empty URL, without the version or method
                        // segments.
                        return "";
                }
                
                // Version comes before method, and an empty part adds no slash.
                if (!TextUtils.isEmpty(version)) {
                    urlBuilder.append('/').append(version);
                }
                if (!TextUtils.isEmpty(mathodName)) {
                    urlBuilder.append('/').append(mathodName);
                }
                return urlBuilder.toString();
            }
        });
        
        // 设置用户信息配置
        UserInfoConfig.schoolId = schoolId;
        // The userId argument is not used. Every user gets the same fixed profile path under
        // serverUrl, which is captured from this configuration call.
        UserInfoConfig.setUserProfileUrlProvider(new UserInfoConfig.UserProfileUrlProvider() {
            @Override
            public String getProfileUrl(String userId) {
                return serverUrl + "/mobileapi/campus/user/getUserProfile";
            }
        });
    }
}
