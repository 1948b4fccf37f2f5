/*
 * Parsed reply for the campus overview page: one banner value plus the list of modules, each with
 * its NAME, ICON and URL as sent.
 */
package com.pelnevel.android.lyyd.school.entity;

import com.pelnevel.android.lyyd.report.baselibrary.framework.common.interfaces.IEntity;

import java.util.List;

/**
 * 校园概况：横幅图片与各栏目（名称、图标、页面地址）
 */
public class Index implements IEntity {
    public String banner;
    public List<ModuleBean> module;

    public static class ModuleBean implements IEntity {
        public String NAME;
        public String ICON;
        public String URL;
    }
}
