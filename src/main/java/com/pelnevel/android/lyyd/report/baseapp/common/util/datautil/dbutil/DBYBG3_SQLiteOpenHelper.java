/*
 * Configures the database ybg3.db at schema version 1 with an empty table list, so it declares no
 * tables.
 */
package com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.dbutil;

import android.content.Context;

import com.pelnevel.android.lyyd.report.baselibrary.framework.sdk.dao.core.TableBean;
import com.pelnevel.android.lyyd.report.baselibrary.framework.sdk.dao.core.config.DatabaseConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用数据库 ybg3.db
 */
public class DBYBG3_SQLiteOpenHelper extends DatabaseConfig {

    public DBYBG3_SQLiteOpenHelper(Context context) {
        super(context, "ybg3.db", 1);
    }

    @Override
    public List<TableBean> getTables() {
        // Returns a new empty list on each call, so adding to it does not affect later calls.
        return new ArrayList<>();
    }
}
