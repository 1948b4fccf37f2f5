/*
 * Response of the reading home request: a list of borrowed books, each a nested bean of public
 * strings, which the home tab hands to its adapter as is.
 */
package com.pelnevel.android.report.mobile_campus.reading.entity;

import com.pelnevel.android.lyyd.report.baselibrary.framework.common.interfaces.IEntity;

import java.util.ArrayList;

/**
 * 书香校园主页：当前借阅的书
 */
public class HomePageData implements IEntity {
    public ArrayList<CurrentBorrowBean> currentBorrow;

    /**
     * 一本借阅中的书：封面、书名、借阅日期、应还日期与剩余天数（负数为已超期）
     */
    public static class CurrentBorrowBean implements IEntity {
        public String TP;
        public String SJMC;
        public String JYRQ;
        public String YHRQ;
        public String DAY;
    }
}
