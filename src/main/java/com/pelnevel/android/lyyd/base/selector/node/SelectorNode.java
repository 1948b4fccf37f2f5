/*
 * Base of the selector tree: each node links to its group parent, which stays null until setParent
 * is called.
 */
package com.pelnevel.android.lyyd.base.selector.node;

public abstract class SelectorNode {
    protected SelectorGroupNode parent;

    public SelectorGroupNode getParent() {
        return parent;
    }

    public void setParent(SelectorGroupNode parent) {
        this.parent = parent;
    }

    public abstract Object check(boolean isCheck);

}
