/*
 * Works out the app's working directories and server URLs once at start-up and stores them in
 * static fields of this class, AppEnvironment and PathConstants. Anything that reads those fields
 * sees null until init has run.
 */
package com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.initializer;

import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.AppEnvironment;
import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.NetHostConfig;
import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.path.PathConstants;
import com.pelnevel.android.lyyd.report.baselibrary.framework.BaselibarayApplication;

import java.io.File;

/**
 * 启动时计算各目录等常量
 */
public class ConstantsInitializer {
    public static String logTag;
    public static String photoDirectory;

    public static void init() {
        // getExternalFilesDir returns null when shared storage is unavailable, so the internal
        // files directory is used instead.
        File root = BaselibarayApplication.getApplication().getExternalFilesDir(null);
        if (root == null) {
            root = BaselibarayApplication.getApplication().getFilesDir();
        }
        logTag = "constants: " + root.getAbsolutePath();
        // Only paths are computed; no directory is created here. Example: root /r gives the photo
        // directory /r/photo.
        photoDirectory = new File(root, "photo").getAbsolutePath();
        AppEnvironment.downloadDir = new File(root, "download").getAbsolutePath();
        AppEnvironment.H5_BASE_URL = NetHostConfig.getBaseUrl();
        AppEnvironment.RESOURCE_BASE_URL = NetHostConfig.getBaseUrl();
        AppEnvironment.todoCacheDir = new File(root, "todo").getAbsolutePath();
        PathConstants.compressImageDir = new File(root, "compress").getAbsolutePath();
        AppEnvironment.meetingCacheDir = new File(root, "meeting").getAbsolutePath();
    }
}
