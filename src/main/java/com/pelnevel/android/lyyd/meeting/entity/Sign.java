/*
 * Holds meetingId, the same key MeetingSignActivity writes into its QR code JSON.
 */
package com.pelnevel.android.lyyd.meeting.entity;

import com.pelnevel.android.lyyd.report.baselibrary.framework.common.interfaces.IEntity;

/**
 * 会议签到二维码的内容
 */
public class Sign implements IEntity {
    public String meetingId;
}
