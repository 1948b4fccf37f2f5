/*
 * One group of the user's meetings as getJoinList returns it: TYPE and NAME label the group, and
 * DATA holds its meetings. getJoinPage also returns DATABean items on their own.
 */
package com.pelnevel.android.lyyd.meeting.entity;

import com.pelnevel.android.lyyd.report.baselibrary.framework.common.interfaces.IEntity;

import java.util.List;

/**
 * 我的会议的一组（TYPE 为 "past" 时是已结束的会议）
 */
public class JoinList implements IEntity {
    public String TYPE;
    public String NAME;
    public List<DATABean> DATA;

    public static class DATABean implements IEntity {
        public String XLH;
        public String TASK_TYPE;
        /**
         * An int, while the other status-like fields are strings.
         */
        public int IS_JOIN;
        public String TITLE;
        public String ADDRESS;
        public String KSSJ;
        public String JSSJ;
        public String WEEK;
        public String IS_CURRENT_USER_PLAN;
        public String STATUS;
        public String IS_EXIST_MEETING_REPORT;
        public String IS_MUST_JOIN;
    }
}
