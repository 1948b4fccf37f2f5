/*
 * Holds one meeting's detail as public fields with no logic: top-level strings for time, place,
 * organisers and people, plus nested lists of attachments and of people groups. Every type here
 * implements IEntity so the shared network callbacks can fill it from the server reply.
 */
package com.pelnevel.android.lyyd.meeting.entity;

import com.pelnevel.android.lyyd.report.baselibrary.framework.common.interfaces.IEntity;

import java.util.List;

/**
 * 会议详情：STATUS "0" 已取消；IS_CURRENT_USER_PLAN "1" 为发起人；IS_JOIN 2 为未答复
 */
public class MeetingObj implements IEntity {
    public String HYID;
    public String TITLE;
    public String STATUS;
    public String IS_CURRENT_USER_PLAN;
    /**
     * IS_JOIN is an int, while the other flags on this class are strings.
     */
    public int IS_JOIN;
    public String feedBackType;
    public String meetingReportType;
    public String IS_SHOW;
    public String KSSJ;
    public String JSSJ;
    public String ADDRESS;
    public String JBDW;
    public String ZCR;
    public String LXR;
    public String LXRDH;
    public String CHLD;
    public String CHRY;
    public String FNBRY;
    public String QXLY;
    public List<ATTACHMENTLISTBean> ATTACHMENT_LIST;
    /**
     * The list has the shape that MeetingStaffSituationActivity casts its pending object to.
     */
    public List<EXTRABean> EXTRA;

    public static class ATTACHMENTLISTBean implements IEntity {
        public String FILENAME;
        public String DOWNLOAD_URL;
    }

    /**
     * 人员情况的一组：JOIN_LIST、NO_JOIN_LIST、UNCONFIRMED_LIST、SEND_MESSAGE_LIST
     */
    public static class EXTRABean implements IEntity {
        public String TYPE;
        /**
         * LENGTH arrives alongside DATA and is never computed from it here.
         */
        public int LENGTH;
        public List<DATABean> DATA;

        public static class DATABean implements IEntity {
            public String YHID;
            public String YHNAME;
            public String BCJYY;
            public String NAME;
            public String PHONE;
            public String EMAIL;
            public String MESSAGE_SEND;
            public String EMAIL_SEND;
        }
    }
}
