package com.pelnevel.android.report.mobile_campus.module.main.entity;

import com.pelnevel.android.lyyd.oa.todo.entity.DataTodoBean;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.interfaces.IEntity;
import com.pelnevel.android.report.mobile_campus.module.app.entity.YDAPPInfo;

import java.io.Serializable;
import java.util.List;

/**
 * 首页列表json解析
 */

public class MainList implements IEntity {

    public String MODULETYPE;
    public String NAME;
    public String CONTENT;
    public String icon_size;
    /**
     * 首页配置应用列表
     */
    public List<YDAPPInfo.DATABean> data7;
    /**
     * Data1Bean mixes schedule and meeting fields with course fields in a single row type.
     */
    public List<Data1Bean> data1;

    /**
     * 发布信息列表
     */
    public Data2Bean data2;
    /**
     * 通知公告列表
     */
    public List<Data3Bean> data3;
    /**
     * Unlike data3 and data5, Data4Bean uses lower-case field names and does not extend
     * YDAPPInfo.DATABean.
     */
    public List<Data4Bean> data4;
    public List<Data5Bean> data5;


    /**
     * 公告列表
     */
    public Data6Bean data6;
    /**
     * AppInfoBean adds title and sendTime to the app-entry fields.
     */
    public List<AppInfoBean> data9;
    /**
     * EMC动态List
     */
    public List<YDAPPInfo.DATABean> data10;
    /**
     * EMC消息List
     */
    public List<Object> data11;

    /**
     * Groups three sections. Each extends YDAPPInfo.DATABean and keeps its own rows in a field
     * named YYDATA.
     */
    public static class Data6Bean implements IEntity {
        public ReceiveBean receive;
        public DataAnouncemeBean notice;

        public TodoBean todo;

        /**
         * Its rows reuse IOfficeList's to-do row type, so changing that class changes this list
         * too.
         */
        public static class TodoBean extends YDAPPInfo.DATABean implements IEntity {

            public List<IOfficeList.TODOBean.TODODATABean> YYDATA;
        }

        public static class ReceiveBean extends YDAPPInfo.DATABean implements IEntity {

            public List<YYDATABean> YYDATA;

            /**
             * This YYDATABean and the one in DataAnouncemeBean are distinct classes, so references
             * must be qualified by the outer bean. Both are Serializable.
             */
            public static class YYDATABean extends YDAPPInfo.DATABean implements IEntity, Serializable {
                public String LXDM;

                public String SUBJECT;
                public String SWRQ;
                public String SWH;
                public String RELEASETIME;
                public String JJCD;
                public String WF_ORUNID;
                public int ISREAD;
                public int RN;
            }
        }

        public static class DataAnouncemeBean extends YDAPPInfo.DATABean implements IEntity {

            public List<YYDATABean> YYDATA;

            public static class YYDATABean extends YDAPPInfo.DATABean implements IEntity, Serializable {
                public String BT;
                public String BMMC;
                public String FJDZ;
                public String ZYX;
                public String FJ;
                public String BMDM;
                public String FBSJ;
                /**
                 * ISSTORE and ISREADED are strings here, while ISREAD in ReceiveBean rows is an
                 * int.
                 */
                public String ISSTORE;
                public String ISREADED;
                public String FJMC;
                public String BPMFJ;
                public int SFZD;
                public int GGZT;
                public String LXDM;
                public String CJSJ;
                public int RN;
            }
        }
    }

    /**
     * Adds only CONTENT to the app-entry fields.
     */
    public static class Data5Bean extends YDAPPInfo.DATABean implements IEntity {

        public String CONTENT;
    }

    public static class Data4Bean implements IEntity {

        public String format;
        public String pics;
        public String title;
        public String toUrl;
    }

    /**
     * Adds only SUBTITLE to the app-entry fields.
     */
    public static class Data3Bean extends YDAPPInfo.DATABean implements IEntity {

        public String SUBTITLE;
    }

    /**
     * IOfficeList.OATZBean and OAXTBean extend this bean, so any field added here shows up in
     * those sections as well.
     */
    public static class Data2Bean extends YDAPPInfo.DATABean implements IEntity {

        /**
         * 高度值
         */
        public int HEIGHT;
        public String STYLE;

        public List<NEWSLISTBean> NEWSLIST;

        public static class NEWSLISTBean extends YDAPPInfo.DATABean implements IEntity {

            public String SUBTITLE;
            public String TITLE;
            public String PICTURE;
        }
    }

    public static class AppInfoBean extends YDAPPInfo.DATABean {
        public String title;
        public String sendTime;
    }

    /**
     * Each row carries both the schedule and meeting fields (from HYID to MEETING_TYPE) and the
     * course fields (from KCMC on).
     */
    public static class Data1Bean implements IEntity {

        public String HYID;
        public String TASK_TYPE;
        public String LOCATE;
        public String SCHEDULE_REMIND;
        public String SCHEDULE_COLOR;
        public String SCHEDULE_ID;
        public String TASK_ID;
        public String TITLE;
        public String SCHEDULE_CONTENT;
        public String SCHEDULE_TYPE;
        public int IS_JOIN;
        public int IS_URGENCY;
        public int MEETING_TYPE;

        public String KCMC;
        public String XQJ;
        public String JSSJ;
        public String XLH;
        public String SKDX1;
        public String KSSJ;
        public String SKDD;
        public String QSJSZ;
        public String KCDM;
        public String ADDRESS;
        public String SKDX;
        public String DJJ;
        public String WEEK;
        public String DSZ;
    }
}
