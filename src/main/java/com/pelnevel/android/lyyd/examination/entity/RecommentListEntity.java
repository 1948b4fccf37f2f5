/*
 * Holds one classmate's suggested exam time. The setters let the page update counts and its own
 * agree or report flags in place after a vote.
 */
package com.pelnevel.android.lyyd.examination.entity;

/**
 * 同学推荐的考试时间：XM 为推荐人，AGREENUM、OPPOSENUM 为采纳、报错人数，ISAGREE、ISOPPOSE 为自己是否采纳、报错过（"0" 为否）
 */
public class RecommentListEntity {
    private String XLH;
    private String KSSJ;
    private String KSDD;
    private String XM;
    private String OPPOSENUM;
    private String AGREENUM;
    private String ISOPPOSE;
    private String ISAGREE;

    public String getXLH() {
        return XLH;
    }

    public String getKSSJ() {
        return KSSJ;
    }

    public String getKSDD() {
        return KSDD;
    }

    public String getXM() {
        return XM;
    }

    public String getOPPOSENUM() {
        return OPPOSENUM;
    }

    /**
     * The counts are strings as sent by the server, so any arithmetic on them must parse them
     * first.
     */
    public void setOPPOSENUM(String OPPOSENUM) {
        this.OPPOSENUM = OPPOSENUM;
    }

    public String getAGREENUM() {
        return AGREENUM;
    }

    public void setAGREENUM(String AGREENUM) {
        this.AGREENUM = AGREENUM;
    }

    public String getISOPPOSE() {
        return ISOPPOSE;
    }

    public void setISOPPOSE(String ISOPPOSE) {
        this.ISOPPOSE = ISOPPOSE;
    }

    public String getISAGREE() {
        return ISAGREE;
    }
}
