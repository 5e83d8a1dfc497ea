/*
 * Holds the database file name, the schema version and the lists of create and drop statements for
 * the four tables. SqlLiteHelper runs the create list when the database is first made. When the
 * stored version is lower than CONFIG_DB_VERSION, it runs the drop list and then the create list
 * again, so every table is rebuilt empty on upgrade.
 */
package com.sytera.android.database.common;

import com.sytera.android.database.table.DBCacheTable;
import com.sytera.android.database.table.DBHistoryTable;
import com.sytera.android.database.table.DBSearchHistoryTable;
import com.sytera.android.database.table.DBUserTable;

import java.util.ArrayList;

/**
 * @描述 Sql配置-功能描述。
 */
public class SqlConfig {

    /**
     * 数据数据库的名称
     */
    public static final String CONFIG_DB_NAME = "BONE_PET_NEWS.DB";

    /**
     * 每次修改，请叠加1。
     */
    public static final int CONFIG_DB_VERSION = 8;

    ///////////////////////////////////////////////////////////////////////////////////////////////
    //////////////////////////////////////////////////////////////////////////////////////////////
    //////////////////////////////////////////////////////////////////////////////////////////////

    public static void log(String msg) {
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////
    //////////////////////////////////////////////////////////////////////////////////////////////
    //////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * 获取要创建表的SQL
     *
     * @return arrayList
     */
    public static ArrayList<String> getCreateTableSql() {
        // The create list and the drop list name the same four tables in the same order. Keep both
        // lists in step, so that an upgrade drops each table it later recreates.
        ArrayList<String> list = new ArrayList<>();
        list.add(DBSearchHistoryTable.CREATE_TABLE_HISTORY);
        list.add(DBUserTable.CREATE_TABLE_USER);
        list.add(DBCacheTable.CREATE_TABLE_CACHE);
        list.add(DBHistoryTable.CREATE_TABLE_HISTORY);
        return list;
    }

    /**
     * 获取要删除表的SQL
     *
     * @return arrayList
     */
    public static ArrayList<String> getDropTablesSql() {
        // onUpgrade runs these statements before the create list, so a table missing here is not
        // dropped before it is created again.
        ArrayList<String> list = new ArrayList<>();
        list.add(DBSearchHistoryTable.DROP_TABLE_HISTORY);
        list.add(DBUserTable.DROP_TABLE_USER);
        list.add(DBCacheTable.DROP_TABLE_CACHE);
        list.add(DBHistoryTable.DROP_TABLE_HISTORY);
        return list;
    }

}
