/*
 * Parsed description of an opened workflow step: the current node id, the current node's settings
 * and buttons, and the candidate next nodes with their default handlers. Flags are strings, and
 * the views compare them with literals such as "1" or "true", so any other value, null included,
 * counts as unset. NextNodeView reads one NextNodeConfigBean per candidate node to build its
 * checkbox and handler grid.
 */
package com.pelnevel.android.lyyd.oa.todo.entity;

import com.pelnevel.android.lyyd.base.bean.SubDepartment;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.interfaces.IEntity;

import java.util.List;

/**
 * 打开流程：当前节点的设置与按钮，可选的下一节点及其办理人
 */
public class TodoOpenProcess implements IEntity {
    public String currentNodeId;
    public List<CurrentNodeConfigBean> currentNodeConfig;
    public List<NextNodeConfigBean> nextNodeConfig;

    /**
     * 当前节点：抄送（noCopyToFlag "1" 不抄送，copyToOwner 默认抄送人工号、copyToOwner_show 其姓名，
     * noCopyToSelectFlag "1" 不可另选），意见（remarkNullFlag "0" 不填、"1" 可填、"2" 必填），
     * noReassFlag "1" 不可转办，以及按钮
     */
    public static class CurrentNodeConfigBean implements IEntity {
        public String noCopyToFlag;
        public String copyToOwner;
        public String copyToOwner_show;
        public String noCopyToSelectFlag;
        public String remarkNullFlag;
        public String noReassFlag;
        public String actionId;
        public List<ButtonMapListBean> buttonMapList;

        public static class ButtonMapListBean implements IEntity {
            public String buttonId;
            public String buttonName;
            public String actionId;
            public String actionName;
            public boolean clickable;
        }
    }

    /**
     * 下一节点：gatewayType "checkbox" 可与其他节点同选、否则只选一个；默认办理人 selectUserMapList，
     * ownerSelectFlag "1" 须自选办理人，人数在 minSelectSize 与 maxSelectSize 之间
     */
    public static class NextNodeConfigBean implements IEntity {
        public String nodeId;
        public String nodeName;
        public String gatewayType;
        /**
         * NextNodeView disables the node's checkbox only when this is exactly "true"; anything
         * else leaves it enabled.
         */
        public String gatewayType_disabled;
        /**
         * When exactly "true", NextNodeView checks the node at setup and reports it as chosen
         * right away.
         */
        public String gatewayType_defaultChecked;
        public List<SubDepartment.ResultDataBean> selectUserMapList;
        public String ownerSelectFlag;
        /**
         * Bounds on how many handlers may be picked; as ints they default to 0 when not filled.
         */
        public int maxSelectSize;
        public int minSelectSize;
    }
}
