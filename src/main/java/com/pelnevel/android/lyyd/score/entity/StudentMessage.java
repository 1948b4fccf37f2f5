/*
 * One student's scores for one term, keyed by xn and xq. Each course has a DataBean holding its
 * name, score and class rank as strings.
 */
package com.pelnevel.android.lyyd.score.entity;

import com.pelnevel.android.lyyd.report.baselibrary.framework.common.interfaces.IEntity;

import java.util.List;

/**
 * 一个学生一个学期的成绩：各课程的名称、成绩与班级排名
 */
public class StudentMessage implements IEntity {
    public String xn;
    public String xq;
    public List<DataBean> data;

    public static class DataBean implements IEntity {
        public String kcmc;
        public String xscj;
        public String bjpm;
    }
}
