/*
 * Starts the requests that fill in global settings once a user is logged in. initialize returns at
 * once for logged-out users; otherwise it starts five loaders one after another without waiting on
 * any of them, and each callback writes its result into the GlobalParamInfo singleton. A result is
 * stored only when the server reports errorCode "0", except for the meeting permission, which
 * falls back to a value based on user type. The phone-status callback can also open the bind-phone
 * page on the activity that is in front at that moment.
 */
package com.pelnevel.android.report.mobile_campus.module.startup;

import android.app.Activity;
import android.os.Bundle;

import com.pelnevel.android.lyyd.base.prefs.BehaviorHabitPrefs;
import com.pelnevel.android.lyyd.base.route.RouteKeys;
import com.pelnevel.android.lyyd.base.globalinfo.GlobalParamInfo;
import com.pelnevel.android.lyyd.base.globalinfo.loader.SystemSwitchLoader;
import com.pelnevel.android.lyyd.base.globalinfo.entity.PhoneStatus;
import com.pelnevel.android.lyyd.base.globalinfo.entity.SystemSwitch;
import com.pelnevel.android.lyyd.meeting.api.MeetingApi;
import com.pelnevel.android.lyyd.meeting.entity.CanCreateMeeting;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.NetCallback;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ObjectCallback;
import com.pelnevel.android.lyyd.report.baseapp.work.lifemanager.BaseApplication;
import com.pelnevel.android.lyyd.report.baseapp.work.lifemanager.user.LifeManagerKeys;
import com.pelnevel.android.lyyd.report.baseapp.work.lifemanager.user.UserManager;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.BaseActivity;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.LogUtil;
import com.pelnevel.android.report.mobile_campus.module.my.presenter.ConfigPresenter;
import com.pelnevel.android.report.mobile_campus.module.my.presenter.PhoneStatusPresenter;

public class AppInitializer {
    public static void initialize() {
        // The later requests use the current user's id and type, so they are skipped entirely when
        // no one is logged in.
        if (!LifeManagerKeys.isLogin()) {
            return;
        }
        loadAppIconSize();
        checkBindPhone();
        loadCanCreateMeeting();
        loadBindPhoneAppList();
        loadSystemSwitch();
    }

    private static void loadSystemSwitch() {
        new SystemSwitchLoader()
                .setListener(new NetCallback<SystemSwitch>(SystemSwitch.class) {
                    @Override
                    public void onFinish(Object param) {

                    }

                    @Override
                    public void onFailure(String errorCode, String errorInfo, String requestName, Object param) {
                    }

                    @Override
                    public void onSuccess(String errorCode, String errorInfo, String requestName, SystemSwitch systemSwitch, Object param) {
                        // A failure or a non-"0" code leaves the previously stored SystemSwitch in
                        // place.
                        if ("0".equals(errorCode)) {
                            GlobalParamInfo.getInstance().setSystemSwitch(systemSwitch);
                        }
                    }
                }).load();
    }

    private static void loadAppIconSize() {
        ConfigPresenter configPresenter = new ConfigPresenter();
        configPresenter.setListener(new NetCallback<String>(String.class) {
            @Override
            public void onFailure(String errorCode, String errorInfo, String requestName, Object param) {
                LogUtil.d(AppInitializer.class, "获取App图标大小信息失败");

            }

            @Override
            public void onSuccess(String errorCode, String errorInfo, String requestName, String result, Object param) {
                // The config value is stored as the raw string the server returns; it is not
                // parsed here.
                if ("0".equals(errorCode)) {
                    GlobalParamInfo.getInstance().setAppIconBig(result);
                    LogUtil.d(AppInitializer.class, "获取App图标大小信息成功" + result);
                } else {
                    LogUtil.d(AppInitializer.class, "获取App图标大小信息失败");
                }
            }

            @Override
            public void onFinish(Object param) {

            }
        }).requestConfig("work_page_icon_size");
    }

