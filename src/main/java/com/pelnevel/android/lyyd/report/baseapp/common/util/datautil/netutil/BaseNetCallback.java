/*
 * Carries the target type for BaseApi.parse and default no-op hooks; subclasses override only the
 * hooks they need. A normal reply calls onStart, onResponse, then onSuccess or onFailure, then
 * onFinish; transport failures skip onResponse.
 */
package com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil;

import java.lang.reflect.Type;

/**
 * 网络请求回调的基类。data 字段按 type 解析后交给 onSuccess；所有回调都在主线程执行。
 */
public abstract class BaseNetCallback<T> {
    private final Type type;

    public BaseNetCallback(Class<T> clazz) {
        this.type = clazz;
    }

    protected BaseNetCallback(Type type) {
        this.type = type;
    }

    public Type getType() {
        return type;
    }

    public void onStart(Object tag) {
    }

    /**
     * 收到服务器响应（原始文本）时调用，在 onSuccess/onFailure 之前
     */
    public void onResponse(Object response) {
    }

    public void onSuccess(String code, String msg, String desc, T data, Object tag) {
    }

    public void onFailure(String code, String msg, String desc, Object tag) {
    }

    public void onFinish(Object tag) {
    }
}
