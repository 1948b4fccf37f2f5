/*
 * One term within ScoreInfo.XQCJLB: XN and XQ name the term, and CJLB lists its CourseScoreInfo
 * entries. XQJD is kept as a string.
 */
package com.pelnevel.android.lyyd.student_score.entity;

import com.pelnevel.android.lyyd.report.baselibrary.framework.common.interfaces.IEntity;

import java.util.List;

/**
 * 一个学期的成绩：学年、学期、学期绩点与各门课
 */
public class YearScoreInfo implements IEntity {
    private String XN;
    private String XQ;
    private String XQJD;
    private List<CourseScoreInfo> CJLB;

    public String getXN() {
        return XN;
    }

    public String getXQ() {
        return XQ;
    }

    public String getXQJD() {
        return XQJD;
    }

    public List<CourseScoreInfo> getCJLB() {
        return CJLB;
    }
}
