/*
 * Single callback carrying the chosen string from a text list dialog.
 */
package com.pelnevel.android.lyyd.report.baseapp.work.multimodule.weiget.dialog;

/**
 * 文本列表对话框的选择回调
 */
public interface OnTextSelectListener {
    void onTextSelect(String text);
}
