/*
 * Single-field holder for the outside-attendee notice mode code, with no logic.
 */
package com.pelnevel.android.lyyd.meeting.entity;

import com.pelnevel.android.lyyd.report.baselibrary.framework.common.interfaces.IEntity;

/**
 * 校外人员的通知方式："0" 姓名，"1" 姓名与短信，"2" 姓名与邮件，"3" 三者
 */
public class SendWay implements IEntity {
    public String sendWay;
}
