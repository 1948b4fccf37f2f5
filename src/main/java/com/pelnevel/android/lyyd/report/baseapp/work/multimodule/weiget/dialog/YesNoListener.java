/*
 * Two-way answer callback: exactly one of onYes or onNo is meant to be called per choice.
 */
package com.pelnevel.android.lyyd.report.baseapp.work.multimodule.weiget.dialog;

/**
 * 两个选项的选择结果
 */
public interface YesNoListener {
    void onYes();

    void onNo();
}
