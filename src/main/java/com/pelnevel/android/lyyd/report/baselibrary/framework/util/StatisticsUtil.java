/*
 * Forwards page, event and exit statistics to a statistics SDK created when the class loads.
 * initCollect sets the hasParams flag: with false, the gated methods only log, and with true the
 * SDK is initialised with the app id and channel. countEvent, flush and sendFile skip the flag and
 * always reach the SDK. Page start and pause each send the page name and, given a non-null
 * context, a matching resume or pause for that context.
 */
package com.pelnevel.android.lyyd.report.baselibrary.framework.util;

import android.content.Context;
import android.text.TextUtils;

import com.pelnevel.android.lyyd.report.baselibrary.framework.sdk.statistics.StatisticsSdk;
import com.pelnevel.android.lyyd.report.baselibrary.framework.sdk.statistics.StatisticsSdkFactory;

import java.io.File;
import java.util.Map;

/**
 * 统计分析工具类
 */
public class StatisticsUtil {
    /**
     * Created at class load, before initCollect has run.
     */
    private static StatisticsSdk sdk = new StatisticsSdkFactory().create();
    private static boolean hasParams = false;

    /**
     * 初始化
     * @param isDevModel  是否启用统计
     * @param context
     * @param appId  用户相关统计sdk的key值
     * @param appChannel  用户相关统计sdk的应用渠道
     */
    protected static void initCollect(boolean isDevModel, Context context,String appId,String appChannel){
        // Overwritten on each call. With false, sdk.init is never called.
        hasParams=isDevModel;
        if(!hasParams){
            LogUtil.info(StatisticsUtil.class, "initCollectAnalysis()  hasParams is false");
            return;
        }

        sdk.init(context,appId,appChannel);
    }



    /**
     * 页面 统计start
     * @param context
     * @param pageName 页面名称
     */
    public static void startPageStatistic2(Context context,String pageName){
        if(!hasParams){
            LogUtil.info(StatisticsUtil.class, "startPageStatistic()  hasParams is false");
            return;
        }
        // An empty page name skips both SDK calls. A null context still records the page start but
        // skips onResume.
        if(!TextUtils.isEmpty(pageName)){
            sdk.onPageStart(pageName);
            if(context!=null){
                sdk.onResume(context);
            }
        }
    }

    /**
     * 页面统计 end
     * @param context
     * @param pageName
     */
    public static void pausePageStatistic2(Context context,String pageName){
        if(!hasParams){
            LogUtil.info(StatisticsUtil.class, "pausePageStatistic()  hasParams is false");
            return;
        }
        // Mirrors the start method: an empty name skips everything, and a null context skips only
        // onPause.
        if(!TextUtils.isEmpty(pageName)){
            sdk.onPageEnd(pageName);
            if(context!=null){
                sdk.onPause(context);
            }
        }
    }

    /**
     * 点击事件统计
     *
     * @param context
     * @param eventCode  点击事件代码
     */
    public static void countKeyEvent2(Context context, String eventCode){
        if(!hasParams){
            LogUtil.info(StatisticsUtil.class, "countKeyEvent()  hasParams is false");
            return;
        }
        // Past the flag, a null context or empty event code is logged as an error and nothing is
        // sent.
        if(context==null|| TextUtils.isEmpty(eventCode)){
            LogUtil.error(StatisticsUtil.class, "method countKeyEvent()：context = null or eventCode is empty");
            return;
        }
        sdk.onEvent(context,eventCode);
    }

    /**
     * 事件统计
     * @param context
     * @param eventCode  事件代码
     * @param params  额外参数配置
     */
    public static void countKeyEventWithParams(Context context,String eventCode,Map<String,String> params){
        if(!hasParams){
            LogUtil.info(StatisticsUtil.class, "countKeyEvent()  hasParams is false");
            return;
        }
        if(context==null|| TextUtils.isEmpty(eventCode)){
            LogUtil.error(StatisticsUtil.class, "method countKeyEvent()：context = null or eventCode is empty");
            return;
        }
        // params goes to the SDK as given, with no null check here.
        sdk.onEventWithParams(context,eventCode,params);
    }


    /**
     * EVENT统计，事件ID转为大写，不受hasParams开关限制
     *
     * @param eventId
     * @param eventValue
     */
    public static void countEvent(String eventId,String eventValue){
        // Upper-casing makes "click_btn" and "CLICK_BTN" the same id. A null eventId throws a
        // NullPointerException here.
        sdk.onEventValue(eventId.toUpperCase(),eventValue);
    }


    public static void flush(){
        // Not gated by the flag.
        sdk.flush();
    }


    /**退出时统计，用于页面没有正常退出的情况*/
    public static void quitStatistic2(Context context){
        if(!hasParams){
            LogUtil.info(StatisticsUtil.class, "quitStatistic()  hasParams is false");
            return;
        }
        // Gated like the page methods: with the flag false, quit is never sent.
        sdk.quit(context);
    }


    /**
     * 发送文件给SDK
     * @param tag 文件类型标识，供SDK识别此文件是哪种类型的文件
     * @param file 要发送的文件
     */
    public static void sendFile(File file,String tag){
        // Not gated by the flag, and file and tag pass through unchecked.
        sdk.sendFile(file,tag);
    }

}
