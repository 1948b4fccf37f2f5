/*
 * Builds on the text-list dialog by installing, through setListener, a text listener that maps the
 * picked string onto this class's own YesNoListener.
 */
package com.pelnevel.android.lyyd.report.baseapp.work.multimodule.weiget.dialog;

import android.content.Context;

import java.util.Arrays;

/**
 * 两个选项的选择对话框：选中第一项回调onYes，否则回调onNo
 */

public class YesNoListViewDialog extends OnlyTextListViewDialog {
    /**
     * Static, so every instance shares one array, and Arrays.asList wraps it without copying; the
     * list shown and the comparison both read the same entries.
     */
    private static String[] options = new String[]{"", ""};
    private YesNoListener listener;

    public YesNoListViewDialog(Context context, YesNoListener listener) {
        super(context, Arrays.asList(options));
        this.listener = listener;
        setListener(new OnTextSelectListener() {
            @Override
            public void onTextSelect(String result) {
                // With a null YesNoListener, a tap only closes the dialog.
                if (YesNoListViewDialog.this.listener != null) {
                    if (options[0].equals(result)) {
                        YesNoListViewDialog.this.listener.onYes();
                    } else {
                        YesNoListViewDialog.this.listener.onNo();
                    }
                }
            }
        });
    }
}
