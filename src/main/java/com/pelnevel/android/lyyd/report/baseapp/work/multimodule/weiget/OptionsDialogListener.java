/*
 * Callbacks for OptionsDialog's first and second action rows, each called after the dialog has
 * dismissed itself.
 */
package com.pelnevel.android.lyyd.report.baseapp.work.multimodule.weiget;

public interface OptionsDialogListener {
    void onItemOneClick();

    void onItemTwoClick();
}
