/*
 * Forwards either a Class or, for subclasses, a full Type to BaseNetCallback without adding
 * behaviour.
 */
package com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil;

import java.lang.reflect.Type;

public abstract class NetCallback<T> extends BaseNetCallback<T> {

    public NetCallback(Class<T> clazz) {
        super(clazz);
    }

    protected NetCallback(Type type) {
        super(type);
    }
}
