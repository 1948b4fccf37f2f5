/*
 * Callback invoked when the user confirms a prompt.
 */
package com.pelnevel.android.lyyd.report.baselibrary.framework.widget.dialog;

public interface ConfirmCallback {
    void onConfirm();
}
