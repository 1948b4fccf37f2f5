/*
 * Parses data as one object of clazz and adds no behaviour to NetCallback.
 */
package com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil;

/**
 * 返回单个对象的请求回调
 */
public abstract class ObjectCallback<T> extends NetCallback<T> {

    public ObjectCallback(Class<T> clazz) {
        super(clazz);
    }
}
