/*
 * Holds the single code string returned by the subject check for one term.
 */
package com.pelnevel.android.lyyd.score.entity;

import com.pelnevel.android.lyyd.report.baselibrary.framework.common.interfaces.IEntity;

/**
 * 一个学期有成绩的课程数（"0" 为没有）
 */
public class HasSubject implements IEntity {
    public String code;
}
