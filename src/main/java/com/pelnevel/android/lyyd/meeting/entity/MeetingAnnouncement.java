/*
 * One meeting announcement: the CONTENT text, the publisher FBR and the publish time FBSJ.
 */
package com.pelnevel.android.lyyd.meeting.entity;

import com.pelnevel.android.lyyd.report.baselibrary.framework.common.interfaces.IEntity;

/**
 * 会议公告
 */
public class MeetingAnnouncement implements IEntity {
    public String CONTENT;
    public String FBR;
    public String FBSJ;
}
