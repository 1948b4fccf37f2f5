package com.pelnevel.android.lyyd.examination.entity;

import java.io.Serializable;

/**
 * 考试科目信息：待添加的科目（AddExamEntity）或已设定的考试（ComingExamEntity）
 */
public interface ExamCourseInfo extends Serializable {
}
