/*
 * Immutable pair of mode and title that is sent as the handleExamType extra; it is Serializable so
 * Intent.putExtra can carry it to HandleExamCourseActivity.
 */
package com.pelnevel.android.lyyd.examination.view;

import java.io.Serializable;

/**
 * 编辑考试科目页的打开方式："add" 添加或 "edit" 编辑，以及考试类型的标题（如 "期末考试"、"等级考试"）
 */
public class HandleExamCourseType implements Serializable {
    /**
     * Compared as a plain string; the activities here only ever send "add" or "edit".
     */
    private final String handleExamCourseType;
    private final String handleExamCourseTitle;

    public HandleExamCourseType(String handleExamCourseType, String handleExamCourseTitle) {
        this.handleExamCourseType = handleExamCourseType;
        this.handleExamCourseTitle = handleExamCourseTitle;
    }

    public String getHandleExamCourseType() {
        return handleExamCourseType;
    }

    public String getHandleExamCourseTitle() {
        return handleExamCourseTitle;
    }
}
