/*
 * Source of WheelView's row count and each row's text, read on every refresh.
 */
package com.pelnevel.android.lyyd.report.baselibrary.framework.widget.wheelview.adapter;

/**
 * 滚轮的各项文字
 */
public interface WheelViewAdapter {
    int getItemsCount();

    CharSequence getItemText(int index);
}
