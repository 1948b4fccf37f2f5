/*
 * SQLiteOpenHelper base for one database: a subclass gives the name and version and lists its
 * tables through getTables. onCreate and onUpgrade do nothing, so no schema is built when the
 * database opens or its version changes; table creation relies on the list from getTables.
 */
package com.pelnevel.android.lyyd.report.baselibrary.framework.sdk.dao.core.config;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.pelnevel.android.lyyd.report.baselibrary.framework.sdk.dao.core.TableBean;

import java.util.List;

/**
 * 一个数据库：打开方式及启动时要建的表
 */
public abstract class DatabaseConfig extends SQLiteOpenHelper {

    public DatabaseConfig(Context context, String name, int version) {
        // A null cursor factory makes SQLite use its default cursors.
        super(context, name, null, version);
    }

    public abstract List<TableBean> getTables();

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
