/*
 * Averages of one subject across classes: the subject name and one DataBean per class with its avg
 * as a string.
 */
package com.pelnevel.android.lyyd.score.entity;

import com.pelnevel.android.lyyd.report.baselibrary.framework.common.interfaces.IEntity;

import java.util.List;

/**
 * 一门课各班的成绩
 */
public class SubAndCls implements IEntity {
    public String name;
    public List<DataBean> data;

    public static class DataBean implements IEntity {
        public String clazz;
        public String avg;
    }
}
