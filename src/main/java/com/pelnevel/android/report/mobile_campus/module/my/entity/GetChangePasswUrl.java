package com.pelnevel.android.report.mobile_campus.module.my.entity;

import com.pelnevel.android.lyyd.report.baselibrary.framework.common.interfaces.IEntity;

/**
 * 修改密码的方式（"0" 应用内修改，"1" 提示，"2" 打开学校页面）
 */
public class GetChangePasswUrl implements IEntity {
    public String type;
    public String lyyd3_change_password_fromSchool;
}
