/*
 * Implements View.OnClickListener so that onSingleClick runs only when ClickUtils accepts the
 * click, using the set interval or the one-second default.
 */
package com.pelnevel.android.lyyd.report.baselibrary.framework.common.click;

import android.view.View;

/**
 * 防抖动点击事件监听器
 */

public abstract class DebouncedClickListener implements View.OnClickListener {
    /**
     * 抖动间隔
     */
    private int interval;

    @Override
    public void onClick(View v) {
        // An interval of zero (the initial value) or less falls back to isFastClick's 1000 ms.
        if (interval > 0) {
            if (ClickUtils.isFastClickWithin(interval)) {
                return;
            }
        } else {
            if (ClickUtils.isFastClick()) {
                return;
            }
        }
        onSingleClick(v);
    }

    /**
     * 设置点击事件触发间隔
     *
     * @param interval 单位毫秒
     * @return 当前监听器
     */
    public DebouncedClickListener setInterval(int interval) {
        // The interval is read on every click, so a change takes effect at once; the method
        // returns this to allow chaining.
        this.interval = interval;
        return this;
    }

    /**
     * 点击事件
     */
    protected abstract void onSingleClick(View v);
}
