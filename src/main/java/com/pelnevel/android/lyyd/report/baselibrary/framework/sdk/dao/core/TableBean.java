/*
 * Describes a table by its name, primary key column and field names, in the form
 * AppDatabaseSdk.createTable takes. The field list is stored as given, not copied.
 */
package com.pelnevel.android.lyyd.report.baselibrary.framework.sdk.dao.core;

import java.util.List;

/**
 * 数据库表定义：表名、主键、字段
 */
public class TableBean {
    private final String tableName;
    private final String primaryKey;
    private final List<String> fieldNames;

    public TableBean(String tableName, String primaryKey, List<String> fieldNames) {
        this.tableName = tableName;
        this.primaryKey = primaryKey;
        this.fieldNames = fieldNames;
    }

    public String getTableName() {
        return tableName;
    }

    public String getPrimaryKey() {
        return primaryKey;
    }

    public List<String> getFieldNames() {
        return fieldNames;
    }
}
