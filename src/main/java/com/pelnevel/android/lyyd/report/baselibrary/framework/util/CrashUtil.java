/*
 * Gates a crash collector, created once when the class loads, behind a flag that init3 sets. Until
 * init3 is called with true, setCustomParams2 only logs and never reaches the collector.
 */
package com.pelnevel.android.lyyd.report.baselibrary.framework.util;

import android.content.Context;

import com.pelnevel.android.lyyd.report.baselibrary.framework.sdk.crashcollector.CrashCollector;
import com.pelnevel.android.lyyd.report.baselibrary.framework.sdk.crashcollector.CrashCollectorFactory;

/**
 * 供用户对于第三方崩溃捕捉
 */
public class CrashUtil {
    private static CrashCollector collector=new CrashCollectorFactory().create();
    private static   boolean hasParams=false;
    public static void init3(Context context,boolean isDebugModel){
        // The flag is overwritten on every call, so a later call with false also stops custom
        // parameters.
        hasParams=isDebugModel;
        if(!hasParams){
            LogUtil.info(CrashUtil.class, "init()  hasParams is false");
            return;
        }
        collector.init(context);

    }


    public static void setCustomParams2(String key,String values){
        if(!hasParams){
            LogUtil.info(CrashUtil.class, "setCustomParams()  hasParams is false");
            return;
        }
        collector.setCustomParam(key,values);

    }



}
