package com.pelnevel.android.lyyd.report.baseapp.work.multimodule.broadcastreceiver;

import android.content.BroadcastReceiver;

import com.pelnevel.android.lyyd.report.baseapp.work.lifemanager.user.LifeManagerKeys;

/**
 * 定时广播的接收者：只在有用户登录时做事
 */
public abstract class CommomAlarmReceiver extends BroadcastReceiver {

    protected boolean isEnabled() {
        return LifeManagerKeys.isLogin();
    }
}
