/*
 * One form field held as strings; Serializable so lists of fields can travel in Intents or
 * Bundles, and the flags are strings rather than booleans.
 */
package com.pelnevel.android.lyyd.oa.todo.entity.base;

import com.pelnevel.android.lyyd.report.baselibrary.framework.common.interfaces.IEntity;

import java.io.Serializable;

/**
 * 表单的一个字段：字段名、显示名、值，是否可空、是否只读（"true" 表示是）
 */
public class FormEntity implements IEntity, Serializable {
    public String fieldName;
    public String fieldScreenName;
    public String fieldValue;
    public String fieldNullable;
    public String fieldReadOnly;
}
