/*
 * Data for one app entry. All fields, including the LX open mode and the GPS and OPENAPPLICATION
 * flags, are strings, so callers compare them with values such as "1".
 */
package com.pelnevel.android.lyyd.report.baseapp.work.module.main.apps.entity;

import com.pelnevel.android.lyyd.report.baselibrary.framework.common.interfaces.IEntity;

/**
 * 应用：编号、名称、图标、地址及打开方式（LX：1 原生，2 轻应用，3 不处理，4 H5，5 第三方，6 H5 不按特殊应用处理）
 */
public class AppInfo implements IEntity {
    private String YYID;
    private String YYMC;
    private String YYTB;
    private String URL;
    /**
     * Not checked here; a value outside the listed codes is stored unchanged.
     */
    private String LX;
    private String GPS;
    private String OPENAPPLICATION;
    private String XLH;

    /**
     * 应用中一条事项（如一次会议）的编号
     */
    public String getXLH() {
        return XLH;
    }

    public String getYYID() {
        return YYID;
    }

    public void setYYID(String YYID) {
        this.YYID = YYID;
    }

    public String getYYMC() {
        return YYMC;
    }

    public void setYYMC(String YYMC) {
        this.YYMC = YYMC;
    }

    public String getYYTB() {
        return YYTB;
    }

    public String getURL() {
        return URL;
    }

    public void setURL(String URL) {
        this.URL = URL;
    }

    public String getLX() {
        return LX;
    }

    public void setLX(String LX) {
        this.LX = LX;
    }

    /**
     * "1" 时页面需要定位
     */
    public String getGPS() {
        return GPS;
    }

    /**
     * "1" 时标题栏显示关闭按钮
     */
    public String getOPENAPPLICATION() {
        return OPENAPPLICATION;
    }
}
