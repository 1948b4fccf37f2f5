/*
 * Adds two public string fields to the inherited app-entry fields. Both stay null until something
 * assigns them.
 */
package com.pelnevel.android.report.mobile_campus.commond.jpush;

import com.pelnevel.android.report.mobile_campus.module.app.entity.YDAPPInfo;

/**
 * 推送消息的附加数据：要打开的应用（与应用列表中的应用相同）及消息标题、内容
 */
public class JPushExtraBean extends YDAPPInfo.DATABean {
    public String TITLE;
    public String CONTENT;
}
