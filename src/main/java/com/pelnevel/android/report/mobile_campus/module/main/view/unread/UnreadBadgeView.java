package com.pelnevel.android.report.mobile_campus.module.main.view.unread;

import com.pelnevel.android.report.mobile_campus.module.app.entity.UnreadNum;

import java.util.ArrayList;

/**
 * 底部标签栏的未读提示，由各页面共享
 */
public interface UnreadBadgeView {
    void addUnreadListener(UnreadListener listener);

    ArrayList<UnreadNum> getUnreadNums();

    void refreshUnread();

    void setHasUnread(boolean hasUnread);
}
