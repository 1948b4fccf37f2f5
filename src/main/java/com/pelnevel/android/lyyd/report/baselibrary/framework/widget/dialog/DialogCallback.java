/*
 * Callback pair for a dialog's sure and cancel buttons.
 */
package com.pelnevel.android.lyyd.report.baselibrary.framework.widget.dialog;

public interface DialogCallback {
    void onSureClick();

    void onCancelClick();
}
