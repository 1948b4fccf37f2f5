/*
 * Result of deleting a picture, where flag carries the reply's yes or no.
 */
package com.pelnevel.android.lyyd.school.entity;

import com.pelnevel.android.lyyd.report.baselibrary.framework.common.interfaces.IEntity;

/**
 * 删除图片的结果
 */
public class DeletePic implements IEntity {
    public boolean flag;
}
