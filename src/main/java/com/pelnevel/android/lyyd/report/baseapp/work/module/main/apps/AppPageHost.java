/*
 * Contract for a page that shows an app's web page: it exposes the page URL and a reload action.
 */
package com.pelnevel.android.lyyd.report.baseapp.work.module.main.apps;

/**
 * 展示应用网页的页面
 */
public interface AppPageHost {
    String getPageUrl();

    void reload();
}
