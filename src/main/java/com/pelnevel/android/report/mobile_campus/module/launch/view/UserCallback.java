/*
 * Abstract NetCallback fixed to UserEntity that adds five hooks every concrete subclass must
 * implement: onStart, onFailure and onMessage with a message, onComplete and onFinish; the
 * constructor only passes the entity class on.
 */
package com.pelnevel.android.report.mobile_campus.module.launch.view;

import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.NetCallback;
import com.pelnevel.android.lyyd.report.baseapp.work.module.login.entity.UserEntity;

public abstract class UserCallback extends NetCallback<UserEntity> {

    public UserCallback(Class<UserEntity> clazz) {
        super(clazz);
    }

    public abstract void onStart();

    public abstract void onFailure(String message);

    public abstract void onComplete();

    public abstract void onMessage(String message);

    public abstract void onFinish();
}
