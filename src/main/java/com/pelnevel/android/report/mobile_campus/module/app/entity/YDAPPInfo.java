/*
 * Serializable data holder for an app list: a TYPE and YYFL pair plus a list of DATABean entries.
 * Each entry extends AppInfo with an unread count and tip, and an optional appIndependent record
 * of per-platform string fields. It has no logic, and callers read or fill the public fields
 * directly.
 */
package com.pelnevel.android.report.mobile_campus.module.app.entity;

import com.pelnevel.android.lyyd.report.baseapp.work.module.main.apps.entity.AppInfo;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.interfaces.IEntity;

import java.io.Serializable;
import java.util.List;

/**
 * 应用实体
 *
 */

public class YDAPPInfo implements IEntity, Serializable {

    public String TYPE;
    public String YYFL;
    public List<DATABean> DATA;

    public static class DATABean extends AppInfo implements IEntity, Serializable {
        public AppIndependentBean appIndependent;
        public int unReadNum;
        public String unReadTip;
        /**
         * This field is separate from the outer class's public YYFL and is reached only through
         * the accessors below, so setting one never changes the other.
         */
        private String YYFL;

        public String getYYFL() {
            return YYFL;
        }

        public void setYYFL(String YYFL) {
            this.YYFL = YYFL;
        }

        public static class AppIndependentBean implements IEntity, Serializable {
            public String androidScheme;
            public String iPhoneAppkey;
            public String iPhoneUrl;
            public String packageName;
            public String supporttAndroid;
            public String supporttIPhone;
            public String zdlx;
            public String androidFile;
            public String yyid;
        }

    }
}
