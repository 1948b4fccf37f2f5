/*
 * Holds one news row; url/URL and title/TITLE are separate fields, and YiBanFragment's click
 * handler reads only URL and LX.
 */
package com.pelnevel.android.report.mobile_campus.module.yiban.entity;

import com.pelnevel.android.lyyd.report.baselibrary.framework.common.interfaces.IEntity;

public class YiBanNews implements IEntity{
    public String XLH;
    public String LX;
    public String image;
    public String url;
    public String title;
    public int PXH;
    public String URL;
    public String TITLE;
    public String TP;
}
