package com.pelnevel.android.report.mobile_campus.commond.jpush;

import com.pelnevel.android.lyyd.report.baseapp.work.module.main.apps.entity.AppInfo;

/**
 * 推送消息的附加数据：要打开的应用及消息标题、内容
 */
public class JPushExtraBean extends AppInfo {
    public String TITLE;
    public String CONTENT;
}
