/*
 * One class from the class list request, holding a class name and its code.
 */
package com.pelnevel.android.lyyd.score.entity;

import com.pelnevel.android.lyyd.report.baselibrary.framework.common.interfaces.IEntity;

/**
 * 一个班级：名称与班级代码
 */
public class ClassAndId implements IEntity {
    public String clazz;
    public String code;
}
