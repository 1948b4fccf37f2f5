/*
 * Callbacks a selector fragment reports through: fragment selection changes, select-all state
 * changes, and the current selected count.
 */
package com.pelnevel.android.lyyd.base.view.callback;

import com.pelnevel.android.lyyd.base.view.BaseSelectorFragment;

public interface SelectorListener {
    //false 未选中
    void onFragmentSelected(BaseSelectorFragment notifyFragment, boolean b);

    void onAllChecked(boolean b);

    void onSelectedCount(int count);
}
