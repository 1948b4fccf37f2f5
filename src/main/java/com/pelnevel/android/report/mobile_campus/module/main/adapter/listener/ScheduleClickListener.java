/*
 * Callback contract between a schedule list and its host.
 */
package com.pelnevel.android.report.mobile_campus.module.main.adapter.listener;

import com.pelnevel.android.report.mobile_campus.module.main.entity.MainMessageItem;

/**
 * 首页日程列表的点击：某条日程，或“更多”（参数为被点视图的 id）
 */
public interface ScheduleClickListener {
    void onItemClick(MainMessageItem.DataScheduleBean schedule);

    /**
     * The int is a view id, not a list position.
     */
    void onMoreClick(int viewId);
}
