/*
 * Only forwards the class to ObjectCallback and adds no behaviour.
 */
package com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil;

public abstract class RequestCallback<T> extends ObjectCallback<T> {

    public RequestCallback(Class<T> clazz) {
        super(clazz);
    }
}
