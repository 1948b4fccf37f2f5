/*
 * Writes form entity data to the Android log, for watching in the console. Read-only fields are
 * logged at warning level, with "---" in place of an empty value. Whole entities are logged as
 * JSON at info level, tagged with a detail string the caller supplies.
 */
package com.pelnevel.android.lyyd.oa.workapply.log;

import android.text.TextUtils;
import android.util.Log;

import com.pelnevel.android.lyyd.oa.todo.entity.base.FormEntity;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.JsonUtil;

public class FormLogger {
    /**
     * 只读项目打印间隔等级警告以便在控制台观察
     */
    public static void logReadOnlyField(FormEntity field) {
        // Only the exact string "true" counts as read-only; any other value, including null, logs
        // nothing.
        if ("true".equals(field.fieldReadOnly)) {
            Log.w("只读项#####", String.format("注意注意，这是一个只读项%s，它的内容是%s",
                    field.fieldScreenName,
                    TextUtils.isEmpty(field.fieldValue) ? "---" : field.fieldValue));
        }
    }

    /**
     * 打印表单实体信息
     */
    public static void logFormEntity(String detail, FormEntity form) {
        try {
            Log.i("方法" + detail, String.format("打印表单实体数据%s——%s", form.fieldScreenName, JsonUtil.toJson(form)));
        } catch (Exception e) {
            // If building the message throws, the stack trace is printed and a second info line
            // logs the JSON without the screen name.
            e.printStackTrace();
            Log.i("方法" + detail, String.format("打印表单实体数据异常——%s", JsonUtil.toJson(form)));
        }
    }
}
