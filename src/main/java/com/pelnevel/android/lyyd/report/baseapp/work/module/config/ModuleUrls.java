/*
 * Builds the shared upload URL from NetHostConfig's base URL, NetConstant.BASE_URL and a fixed
 * path. It reads them on every call, so a changed host takes effect at once.
 */
package com.pelnevel.android.lyyd.report.baseapp.work.module.config;

import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.NetConstant;
import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.NetHostConfig;

/**
 * 各模块共用的接口地址
 */
public class ModuleUrls {
    /**
     * 上传文件，返回 {"uuid": "文件id,文件id"}
     */
    public static String getFileUploadUrl() {
        return NetHostConfig.getBaseUrl() + "/" + NetConstant.BASE_URL + "/api/common/uploadFiles";
    }
}
