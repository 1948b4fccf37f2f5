/*
 * Plain holder of a feedback type's id and of the name that FeedbackDialog lists.
 */
package com.pelnevel.android.lyyd.feedback.entity;

import com.pelnevel.android.lyyd.report.baselibrary.framework.common.interfaces.IEntity;

/**
 * 意见反馈类型
 */
public class FeedbackTypes implements IEntity {
    public int id;
    public String name;
}
