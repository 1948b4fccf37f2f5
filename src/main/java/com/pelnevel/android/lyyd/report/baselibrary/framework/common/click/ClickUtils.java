/*
 * Debounces events with one static timestamp shared by every caller, so a click accepted anywhere
 * blocks all others within the interval.
 */
package com.pelnevel.android.lyyd.report.baselibrary.framework.common.click;

import com.pelnevel.android.lyyd.report.baselibrary.framework.util.LogUtil;

/**
 * 用于判断事件是否应该被响应(默认响应间隔为1s)
 */

public class ClickUtils {
    /**
     * 上次点击时间
     */
    private static long lastClickTime = -1;

    /**
     * 判断当前是否属于快速点击的时间间隔
     */
    public static boolean isFastClick() {
        return isFastClickWithin(1000);
    }

    /**
     * @param interval 间隔时间，单位"毫秒"
     * @return 距上次被响应的点击未超过间隔时返回true
     */
    public static boolean isFastClickWithin(int interval) {
        long newClickTime = System.currentTimeMillis();
        // The initial value of -1 lets the first call pass. Blocked calls leave the stored time
        // unchanged. With a last accepted time of 1000 and an interval of 1000, a call at 1800 is
        // blocked and a call at 2001 passes; a gap exactly equal to the interval is still blocked.
        if (newClickTime - lastClickTime > interval) {
            LogUtil.info(ClickUtils.class, "事件成功被点击");
            lastClickTime = newClickTime;
            return false;
        } else {
            return true;
        }
    }
}
