/*
 * Course fields returned by getCourseDetail through SchedulePresenter.queryCourseDetail. Every
 * value, including weekday and sections, is kept as a string, so callers parse them.
 */
package com.pelnevel.android.lyyd.schedule.entity;

import com.pelnevel.android.lyyd.report.baselibrary.framework.common.interfaces.IEntity;

/**
 * 课程：名称、地点、上下课时刻、星期（XQJ，1 为周一）、节次（DJJ "3-4"）、上课周（QSJSZ "1-8,10"）、单双周（DSZ）、上课班级；
 * TASK_TYPE 为 course（学校课程）或 customCourse（自己添加的）
 */
public class CourseDetail implements IEntity {
    public String TASK_TYPE;
    public String SKSJ;
    public String XKSJ;
    public String KCMC;
    public String SKDD;
    public String DJJ;
    public String XQJ;
    public String QSJSZ;
    public String DSZ;
    public String SKBJ;
}
