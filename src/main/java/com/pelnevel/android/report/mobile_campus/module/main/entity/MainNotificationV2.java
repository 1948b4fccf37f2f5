/*
 * Carries MainNotification's XLH, TITLE and SENDTIME, plus content, sender, channel code, isEmc
 * and an app record in EXT; MainNotificationAdapter shows only TITLE and SENDTIME.
 */
package com.pelnevel.android.report.mobile_campus.module.main.entity;

import com.pelnevel.android.lyyd.report.baselibrary.framework.common.interfaces.IEntity;
import com.pelnevel.android.report.mobile_campus.module.app.entity.YDAPPInfo;

/**
 * 首页通知
 */
public class MainNotificationV2 implements IEntity {
    public String XLH;
    public int isEmc;
    public YDAPPInfo.DATABean EXT;
    public String channelCode;
    public String TITLE;
    public String SENDTIME;
    public String CONTENT;
    public String SENDBY;
}
