/*
 * Callback contract between a notification list and its host.
 */
package com.pelnevel.android.report.mobile_campus.module.main.adapter.listener;

import com.pelnevel.android.report.mobile_campus.module.main.entity.MainNotification;

/**
 * 首页通知列表的点击：某条通知，或“更多”（参数为被点视图的 id）
 */
public interface NotificationClickListener {
    void onItemClick(MainNotification notification);

    /**
     * The int is a view id, not a list position.
     */
    void onMoreClick(int viewId);
}
