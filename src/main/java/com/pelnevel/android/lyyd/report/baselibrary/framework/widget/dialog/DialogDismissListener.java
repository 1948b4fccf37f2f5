/*
 * Callback for when a dialog is dismissed.
 */
package com.pelnevel.android.lyyd.report.baselibrary.framework.widget.dialog;

public interface DialogDismissListener {
    void onDismiss();
}
