/*
 * Plain data holder for one fresh-news article, with every value kept as a string. ReadActivity
 * shows the title, publish time and view count in each row and passes URL and XLH on to
 * ReadDetailActivity; only VIEWNUM has a setter.
 */
package com.pelnevel.android.lyyd.social.social.entity;

import com.pelnevel.android.lyyd.report.baselibrary.framework.common.interfaces.IEntity;

/**
 * 新鲜事的文章：序列号、标题、封面、网页地址、发布时间、服务器时间与阅读数
 */
public class NewInfo implements IEntity {
    private String XLH;
    private String TITLE;
    private String COVER;
    private String URL;
    private String PUBLISHTIME;
    private String SERVERSTIMES;
    private String VIEWNUM;

    public String getXLH() {
        return XLH;
    }

    public String getTITLE() {
        return TITLE;
    }

    public String getCOVER() {
        return COVER;
    }

    public String getURL() {
        return URL;
    }

    public String getPUBLISHTIME() {
        return PUBLISHTIME;
    }

    public String getSERVERSTIMES() {
        return SERVERSTIMES;
    }

    public String getVIEWNUM() {
        return VIEWNUM;
    }

    public void setVIEWNUM(String VIEWNUM) {
        this.VIEWNUM = VIEWNUM;
    }
}
