/*
 * Base callback for list requests that passes the class token to ListCallback and gives empty
 * success and failure handlers, so subclasses override only the ones they need.
 */
package com.pelnevel.android.report.mobile_campus.commond;

import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ListCallback;

public abstract class CampusNetCallback<T> extends ListCallback<T> {
    public CampusNetCallback(Class<T> clzz) {
        super(clzz);
    }

    @Override
    public void onResponse(Object response) {
        return;
    }

    @Override
    public void onFailure(String errorCode, String debugMessage, String errorMessage, Object e) {
    }
}
