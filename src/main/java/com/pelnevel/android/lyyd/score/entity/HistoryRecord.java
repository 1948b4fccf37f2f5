/*
 * One search history entry. xh is the key that deletes and de-duplication compare on, and xm is
 * shown.
 */
package com.pelnevel.android.lyyd.score.entity;

import com.pelnevel.android.lyyd.report.baselibrary.framework.common.interfaces.IEntity;

/**
 * 搜索过的学生：姓名与学号
 */
public class HistoryRecord implements IEntity {
    public String xm;
    public String xh;
}
