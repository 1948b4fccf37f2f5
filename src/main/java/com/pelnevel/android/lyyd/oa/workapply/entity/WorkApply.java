/*
 * Serializable so lists of it can be passed through Intent extras, as the filter screen receives
 * them.
 */
package com.pelnevel.android.lyyd.oa.workapply.entity;

import com.pelnevel.android.lyyd.report.baselibrary.framework.common.interfaces.IEntity;

import java.io.Serializable;

/**
 * 可发起的一项事务申请：所在分类、流程 id 与名称
 */
public class WorkApply implements IEntity, Serializable {
    public String folderName;
    public String processId;
    public String processName;
}
