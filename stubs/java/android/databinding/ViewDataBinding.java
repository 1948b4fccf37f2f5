/*
 * Stand-in for the Android data binding runtime (android.databinding), which no registry serves: the
 * base class of generated bindings, holding the inflated root view.
 */
package android.databinding;

import android.view.View;

public abstract class ViewDataBinding {
    private final View root;

    /**
     * Takes only the root, unlike the library constructor, which also takes a binding component
     * and a field count.
     */
    protected ViewDataBinding(View root) {
        this.root = root;
    }

    public View getRoot() {
        return root;
    }
}
