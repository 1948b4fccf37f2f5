/*
 * Two server switches for which meeting home tabs appear; plain strings, no logic.
 */
package com.pelnevel.android.lyyd.meeting.entity;

import com.pelnevel.android.lyyd.report.baselibrary.framework.common.interfaces.IEntity;

/**
 * 会议首页显示哪些分页："on" 为显示
 */
public class MeetingTab implements IEntity {
    public String myMeeting;
    public String weekplan;
}
