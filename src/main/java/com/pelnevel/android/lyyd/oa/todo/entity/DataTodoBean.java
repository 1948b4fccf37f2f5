/*
 * Plain data holder for one to-do item, filled as an IEntity, with string fields only and no
 * behavior.
 */
package com.pelnevel.android.lyyd.oa.todo.entity;

import com.pelnevel.android.lyyd.report.baselibrary.framework.common.interfaces.IEntity;

/**
 * 一条待办：标题、发起时间、流程名称
 */
public class DataTodoBean implements IEntity {
    public String subject;
    public String startTime;
    public String processName;
}
