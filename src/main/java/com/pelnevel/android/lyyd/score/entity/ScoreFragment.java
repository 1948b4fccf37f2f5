/*
 * Pairs a class name and bjid with the Fragment that shows it. Unlike its neighbours, it is not an
 * IEntity.
 */
package com.pelnevel.android.lyyd.score.entity;

import android.support.v4.app.Fragment;

/**
 * 学生成绩单的一页：班级名称、班级代码与这个班的学生列表
 */
public class ScoreFragment {
    public String className;
    public String bjid;
    public Fragment fragment;
}
