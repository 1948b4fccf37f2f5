/*
 * Holds one course, by name (KMMC), that still needs an exam set.
 */
package com.pelnevel.android.lyyd.examination.entity;

/**
 * 本学期还没有设定考试的科目
 */
public class AddExamEntity implements ExamCourseInfo {
    private String KMMC;

    public String getKMMC() {
        return KMMC;
    }
}
