/*
 * One row in MeetingSignActivity's sign-in grids; QDSJ stays a raw string.
 */
package com.pelnevel.android.lyyd.meeting.entity;

import com.pelnevel.android.lyyd.report.baselibrary.framework.common.interfaces.IEntity;

/**
 * 签到情况中的一人
 */
public class SignUser implements IEntity {
    public String YHID;
    public String YHNAME;
    public String QDSJ;
}
