package com.pelnevel.android.lyyd.report.baselibrary.framework.util;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.pelnevel.android.lyyd.report.baselibrary.framework.sdk.dao.core.AppDatabaseSdk;
import com.pelnevel.android.lyyd.report.baselibrary.framework.sdk.dao.core.DatabaseSdkFactory;
import com.pelnevel.android.lyyd.report.baselibrary.framework.sdk.dao.core.TableBean;
import com.pelnevel.android.lyyd.report.baselibrary.framework.sdk.dao.core.config.DatabaseConfig;

import java.util.HashMap;
import java.util.List;

/**
 * Static registry of database handles keyed by database name; every other method looks its handle
 * up here and fails softly when the name was never passed to init2.
 */
public class DBUtil {
    public static HashMap<String,AppDatabaseSdk> dbSdks=new HashMap<>();
    private enum ChangDBType{
        INSERT,DELETE,UPDATE,PRIMARYKEYCOVER
    }

    /**
     * 数据库新初始化
     * @param dbName   数据库名称
     * @param config  数据库配置
     */
    public static void init2(String dbName,DatabaseConfig config){
        // An empty name or null config leaves the registry unchanged, so later calls with this
        // name log "please init()" and return null, false or -10.
        if(TextUtils.isEmpty(dbName)||config==null){
            LogUtil.error(DBUtil.class,"init()  dbName or dbhelper is null");
            return;
        }
        AppDatabaseSdk dbSdk = new DatabaseSdkFactory().create();
        dbSdk.init(config);

        // Registering before the table loop is required, because tableExisted and createTable look
        // the handle up by name; a second init2 with the same name replaces the earlier handle.
        dbSdks.put(dbName,dbSdk);
        //初始化化表，遇到表名为空或表已存在时跳过
        if(config.getTables()!=null){
            for (TableBean tableBean:config.getTables()){
                // A table with an empty name or one that already exists is skipped, and the loop
                // goes on to create any missing tables listed after it.
                if(TextUtils.isEmpty(tableBean.getTableName())||tableExisted(dbName,tableBean.getTableName())){
                    continue;
                }
                //将主键作为必传
                if(!TextUtils.isEmpty(tableBean.getPrimaryKey())&&tableBean.getFieldNames()!=null){
                    LogUtil.info(DBUtil.class,"创建数据库表——"+tableBean.getTableName());
                    createTable(dbName,tableBean.getTableName(),tableBean.getPrimaryKey(),tableBean.getFieldNames());
                }
            }
        }

    }




    /**
     * 新增数据库表
     * @param dbName  数据库名称
     * @param tableName 表名称
     * @param primaryKey 表的主键
     * @param fieldNames  要创建的字段名称
     */
    public static synchronized void createTable(String dbName,String tableName,String primaryKey,List<String> fieldNames){
        if(TextUtils.isEmpty(dbName)){
            LogUtil.error(DBUtil.class,"creatTable() dbName  is null");
            return;
        }
        AppDatabaseSdk dbSdk = dbSdks.get(dbName);
        if(dbSdk==null){
            LogUtil.error(DBUtil.class,"creatTable() dbSdk  is null,please init() ");
            return;
        }
        dbSdk.createTable(tableName,primaryKey,fieldNames);

    }

    /**
     * 新增数据
     * @param dbName  数据库名称
     * @param tableName  表名称
     * @param values  数据集合
     */
    public static void insert(String dbName,String tableName,List<ContentValues> values){
        changeData(dbName,ChangDBType.INSERT,tableName,values,null,null,null,null,null);
    }

    /**
     * 删除数据
     * @param dbName  数据库名称
     * @param tableName 表名称
     * @param whereClause 条件
     * @param whereArgs  条件值
     */
    public static int delete(String dbName,String tableName,String whereClause, String[] whereArgs){
        return changeData(dbName,ChangDBType.DELETE,tableName,null,null,null,null,whereClause,whereArgs);
    }

    /**
     * 修改数据
     * @param dbName  数据库名称
     * @param tableName 表名称
     * @param values  可以使用包来表示要更新的数据
     * @param whereClause 条件
     * @param whereArgs  条件值
     */
    public static int update(String dbName,String tableName,ContentValues values, String whereClause, String[] whereArgs){
        return changeData(dbName,ChangDBType.UPDATE,tableName,null,values,null,null,whereClause,whereArgs);
    }

    /**
     * 查询数据
     * @param dbName  数据库名称
     * @param tableName  表名称
     *
     * @param groupBy A filter declaring which row groups to include in the cursor, if row grouping is being used, formatted as an SQL GROUP BY clause (excluding the GROUP BY itself). Passing null will cause the rows to not be grouped
     * @param orderBy How to order the rows, formatted as an SQL ORDER BY clause (excluding the ORDER BY itself). Passing null will use the default sort order, which may be unordered.
     */
    public static Cursor query2(String dbName, String tableName, String[] from, String where, String[] whereArgs, String groupBy, String orderBy){
        if(TextUtils.isEmpty(dbName)){
            LogUtil.error(DBUtil.class,"query() dbName  is null");
            return null;
        }
        AppDatabaseSdk dbSdk = dbSdks.get(dbName);
        if(dbSdk==null){
            LogUtil.error(DBUtil.class,"query() dbSdk  is null,please init() ");
            return null;
        }
        return dbSdk.query(tableName,from,where,whereArgs,groupBy,orderBy);
    }


    /**
     * 判断表是否存在
     * @param dbName  数据库
     * @param tableName  表名
     */
    public static boolean tableExisted(String dbName,String tableName){
        if(TextUtils.isEmpty(dbName)){
            LogUtil.error(DBUtil.class,"tableIsExisted() dbName  is null");
            return false;
        }
        AppDatabaseSdk dbSdk = dbSdks.get(dbName);
        if(dbSdk==null){
            LogUtil.error(DBUtil.class,"tableIsExisted() dbSdk  is null,please init() ");
            return false;
        }
        return dbSdk.tableExisted(tableName);
    }

    /**
     * Shared write path for insert, update and delete. -10 means an empty name or an unregistered
     * database; insert and primary-key replace also return -10 after running, so only update and
     * delete give a real count.
     */
    private static synchronized int changeData(String dbName, ChangDBType type, String tableName,List<ContentValues> rows,ContentValues singleRow,String primaryKey,List<String> primaryKeyValues,String where,String[] whereArgs){
           if(TextUtils.isEmpty(dbName)){
               LogUtil.error(DBUtil.class,"ChangDBData() dbName  is null");
               return -10;
           }
           AppDatabaseSdk dbSdk = dbSdks.get(dbName);
           if(dbSdk==null){
               LogUtil.error(DBUtil.class,"ChangDBData() dbSdk  is null,please init() ");
               return -10;
           }

            switch (type){
                case INSERT:{
                    dbSdk.insert(tableName,rows);
                    break;
                }
                case UPDATE:{
                    // Returns the handle's own result directly, so it bypasses the -10 at the end.
                    return dbSdk.update(tableName, singleRow, where, whereArgs);
                }
                case PRIMARYKEYCOVER:{
                    dbSdk.replaceByPrimaryKey(tableName,primaryKey,primaryKeyValues);
                    break;
                }
                case DELETE:{
                    return dbSdk.delete(tableName, where, whereArgs);
                }
            }
           return -10;
    }


}
