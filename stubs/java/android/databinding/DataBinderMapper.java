/*
 * Stand-in for the Android data binding runtime: maps a layout id to its generated binding class.
 */
package android.databinding;

import android.view.View;

public abstract class DataBinderMapper {
    /**
     * Unlike the library's method, this takes no DataBindingComponent argument.
     */
    public abstract ViewDataBinding getDataBinder(View view, int layoutId);
}
