/*
 * Entity holding two switch groups, one per page. Every switch is a String, so checks compare
 * text, and a group missing from the data leaves its field null.
 */
package com.pelnevel.android.lyyd.base.globalinfo.entity;

import com.pelnevel.android.lyyd.report.baselibrary.framework.common.interfaces.IEntity;

/**
 * 系统开关
 */
public class SystemSwitch implements IEntity {
    public ApplicationPageBean applicationPage;
    public PersonalDetailPageBean personalDetailPage;

    public static class ApplicationPageBean implements IEntity {
        /**
         * "1" 时缓存应用列表
         */
        public String applicationCache;
    }

    public static class PersonalDetailPageBean implements IEntity {
        public String bindPhone;
        /**
         * "1" 时显示修改密码
         */
        public String changePassword;
    }
}
