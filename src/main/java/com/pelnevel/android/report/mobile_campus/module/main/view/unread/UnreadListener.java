package com.pelnevel.android.report.mobile_campus.module.main.view.unread;

import com.pelnevel.android.report.mobile_campus.module.app.entity.UnreadNum;

import java.util.ArrayList;

public interface UnreadListener {
    void onUnreadChanged(ArrayList<UnreadNum> entities);
}
