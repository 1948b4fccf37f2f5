/*
 * Plain data holder for one room's evaluation; tp holds a list of image entries and the four score
 * fields are kept as strings, not numbers.
 */
package com.pelnevel.android.lyyd.inspection.entity;

import com.pelnevel.android.lyyd.report.baselibrary.framework.common.interfaces.IEntity;

import java.util.List;

/**
 * 一个寝室的评价：评语、图片、寝室号和四项评分
 */
public class CheckedRecordDetail implements IEntity {
    public String py;
    public List<String> tp;
    public String qsh;
    public String ztqk;
    public String wsqk;
    public String zjcd;
    public String ydaq;
}
