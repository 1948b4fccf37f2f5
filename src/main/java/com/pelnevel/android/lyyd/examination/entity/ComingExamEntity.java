/*
 * Holds one upcoming exam as parsed from the server, plus a local alarm id that setAlarms assigns
 * and that is stored with the reminder list.
 */
package com.pelnevel.android.lyyd.examination.entity;

/**
 * 设定了的考试：TXLX 为提醒时机的序号，TXSJ 为提醒时间，TGRXH 为提供考试时间的同学（自己设定时为空），
 * localAlarmId 为本机定时提醒的编号
 */
public class ComingExamEntity implements ExamCourseInfo {
    private String XLH;
    private String KMMC;
    private String KSSJ;
    private String KSDD;
    private String ZWH;
    private String ZKZH;
    private String TXLX;
    private String TGRXH;
    private String TXSJ;
    private String KSLX;
    /**
     * The id is 0 until setAlarms assigns one, and it starts from 1.
     */
    private int localAlarmId;

    public String getXLH() {
        return XLH;
    }

    public String getKMMC() {
        return KMMC;
    }

    public String getKSSJ() {
        return KSSJ;
    }

    public String getKSDD() {
        return KSDD;
    }

    public String getZWH() {
        return ZWH;
    }

    public String getZKZH() {
        return ZKZH;
    }

    public String getTXLX() {
        return TXLX;
    }

    public String getTGRXH() {
        return TGRXH;
    }

    public String getTXSJ() {
        return TXSJ;
    }

    public String getKSLX() {
        return KSLX;
    }

    public int getLocalAlarmId() {
        return localAlarmId;
    }

    public void setLocalAlarmId(int localAlarmId) {
        this.localAlarmId = localAlarmId;
    }
}
