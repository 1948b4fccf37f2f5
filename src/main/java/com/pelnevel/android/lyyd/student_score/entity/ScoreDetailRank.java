/*
 * One ranked classmate inside ScoreDetail.TOP. LIKENUM and ISLIKE have setters, so a like result
 * can update this entry in place instead of reloading the whole detail.
 */
package com.pelnevel.android.lyyd.student_score.entity;

import com.pelnevel.android.lyyd.report.baselibrary.framework.common.interfaces.IEntity;

/**
 * 排名靠前的同学：学号、姓名、头像、成绩、名次、点赞数与我是否赞过（ISLIKE "1"）
 */
public class ScoreDetailRank implements IEntity {
    private String XH;
    private String XM;
    private String AVATAR;
    private String XSCJ;
    private String BJPM;
    private String LIKENUM;
    private String ISLIKE;

    public String getXH() {
        return XH;
    }

    public String getXM() {
        return XM;
    }

    public String getAVATAR() {
        return AVATAR;
    }

    public String getXSCJ() {
        return XSCJ;
    }

    public String getBJPM() {
        return BJPM;
    }

    public String getLIKENUM() {
        return LIKENUM;
    }

    public void setLIKENUM(String LIKENUM) {
        this.LIKENUM = LIKENUM;
    }

    public String getISLIKE() {
        return ISLIKE;
    }

    /**
     * "1" means liked; any other value is treated as not liked.
     */
    public void setISLIKE(String ISLIKE) {
        this.ISLIKE = ISLIKE;
    }
}
