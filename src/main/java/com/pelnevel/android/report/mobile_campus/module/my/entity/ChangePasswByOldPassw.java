package com.pelnevel.android.report.mobile_campus.module.my.entity;

import com.pelnevel.android.lyyd.report.baselibrary.framework.common.interfaces.IEntity;

/**
 * 用原密码修改密码的结果
 */
public class ChangePasswByOldPassw implements IEntity {
    public String userId;
}
