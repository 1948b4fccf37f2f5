/*
 * Returns the absolute path of the internal cache directory, read from the application on each
 * call rather than set by ConstantsInitializer.
 */
package com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.path;

import com.pelnevel.android.lyyd.report.baselibrary.framework.BaselibarayApplication;

/**
 * 应用的缓存目录
 */
public class CacheDirs {

    public static String getCachePath() {
        return BaselibarayApplication.getApplication().getCacheDir().getAbsolutePath();
    }
}
