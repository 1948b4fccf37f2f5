/*
 * Base for selector pages that report their selection to a controller: subclasses call
 * onItemSelected with a count and a select-all flag. The controller is set through setController,
 * and the selection callback field is filled in by subclasses.
 */
package com.pelnevel.android.lyyd.base.view;

import com.pelnevel.android.lyyd.base.base.BaseFragmentEx;
import com.pelnevel.android.lyyd.base.view.callback.SelectionCallback;
import com.pelnevel.android.lyyd.base.view.callback.SelectorListener;
import com.pelnevel.android.lyyd.base.view.callback.ViewCallback;

public abstract class BaseSelectorFragment extends BaseFragmentEx implements ViewCallback {
    private SelectorListener controller;
    protected SelectionCallback listener;

    /**
     * Does nothing until a controller is set. It passes this fragment along so the controller can
     * tell which page reported the change.
     */
    protected void onItemSelected(int count, boolean isAllCheck) {
        if (controller != null) {
            controller.onSelectedCount(count);
            controller.onFragmentSelected(this, isAllCheck);
        }
    }

    /**
     * Forwards the select-all state to the controller.
     */
    protected void setAllChecked(boolean isSelected) {
        controller.onAllChecked(isSelected);
    }

    protected void setController(SelectorListener controller) {
        this.controller = controller;
    }
}
