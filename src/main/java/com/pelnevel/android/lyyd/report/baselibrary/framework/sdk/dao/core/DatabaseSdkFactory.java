/*
 * Creates a new AppDatabaseSdk on each call. The caller must call init on it before use.
 */
package com.pelnevel.android.lyyd.report.baselibrary.framework.sdk.dao.core;

public class DatabaseSdkFactory {

    public AppDatabaseSdk create() {
        return new AppDatabaseSdk();
    }
}
