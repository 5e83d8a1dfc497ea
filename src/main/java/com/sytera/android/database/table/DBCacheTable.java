/*
 * Defines the SQLite cache table: column names, the DROP and CREATE statements built from them,
 * and converters between a row and DBCacheBean. parse(Cursor) reads the current row into a bean,
 * and parse(DBCacheBean) builds the ContentValues to write one. Neither converter touches the two
 * extend columns, so those stay NULL on insert.
 */
package com.sytera.android.database.table;

import android.content.ContentValues;
import android.database.Cursor;

import com.sytera.android.database.entity.DBCacheBean;

/**
 * 数据库缓存信息表表字段、表名、建表语句导出类
 */
public class DBCacheTable {

    // 表名
    public static final String DB_TABLE_CACHE = "jiumeng_table_cache_info";

    // 自增id
    public static final String DB_CACHE_ID = "id";

    // 缓存对应的key
    public static final String DB_CACHE_KEY = "key";

    // 缓存数据
    public static final String DB_CACHE_DATA = "data";

    // 缓存日期时间戳
    public static final String DB_CACHE_DATE = "date";

    // 缓存数据有效时长
    public static final String DB_CACHE_VALIDITY = "validity";

    // 扩展字段<br>
    public static final String DB_CACHE_EXTEND = "extendParam";

    // 扩展字段2<br>
    public static final String DB_CACHE_EXTEND2 = "extendParam2";

    public static final String DROP_TABLE_CACHE = String.format("DROP TABLE IF EXISTS %s",
            DB_TABLE_CACHE);

    /**
     * The placeholders are filled in the order of the trailing constants, giving for example "...
     * (id integer primary key autoincrement, key text, data text, date text, validity long,
     * extendParam text , extendParam2 text)".
     */
    public static final String CREATE_TABLE_CACHE = String.format(
            "CREATE TABLE IF NOT EXISTS %s (%s integer primary key autoincrement, %s text, %s text, %s text, %s long, %s text , %s text) ",
            DB_TABLE_CACHE, DB_CACHE_ID, DB_CACHE_KEY, DB_CACHE_DATA, DB_CACHE_DATE, DB_CACHE_VALIDITY,
            DB_CACHE_EXTEND, DB_CACHE_EXTEND2);

    /**
     * The cursor must already be on a row and its projection must include all five columns read
     * here, because getColumnIndex returns -1 for a missing column.
     */
    public static DBCacheBean parse(Cursor cursor) {
        DBCacheBean Bean = new DBCacheBean();
        Bean.setId(cursor.getInt(cursor.getColumnIndex(DB_CACHE_ID)));
        Bean.setKey(cursor.getString(cursor.getColumnIndex(DB_CACHE_KEY)));
        Bean.setData(cursor.getString(cursor.getColumnIndex(DB_CACHE_DATA)));
        Bean.setDate(cursor.getLong(cursor.getColumnIndex(DB_CACHE_DATE)));
        Bean.setValidity(cursor.getLong(cursor.getColumnIndex(DB_CACHE_VALIDITY)));
        return Bean;
    }

    /**
     * id is left out so that autoincrement assigns it on insert.
     */
    public static ContentValues parse(DBCacheBean mHistoryBean) {
        ContentValues values = new ContentValues();
        values.put(DBCacheTable.DB_CACHE_KEY, mHistoryBean.getKey());
        values.put(DBCacheTable.DB_CACHE_DATA, mHistoryBean.getData());
        values.put(DBCacheTable.DB_CACHE_DATE, mHistoryBean.getDate());
        values.put(DBCacheTable.DB_CACHE_VALIDITY, mHistoryBean.getValidity());
        return values;
    }
}
