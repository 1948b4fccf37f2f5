/*
 * Holds the user id, user type, session key and xxdm that go into the web access token; only
 * setters are defined, so within this class the fields are write-only.
 */
package com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil;

import com.pelnevel.android.lyyd.report.baselibrary.framework.common.interfaces.IEntity;

/**
 * 网页访问令牌中的用户信息
 */
public class HeadParamsEntity implements IEntity {
    private String userId;
    private String userType;
    private String sessionKey;
    private String xxdm;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public void setSessionKey(String sessionKey) {
        this.sessionKey = sessionKey;
    }

    public void setXxdm(String xxdm) {
        this.xxdm = xxdm;
    }
}
