/*
 * Holds a parsed issue response: rows of issues, each with its reviewing leaders and the meetings
 * it is scheduled in. The list endpoints return a whole IssueList, and the detail endpoint returns
 * a single RowsBean.
 */
package com.pelnevel.android.lyyd.oa.issue.entity;

import com.pelnevel.android.lyyd.base.bean.SubDepartment;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.interfaces.IEntity;

import java.util.List;

/**
 * 议题列表
 */
public class IssueList implements IEntity {
    public List<RowsBean> rows;

    /**
     * 一个议题：名称、内容、状态、审核领导，以及安排它的会议
     */
    public static class RowsBean implements IEntity {
        /**
         * Issue serial, sent as "xlh" to the detail and push requests and passed between screens
         * as the "xlh" extra.
         */
        public String xlh;
        public String name;
        public String content;
        public String state;
        public String applicant;
        public List<SubDepartment.ResultDataBean> leaders;
        public List<DataBean> data;

        /**
         * 一次会议：主题、地点、时间、主持人，ISOPEN "1" 为公开
         */
        public static class DataBean implements IEntity {
            public String XLH;
            public String SUBJECT;
            public String HYDD;
            public String HYSJ;
            public String ZCY;
            /**
             * Compared as text. IssueMainActivity sets it to "1" or "0" only after setOpen
             * succeeds.
             */
            public String ISOPEN;
        }
    }
}