    private static void checkBindPhone() {
        PhoneStatusPresenter phoneStatusPresenter = new PhoneStatusPresenter();
        phoneStatusPresenter.setListener(new ObjectCallback<PhoneStatus>(PhoneStatus.class) {
            @Override
            public void onSuccess(String errorCode,
                             String errorInfo,
                             String url,
                             PhoneStatus phoneStatus,
                             Object param) {
                // A null status is ignored and the previously stored status is left as it was.
                if (phoneStatus == null) {
                    return;
                }
                GlobalParamInfo.getInstance().setPhoneStatus(phoneStatus);
                // What happens when no phone is bound depends on bindPhone. "0" means no prompt.
                // "2" prompts only when the saved "bindPhone" habit flag is true. Any other value
                // always prompts. For example, bindPhone "2" with the habit flag false returns
                // with no prompt.
                if (!phoneStatus.hasPhone) {//没有绑定手机，弹出弹窗
                    if ("0".equals(phoneStatus.bindPhone)) {
                        return;
                    }
                    boolean bindPhoneHabit = BehaviorHabitPrefs.getHabitBoolean("bindPhone");
                    if ("2".equals(phoneStatus.bindPhone) && !bindPhoneHabit) {
                        return;
                    }
                    Bundle bundle = new Bundle();
                    bundle.putString("bindPhoneState", phoneStatus.bindPhone);
                    // The message flag from the status is passed to the target page under the key
                    // needSmsVertify.
                    bundle.putBoolean("needSmsVertify", phoneStatus.message);
                    bundle.putBoolean("hasBindPhone", phoneStatus.hasPhone);
                    // The page opens only if the front activity is a BaseActivity; a null or other
                    // activity fails the instanceof check and the prompt is dropped.
                    Activity topActivity = BaseApplication.getApplication().getTopActivity();
                    BaseActivity baseActivity = null;
                    if (topActivity instanceof BaseActivity) {
                        baseActivity = (BaseActivity) topActivity;
                    }
                    if (baseActivity == null) {
                        return;
                    }
                    baseActivity.navigate(baseActivity, RouteKeys.routerMyBindPhoneMain, bundle);
                }
            }
        }).requestPhoneStatus(UserManager.getUser().getUserId(), UserManager.getUser().getUserType());
    }

    private static void loadCanCreateMeeting() {
        new MeetingApi().setListener(new NetCallback<CanCreateMeeting>(CanCreateMeeting.class) {
            @Override
            public void onFinish(Object param) {

            }

            @Override
            public void onFailure(String errorCode, String errorInfo, String requestName, Object param) {
                // The fallback allows creating meetings only for a logged-in user whose type is
                // "2". A logged-out user always gets false.
                if (LifeManagerKeys.isLogin()) {
                    GlobalParamInfo.getInstance().setCanCreateMeeting("2".equals(UserManager.getUser().getUserType()));
                } else {
                    GlobalParamInfo.getInstance().setCanCreateMeeting(false);
                }
            }

            @Override
            public void onSuccess(String errorCode, String errorInfo, String requestName, CanCreateMeeting data, Object param) {
                // A non-"0" code or missing data is treated as a failure, so both paths set the
                // flag to the user-type fallback.
                if (!"0".equals(errorCode) || null == data) {
                    // Blank codes and a null param are passed only to reuse the fallback logic;
                    // the failure branch does not read them.
                    onFailure("", "", "", null);
                    return;
                }
                GlobalParamInfo.getInstance().setCanCreateMeeting(data.flag);
            }
        }).checkCanCreateMeeting();
    }



    private static void loadBindPhoneAppList() {
        ConfigPresenter configPresenter = new ConfigPresenter();
        configPresenter.setListener(new NetCallback<String>(String.class) {
            @Override
            public void onFailure(String errorCode, String errorInfo, String requestName, Object param) {
                LogUtil.error(AppInitializer.class, "获取绑定手机应用列表失败");
            }

            @Override
            public void onSuccess(String errorCode, String errorInfo, String requestName, String result, Object param) {
                // The bind-phone app list is stored as the raw config string; on failure the
                // earlier value is kept and only an error is logged.
                if ("0".equals(errorCode)) {
                    GlobalParamInfo.getInstance().setBindPhoneAppList(result);
                } else {
                    LogUtil.error(AppInitializer.class, "获取绑定手机应用列表失败");
                }

            }

            @Override
            public void onFinish(Object param) {

            }
        }).requestConfig("ly_application_yyid");
    }


}
