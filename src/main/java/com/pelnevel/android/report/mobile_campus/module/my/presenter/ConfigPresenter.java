package com.pelnevel.android.report.mobile_campus.module.my.presenter;

import android.content.Context;
import android.content.pm.PackageManager;

import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.BaseNetConfig;
import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.ServerType;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.BaseApi;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.NetCallback;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.NetRequest;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ObjectCallback;
import com.pelnevel.android.report.mobile_campus.module.my.entity.NewestVersioin;

/**
 * 学校配置项与版本更新检查
 */
public class ConfigPresenter extends BaseApi {
    private final BaseNetConfig urls = new BaseNetConfig() {
        @Override
        public String getApiPath() {
            return "api";
        }

        @Override
        public String getModuleName() {
            return "config";
        }
    };
    private NetCallback<String> listener;
    private ObjectCallback<NewestVersioin> versionCallback;

    public ConfigPresenter setListener(NetCallback<String> listener) {
        this.listener = listener;
        return this;
    }

    /**
     * 按键名读取一个配置值
     */
    public void requestConfig(String key) {
        NetRequest request = NetRequest.create(urls.buildUrl(ServerType.SCHOOL, "getConfig"));
        request.params.put("key", key);
        execute(request, listener);
    }

    public ConfigPresenter checkVersion(ObjectCallback<NewestVersioin> callback) {
        this.versionCallback = callback;
        return this;
    }

    /**
     * 用当前版本号检查是否有新版本
     */
    public void execute(Context context) {
        NetRequest request = NetRequest.create(urls.buildUrl(ServerType.SCHOOL, "checkVersion"));
        try {
            request.params.put("version", context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            request.params.put("version", "");
        }
        request.params.put("platform", "android");
        execute(request, versionCallback);
    }
}
