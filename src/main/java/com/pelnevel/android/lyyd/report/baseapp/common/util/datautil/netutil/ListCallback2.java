/*
 * Adds nothing to ListCallback; it only forwards the element class.
 */
package com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil;

public abstract class ListCallback2<T> extends ListCallback<T> {

    public ListCallback2(Class<T> clazz) {
        super(clazz);
    }
}
