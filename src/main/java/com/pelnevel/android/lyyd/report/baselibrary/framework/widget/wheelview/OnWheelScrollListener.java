/*
 * WheelView calls start, then finish, around every tap or drag that moves it.
 */
package com.pelnevel.android.lyyd.report.baselibrary.framework.widget.wheelview;

/**
 * 滚轮开始与停止滚动
 */
public interface OnWheelScrollListener {
    void onScrollingStarted(WheelView wheel);

    void onScrollingFinished(WheelView wheel);
}
