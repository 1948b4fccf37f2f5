/*
 * Carries, in flag, whether the current user may start a meeting.
 */
package com.pelnevel.android.lyyd.meeting.entity;

import com.pelnevel.android.lyyd.report.baselibrary.framework.common.interfaces.IEntity;

/**
 * 当前用户能否发起会议
 */
public class CanCreateMeeting implements IEntity {
    public boolean flag;
}
