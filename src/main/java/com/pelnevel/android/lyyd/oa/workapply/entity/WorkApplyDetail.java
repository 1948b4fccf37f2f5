/*
 * Response of the detail request: the detail and form screens read the header and fields, and the
 * flow record screen reads state and flow.
 */
package com.pelnevel.android.lyyd.oa.workapply.entity;

import com.pelnevel.android.lyyd.oa.todo.entity.base.FormEntity;
import com.pelnevel.android.lyyd.oa.todo.entity.base.ProcessFlowEntity;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.interfaces.IEntity;

import java.util.List;

/**
 * 一条申请（或一个流程的空白表单）：单号、流程、标题、时间、状态、表单字段与流转记录
 */
public class WorkApplyDetail implements IEntity {
    public String applyCode;
    public String processId;
    public String processName;
    public String subject;
    public String createTime;
    public String state;
    public List<FormEntity> fields;
    public List<ProcessFlowEntity> flow;
}
