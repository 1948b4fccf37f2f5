/*
 * Data holder for the boss-view response. It carries a total count and a date, plus a list of
 * groups; each group has a name and type and lists its people with id, name, times, picture URL
 * and department, all as Strings.
 */
package com.pelnevel.android.lyyd.attendance.entity;

import com.pelnevel.android.lyyd.report.baselibrary.framework.common.interfaces.IEntity;

import java.util.List;

public class AttendanceBossIndex implements IEntity {
    public String num;
    public String date;
    public List<AttendanceListBean> attendanceList;

    public static class AttendanceListBean implements IEntity {
        public String groupName;
        public String groupType;
        public List<PeopleListBean> peopleList;

        public static class PeopleListBean implements IEntity {
            public String userName;
            public String userId;
            public String times;
            public String imgUrl;
            public String departmentName;
        }
    }
}
