/*
 * Single-field result entity holding the message returned after running a process rule.
 */
package com.pelnevel.android.lyyd.oa.todo.entity;

import com.pelnevel.android.lyyd.report.baselibrary.framework.common.interfaces.IEntity;

/**
 * 流程规则（如传阅）的结果提示
 */
public class RunRule implements IEntity {
    public String msg;
}
