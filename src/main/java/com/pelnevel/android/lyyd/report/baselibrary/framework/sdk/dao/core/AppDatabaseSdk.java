/*
 * Thin wrapper over one SQLiteDatabase taken from a DatabaseConfig. init must run before any other
 * method, since all of them use the db field. Tables are created with every column as TEXT and a
 * text primary key, and rows are written one at a time. replaceByPrimaryKey removes existing rows
 * so that a following insert acts as an overwrite.
 */
package com.pelnevel.android.lyyd.report.baselibrary.framework.sdk.dao.core;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.pelnevel.android.lyyd.report.baselibrary.framework.sdk.dao.core.config.DatabaseConfig;

import java.util.List;

/**
 * SQLite 数据库操作
 */
public class AppDatabaseSdk {
    private SQLiteDatabase db;

    public void init(DatabaseConfig config) {
        db = config.getWritableDatabase();
    }

    public void createTable(String tableName, String primaryKey, List<String> fieldNames) {
        // Example: table "t", key "id" and fields [id, name] build CREATE TABLE IF NOT EXISTS t
        // (id TEXT PRIMARY KEY, name TEXT). An existing table is left as it is.
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(tableName)
                .append(" (").append(primaryKey).append(" TEXT PRIMARY KEY");
        for (String field : fieldNames) {
            // The key is already declared, so it is skipped here to avoid a duplicate column.
            if (!field.equals(primaryKey)) {
                sql.append(", ").append(field).append(" TEXT");
            }
        }
        db.execSQL(sql.append(")").toString());
    }

    public boolean tableExisted(String tableName) {
        // The table name is bound as an argument and checked against the tables listed in
        // sqlite_master.
        Cursor cursor = db.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table' AND name = ?", new String[]{tableName});
        try {
            return cursor.getCount() > 0;
        } finally {
            // The cursor is closed even if getCount throws.
            cursor.close();
        }
    }

    public Cursor query(String tableName, String[] columns, String where, String[] whereArgs, String groupBy, String orderBy) {
        // The having clause is always null. The caller owns the returned cursor and must close it.
        return db.query(tableName, columns, where, whereArgs, groupBy, null, orderBy);
    }

    public void insert(String tableName, List<ContentValues> rows) {
        for (ContentValues row : rows) {
            // Each row is a separate insert with no surrounding transaction. A row that fails,
            // which makes insert return -1, does not stop the rest.
            db.insert(tableName, null, row);
        }
    }

    public int update(String tableName, ContentValues values, String where, String[] whereArgs) {
        return db.update(tableName, values, where, whereArgs);
    }

    public int delete(String tableName, String where, String[] whereArgs) {
        return db.delete(tableName, where, whereArgs);
    }

    /**
     * 删除主键为给定值的行，以便随后插入新数据覆盖
     */
    public void replaceByPrimaryKey(String tableName, String primaryKey, List<String> primaryKeyValues) {
        for (String value : primaryKeyValues) {
            // One delete runs per key value; the value is bound as an argument.
            db.delete(tableName, primaryKey + " = ?", new String[]{value});
        }
    }
}
