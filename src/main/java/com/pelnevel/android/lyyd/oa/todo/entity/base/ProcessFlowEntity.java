/*
 * Record of one handled workflow step, all strings, Serializable so it can be passed between
 * screens; nextUserList is a single string, not a list.
 */
package com.pelnevel.android.lyyd.oa.todo.entity.base;

import com.pelnevel.android.lyyd.report.baselibrary.framework.common.interfaces.IEntity;

import java.io.Serializable;

/**
 * 流程的一步：节点、办理人及其部门、意见、办理时间，以及下一节点与其办理人
 */
public class ProcessFlowEntity implements IEntity, Serializable {
    public String nodeName;
    public String userId;
    public String userName;
    public String deptName;
    public String remark;
    public String endTime;
    public String nextNodeName;
    public String nextUserList;
}
