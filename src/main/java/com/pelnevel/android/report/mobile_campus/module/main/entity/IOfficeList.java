package com.pelnevel.android.report.mobile_campus.module.main.entity;

import com.pelnevel.android.lyyd.oa.todo.entity.DataTodoBean;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.interfaces.IEntity;

import java.util.List;

public class IOfficeList implements IEntity {

    /**
     * 协同待办列表
     */
    public TODOBean TODO;
    /**
     * The two fields below take MainList.Data2Bean's fields through empty subclasses, so they
     * share HEIGHT, STYLE and NEWSLIST with the home list beans.
     */
    public OATZBean SEEYONNOTICE;
    public OAXTBean SEEYONCOORDINATION;
    public TODOBean SWZX;
    public REPAIRBean REPAIR;
    public MESSAGEBean MESSAGE;

    /**
     * An empty subclass gives this section its own type while keeping every field of
     * MainList.Data2Bean.
     */
    public static class OAXTBean extends MainList.Data2Bean {
    }

    public static class OATZBean extends MainList.Data2Bean {
    }

    public static class TODOBean implements IEntity {


        public String METHOD;
        public String OPENAPPLICATION;
        public String ZT;
        public String PXH;
        /**
         * GXSJ is a long here and in REPAIRBean, while most other fields are strings, so it must
         * hold a whole number.
         */
        public long GXSJ;
        public String URL;
        public String XXTS;
        public String ZDLX;
        public int DJCS;
        public String YYID;
        public String YYMC;
        public String LX;
        public String SK;
        public String YYMS;
        public int GPS;
        public String YYTB;
        public String ZDKHDBB;
        public int TOTAL;
        public String ZCKHDBB;
        public String YYFL;


        /**
         * 协同待办列表
         */
        public List<TODODATABean> TODODATA;
        /**
         * 事务中心
         */
        public List<TODODATABean> SWZXDATA;

        public static class TODODATABean extends DataTodoBean {
            public String lx;//协同业务，校务业务分类 列表icon颜色区分
            public String url;//协同业务，校务业务的URL
        }
    }

    public static class REPAIRBean implements IEntity {

        public String ZDLX;//待办操作
        public int DJCS;//点击次数
        public int GPS;
        public int TOTAL;//待办总数
        public String URL;//基准url
        public String ZCKHDBB;//最高客户端版本号
        public String YYTB;//图标
        public long GXSJ;//最近更新时间
        public String PXH;//排序号
        public String LX;
        public String PARAMS;
        public String YYMS;//简介
        public String METHOD;
        public String YYFL;
        public String OPENAPPLICATION;
        public String SK;
        public String ZT;
        public String YYID;
        public String YYMC;
        public List<REPAIRDATABean> REPAIRDATA;

        /**
         * Each status comes as a text and int code pair (ACCEPTSTATUS and ACCEPTSTATUSCODE,
         * APPLYSTATUS and APPLYSTATUSCODE), and the IS* flags are ints, not booleans.
         */
        public static class REPAIRDATABean implements IEntity {
            public String NAME;
            public String PHONE;
            public String TYPE;
            public String PROBLEMDESC;
            public String PLACE;
            public String IMAGESURL;
            public int ISCANCELED;
            public int ISDELEGATED;
            public String ACCEPTSTATUS;
            public int ACCEPTSTATUSCODE;
            public String ID;
            public String APPLCANTID;
            public String APPLYSTATUS;
            public int APPLYSTATUSCODE;
            public int ISACCEPTED;

            public String AVATOR;
            public String TYPEID;
            public String CREATETIME;
            public String UPDATETIME;
            public String LX;
            public String URL;
        }

    }

    public static class MESSAGEBean implements IEntity {

        public String ZT;
        public String YYMC;
        public String LX;
        public String YYDM;
        public String PXH;
        public String YYID;
        public String ZCKHDBB;
        public int TOTAL;
        public List<MESSAGEDATABean> MESSAGEDATA;

        public static class MESSAGEDATABean implements IEntity{

            public String BODY_UUID;
            public String CONTENT;
            public String TYPE;
            public String SUBTITLE;
            public String URL;
            /**
             * ISREAD is an int flag, not a boolean.
             */
            public int ISREAD;
            public String USER_NAME;
            public String YYID;
            public String YYMC;
            public String LX;
            public String BEGIN_TIME;
            public String TITLE;
        }
    }
}
