/*
 * Holds the two score-statistics timing strings, UPDDATE and NEXTTIME, unparsed, so the screen
 * that shows them does the formatting.
 */
package com.pelnevel.android.lyyd.student_score.entity;

import com.pelnevel.android.lyyd.report.baselibrary.framework.common.interfaces.IEntity;

/**
 * 成绩统计的时间：上次统计时间与距下次统计
 */
public class TimeInfo implements IEntity {
    private String UPDDATE;
    private String NEXTTIME;

    public String getUPDDATE() {
        return UPDDATE;
    }

    public String getNEXTTIME() {
        return NEXTTIME;
    }
}
