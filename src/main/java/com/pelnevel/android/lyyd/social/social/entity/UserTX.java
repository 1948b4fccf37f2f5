/*
 * Bare holder that pairs USERID with TX as public fields, with no accessors.
 */
package com.pelnevel.android.lyyd.social.social.entity;

import com.pelnevel.android.lyyd.report.baselibrary.framework.common.interfaces.IEntity;

/**
 * 用户头像
 */
public class UserTX implements IEntity {
    public String USERID;
    public String TX;
}
