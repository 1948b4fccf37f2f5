/*
 * Plain string pair implementing IEntity, with no logic; both fields stay null until filled.
 */
package com.pelnevel.android.lyyd.oa.todo.entity;

import com.pelnevel.android.lyyd.report.baselibrary.framework.common.interfaces.IEntity;

/**
 * 一个条目：提交的 key 与显示的 value
 */
public class Entry implements IEntity {
    public String key;
    public String value;
}
