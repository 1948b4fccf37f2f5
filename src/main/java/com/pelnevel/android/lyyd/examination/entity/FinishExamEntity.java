/*
 * Holds one finished exam as shown in a read-only list: course, time, place and seat.
 */
package com.pelnevel.android.lyyd.examination.entity;

/**
 * 已结束的考试
 */
public class FinishExamEntity {
    private String KMMC;
    private String KSSJ;
    private String KSDD;
    private String ZWH;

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
}
