/*
 * Plain data holder with public fields and no behavior; all three values are strings.
 */
package com.pelnevel.android.report.mobile_campus.module.main.entity;

import com.pelnevel.android.lyyd.report.baselibrary.framework.common.interfaces.IEntity;

/**
 * 首页的一条通知：序列号、标题、发送时间
 */
public class MainNotification implements IEntity {
    public String XLH;
    public String TITLE;
    public String SENDTIME;
}
