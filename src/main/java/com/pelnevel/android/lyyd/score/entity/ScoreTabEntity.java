/*
 * Reply of the semester request: the last and the current semester, each given by XN and XQ
 * strings.
 */
package com.pelnevel.android.lyyd.score.entity;

import com.pelnevel.android.lyyd.report.baselibrary.framework.common.interfaces.IEntity;

/**
 * 成绩报表的两个学期：上学期与本学期
 */
public class ScoreTabEntity implements IEntity {
    public Semester lastSemester;
    public Semester nowSemester;

    public static class Semester implements IEntity {
        public String XN;
        public String XQ;
    }
}
