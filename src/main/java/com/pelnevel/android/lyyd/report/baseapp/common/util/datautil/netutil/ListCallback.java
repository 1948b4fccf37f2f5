/*
 * Passes the type ArrayList of clazz, built with TypeToken, to the base callback. For example,
 * Foo.class makes BaseApi parse data as ArrayList<Foo>.
 */
package com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * 返回列表的请求回调，data 解析为 ArrayList&lt;T&gt;
 */
public abstract class ListCallback<T> extends NetCallback<ArrayList<T>> {

    public ListCallback(Class<T> clazz) {
        super(TypeToken.getParameterized(ArrayList.class, clazz).getType());
    }
}
