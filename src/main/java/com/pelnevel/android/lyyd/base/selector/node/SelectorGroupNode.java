/*
 * Group node of the selector tree whose selected count is carried up the tree: each increase or
 * decrease applies here and then to every ancestor, up to a node with no parent.
 */
package com.pelnevel.android.lyyd.base.selector.node;

import com.pelnevel.android.lyyd.base.selector.bean.SelectorUser;

public abstract class SelectorGroupNode extends SelectorNode {
    private int selectedCount;

    public void increaseSelectedCount() {
        selectedCount++;
        if (getParent() != null) {
            getParent().increaseSelectedCount();
        }
    }

    public void decreaseSelectedCount() {
        // Nothing stops the count from going below zero, so each decrease must be paired with an
        // earlier increase.
        selectedCount--;
        if (getParent() != null) {
            getParent().decreaseSelectedCount();
        }
    }

    public int getSelectedCount() {
        return selectedCount;
    }

    public abstract Object check(boolean isCheck,
        SelectorUserFilter multipleFilter);

    public abstract boolean isAllCheck();

    public interface SelectorUserFilter {
        boolean matches(SelectorUser user);
    }
}
