package com.pelnevel.android.report.mobile_campus.module.my.entity;

import com.pelnevel.android.lyyd.report.baselibrary.framework.common.interfaces.IEntity;

/**
 * 最新版本：有新版本时 url 为下载地址，msg 为更新说明
 */
public class NewestVersioin implements IEntity {
    public String url;
    public String msg;
}
