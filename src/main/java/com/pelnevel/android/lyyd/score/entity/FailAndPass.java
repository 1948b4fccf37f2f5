/*
 * Pass and fail counts for one class in one subject, nested as clazz, then the subject name, then
 * data with the two integer counts.
 */
package com.pelnevel.android.lyyd.score.entity;

import com.pelnevel.android.lyyd.report.baselibrary.framework.common.interfaces.IEntity;

/**
 * 一个班级一门课的及格与不及格人数
 */
public class FailAndPass implements IEntity {
    public String clazz;
    public Subject subject;

    public static class Subject implements IEntity {
        public String name;
        public Data data;
    }

    public static class Data implements IEntity {
        public int pass;
        public int fail;
    }
}
