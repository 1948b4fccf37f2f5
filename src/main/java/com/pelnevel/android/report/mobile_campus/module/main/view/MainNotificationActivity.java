package com.pelnevel.android.report.mobile_campus.module.main.view;

/**
 * 消息通知列表（/main/notification），与 /main/notification_new 是同一个页面
 */
public class MainNotificationActivity extends MainNotificationV2Activity {
}
