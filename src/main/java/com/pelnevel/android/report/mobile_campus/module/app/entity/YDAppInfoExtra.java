/*
 * Pairs a YDAPPInfo with the AppUnreadAdapter that goes with it, so both travel as one
 * Serializable entity; the class only stores and returns the two references.
 */
package com.pelnevel.android.report.mobile_campus.module.app.entity;

import com.pelnevel.android.lyyd.report.baselibrary.framework.common.interfaces.IEntity;
import com.pelnevel.android.report.mobile_campus.module.app.adapter.AppUnreadAdapter;

import java.io.Serializable;

/**
 * 应用实体扩展
 *
 */

public class YDAppInfoExtra implements IEntity, Serializable {

    private YDAPPInfo info;

    public YDAPPInfo getInfo() {
        return info;
    }

    public void setInfo(YDAPPInfo info) {
        this.info = info;
    }

    private AppUnreadAdapter adapterV2;

    public AppUnreadAdapter getAdapterV2() {
        return adapterV2;
    }

    public void setAdapterV2(AppUnreadAdapter adapterV2) {
        this.adapterV2 = adapterV2;
    }
}
