/*
 * Plain data holder implementing IEntity, with three public string fields for password-related tip
 * texts.
 */
package com.pelnevel.android.report.mobile_campus.module.launch.entity;

import com.pelnevel.android.lyyd.report.baselibrary.framework.common.interfaces.IEntity;

public class PassTips implements IEntity {
    //忘记密码
    public String lyyd3_forget_pass;
    //密码提示
    public String lyyd3_pass_tip;
    //申诉
    public String lyyd3_account_appeal;
}
