/*
 * Holds the form data for saving an exam. ExamCoursePresenter.saveExam turns the field names into
 * request parameter names, so renaming a field changes what is sent.
 */
package com.pelnevel.android.lyyd.examination.entity;

/**
 * 保存考试时提交的内容：kslx 为 "0" 期末考试、"1" 其他考试，txlx 为提醒时机的序号
 */
public class SumbitHandleExamEntity {
    /**
     * Only setters exist because the object is read through Gson, not through getters.
     */
    private String kmmc;
    private String kssj;
    private String ksdd;
    private String zwh;
    private String zkzh;
    private String txlx;
    private String kslx;

    public void setKmmc(String kmmc) {
        this.kmmc = kmmc;
    }

    public void setKssj(String kssj) {
        this.kssj = kssj;
    }

    public void setKsdd(String ksdd) {
        this.ksdd = ksdd;
    }

    public void setZwh(String zwh) {
        this.zwh = zwh;
    }

    public void setZkzh(String zkzh) {
        this.zkzh = zkzh;
    }

    public void setTxlx(String txlx) {
        this.txlx = txlx;
    }

    public void setKslx(String kslx) {
        this.kslx = kslx;
    }
}
