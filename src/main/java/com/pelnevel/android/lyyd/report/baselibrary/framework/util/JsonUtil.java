/*
 * Wraps one shared Gson instance for turning objects into JSON and back, and adds a helper that
 * gives an exception a readable message.
 */
package com.pelnevel.android.lyyd.report.baselibrary.framework.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

public class JsonUtil {
    private static final Gson gson = new Gson();

    /**
     * 异常的说明文字，没有说明时为异常的类名
     */
    public static String getThrowableMessage(Throwable throwable) {
        // Example: a NullPointerException with no message gives "NullPointerException".
        return throwable.getMessage() != null ? throwable.getMessage() : throwable.getClass().getSimpleName();
    }

    public static String toJson(Object object) {
        return gson.toJson(object);
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        return gson.fromJson(json, clazz);
    }

    public static Map<String, Object> toMap(String json) {
        // The TypeToken keeps the generic map type; Gson reads JSON numbers in such Object-typed
        // maps as Double.
        return gson.fromJson(json, new TypeToken<Map<String, Object>>() {
        }.getType());
    }
}
