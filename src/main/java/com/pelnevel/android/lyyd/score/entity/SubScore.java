/*
 * One class's row in the chart data: the class in clzz, plus pass, fail and avg, all strings.
 */
package com.pelnevel.android.lyyd.score.entity;

import com.pelnevel.android.lyyd.report.baselibrary.framework.common.interfaces.IEntity;

/**
 * 一个班级的及格、不及格人数与平均分
 */
public class SubScore implements IEntity {
    public String clzz;
    public String pass;
    public String fail;
    public String avg;
}
