/*
 * One school year's score summary: year-level point and ranking fields plus XQCJLB, the per-term
 * YearScoreInfo entries, and remarkList, the remark cards. Ranks and their change values are kept
 * as the strings received.
 */
package com.pelnevel.android.lyyd.student_score.entity;

import com.pelnevel.android.lyyd.report.baselibrary.framework.common.interfaces.IEntity;

import java.util.List;

/**
 * 一学年的成绩：学年、学年绩点、班级与专业排名及其变化、各学期成绩与评语卡片
 */
public class ScoreInfo implements IEntity {
    private String XN;
    private String XNJD;
    private String BJPM;
    private String BJPMSJ;
    private String ZYPM;
    private String ZYPMSJ;
    private List<YearScoreInfo> XQCJLB;
    private List<RemarkListBean> remarkList;

    public String getXN() {
        return XN;
    }

    public String getXNJD() {
        return XNJD;
    }

    public String getBJPM() {
        return BJPM;
    }

    public String getBJPMSJ() {
        return BJPMSJ;
    }

    public String getZYPM() {
        return ZYPM;
    }

    public String getZYPMSJ() {
        return ZYPMSJ;
    }

    public List<YearScoreInfo> getXQCJLB() {
        return XQCJLB;
    }

    public List<RemarkListBean> getRemarkList() {
        return remarkList;
    }

    /**
     * 一张评语卡片
     */
    public static class RemarkListBean implements IEntity {
        /**
         * REMARK is a public field with no accessor, unlike the outer class fields, so it is read
         * directly.
         */
        public String REMARK;
    }
}
