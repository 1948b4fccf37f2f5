/*
 * Term settings built by TimetableHelper.getTermParams. weekCount defaults to 20, and startDate
 * stays null when none was saved.
 */
package com.pelnevel.android.lyyd.report.baseapp.work.multimodule.module.gettimetable.entity;

import com.pelnevel.android.lyyd.report.baselibrary.framework.common.interfaces.IEntity;

/**
 * 学期参数：学年、开学日期（yyyy-MM-dd）与教学周数
 */
public class TermParamsEntity implements IEntity {
    public String xn;
    public String startDate;
    public int weekCount = 20;

    public String getXn() {
        return xn;
    }
}
