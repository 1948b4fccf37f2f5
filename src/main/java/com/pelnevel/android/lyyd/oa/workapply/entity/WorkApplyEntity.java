package com.pelnevel.android.lyyd.oa.workapply.entity;

import com.pelnevel.android.lyyd.report.baselibrary.framework.common.interfaces.IEntity;

import java.util.List;

/**
 * 事务申请
 */
public class WorkApplyEntity implements IEntity {

    /**
     * 表单名称
     */
    public String groupTitle;

    /**
     * 事务名称集合
     */
    public List<WorkApply> workApplyList;
}
