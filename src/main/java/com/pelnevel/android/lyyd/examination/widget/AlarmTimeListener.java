/*
 * Callback that receives the chosen reminder timing as a string.
 */
package com.pelnevel.android.lyyd.examination.widget;

/**
 * 选中了一个提醒时机
 */
public interface AlarmTimeListener {
    void onAlarmTimeSelected(String str);
}
