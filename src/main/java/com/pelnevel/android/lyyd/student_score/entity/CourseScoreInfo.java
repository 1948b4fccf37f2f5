/*
 * Per-course score record carried in lists and, because it is Serializable, in the "scoreInfo"
 * Intent extra that opens the detail screen. All values are strings, so numeric fields such as XF
 * or XSCJ are shown as received and never parsed here.
 */
package com.pelnevel.android.lyyd.student_score.entity;

import com.pelnevel.android.lyyd.report.baselibrary.framework.common.interfaces.IEntity;

import java.io.Serializable;

/**
 * 一门课的成绩：课程代码与名称、学分、绩点、总评、平时、期中、期末、补考、重修、原始成绩与班级排名，
 * 以及成绩是否已刮开看过（ISVIEW "1"）
 */
public class CourseScoreInfo implements IEntity, Serializable {
    private String KCDM;
    private String KCMC;
    private String XF;
    private String JD;
    private String XSCJ;
    private String PSCJ;
    private String QZCJ;
    private String QMCJ;
    private String BKCJ;
    private String CXCJ;
    private String YSCJ;
    private String ISVIEW;
    private String BJPM;

    public String getKCDM() {
        return KCDM;
    }

    public String getKCMC() {
        return KCMC;
    }

    public String getXF() {
        return XF;
    }

    public String getJD() {
        return JD;
    }

    public String getXSCJ() {
        return XSCJ;
    }

    public String getPSCJ() {
        return PSCJ;
    }

    public String getQZCJ() {
        return QZCJ;
    }

    public String getQMCJ() {
        return QMCJ;
    }

    public String getBKCJ() {
        return BKCJ;
    }

    public String getCXCJ() {
        return CXCJ;
    }

    public String getYSCJ() {
        return YSCJ;
    }

    public String getBJPM() {
        return BJPM;
    }

    public String getISVIEW() {
        return ISVIEW;
    }

    /**
     * The only setter. Setting ISVIEW to "1" makes the list adapter show XSCJ and send taps to the
     * detail screen instead of the scratch dialog.
     */
    public void setISVIEW(String ISVIEW) {
        this.ISVIEW = ISVIEW;
    }
}
