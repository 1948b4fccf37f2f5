/*
 * One student row from the class and search requests: name xm and number xh, the number being what
 * opens the score page.
 */
package com.pelnevel.android.lyyd.score.entity;

import com.pelnevel.android.lyyd.report.baselibrary.framework.common.interfaces.IEntity;

/**
 * 班级中的一个学生：姓名与学号
 */
public class StudentEntity implements IEntity {
    public String xm;
    public String xh;
}
