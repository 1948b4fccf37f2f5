/*
 * Generic base for object callbacks whose only member is a constructor handing the parse class to
 * ObjectCallback, so subclasses supply all handling.
 */
package com.pelnevel.android.report.mobile_campus.commond;

import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ObjectCallback;

public abstract class CampusResponseCallback<T> extends ObjectCallback<T> {

    public CampusResponseCallback(Class<T> clazz) {
        super(clazz);
    }
}
