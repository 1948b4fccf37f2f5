/*
 * One bucket of the score distribution. QJ and NUM stay strings, so any bar length must be
 * computed by the caller.
 */
package com.pelnevel.android.lyyd.student_score.entity;

import com.pelnevel.android.lyyd.report.baselibrary.framework.common.interfaces.IEntity;

/**
 * 成绩分布的一段：分数段与人数
 */
public class ScoreDetailDistribution implements IEntity {
    private String QJ;
    private String NUM;

    public String getQJ() {
        return QJ;
    }

    public String getNUM() {
        return NUM;
    }
}
