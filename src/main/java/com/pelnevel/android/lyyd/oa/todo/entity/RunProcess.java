/*
 * String-only result entity for a process submission, with no behavior of its own.
 */
package com.pelnevel.android.lyyd.oa.todo.entity;

import com.pelnevel.android.lyyd.report.baselibrary.framework.common.interfaces.IEntity;

/**
 * 流程提交的结果：文档 id 与提示
 */
public class RunProcess implements IEntity {
    public String orUnid;
    public String msg;
}
