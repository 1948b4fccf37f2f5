/*
 * Holds two lists from one response: banner entries with title, image and link, and schedule
 * entries.
 */
package com.pelnevel.android.report.mobile_campus.module.main.entity;

import com.pelnevel.android.lyyd.report.baselibrary.framework.common.interfaces.IEntity;

import java.util.List;

/**
 * 首页消息：弹出的横幅图片与日程
 */
public class MainMessageItem implements IEntity {
    public List<DataBannerBean> dataBanner;
    public List<DataScheduleBean> dataSchedule;

    /**
     * Adds no fields, so it carries exactly the fields of MainList.Data1Bean;
     * ScheduleClickListener takes this type.
     */
    public static class DataScheduleBean extends MainList.Data1Bean {
    }

    public static class DataBannerBean implements IEntity {
        /**
         * 标题
         */
        public String BT;
        /**
         * 图片地址
         */
        public String TP;
        /**
         * 点击后打开的网页
         */
        public String URL;
    }
}
