/*
 * Maps each kind to the string carried in task_type. ScheduleAdapter compares getType() with that
 * string to pick a label, so these values must match the strings in the data.
 */
package com.pelnevel.android.lyyd.schedule.entity;

/**
 * 日程条目的类型（TASK_TYPE）
 */
public enum ScheduleType {
    CUSTOM_SCHEDULE("customSchedule"),
    WEEK_PLAN("weekPlan"),
    MY_MEETING("mymeeting"),
    COURSE("course"),
    CUSTOM_COURSE("customCourse"),
    OA_WEEK_PLAN("oa_weekPlan"),
    OA_CUSTOM_SCHEDULE("oa_customSchedule"),
    OA_MY_MEETING("oa_mymeeting");

    private final String type;

    ScheduleType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
