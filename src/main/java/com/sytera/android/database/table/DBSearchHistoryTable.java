/*
 * Defines the SQLite search-history table, which records uid, keyWord, date, a count and a weight
 * for each entry. It provides the column names, the DROP and CREATE statements and converters
 * between a row and DBSearchHistoryBean. parse(Cursor) maps the current row to a bean, and
 * parse(DBSearchHistoryBean) builds ContentValues for writing, leaving out id and extendParam.
 */
package com.sytera.android.database.table;

import android.content.ContentValues;
import android.database.Cursor;

import com.sytera.android.database.entity.DBSearchHistoryBean;

/**
 * 数据库词条记录信息表表字段、表名、建表语句导出类
 */
public class DBSearchHistoryTable {

    // 表名
    public static final String DB_TABLE_HISTORY = "jiumeng_table_search_history_info";

    // 自增id
    public static final String DB_HISTORY_ID = "id";

    // 用户ID
    public static final String DB_HISTORY_UID = "uid";

    // 搜索关键字
    public static final String DB_HISTORY_KEY_WORD = "keyWord";

    // 搜索时间记录
    public static final String DB_HISTORY_DATE = "date";

    // 搜索次数记录
    public static final String DB_HISTORY_COUNT = "count";

    // 权重参数
    public static final String DB_HISTORY_WEIGHT = "weight";

    // 扩展字段ID<br>
    public static final String DB_HISTORY_EXTEND_PARAM = "extendParam";

    public static final String DROP_TABLE_HISTORY = String.format("DROP TABLE IF EXISTS %s",
            DB_TABLE_HISTORY);

    /**
     * Column types follow declaration order: id is an autoincrement integer, uid and keyWord are
     * text, date is long, count and weight are integer, and extendParam is text.
     */
    public static final String CREATE_TABLE_HISTORY = String.format(
            "CREATE TABLE IF NOT EXISTS %s (%s integer primary key autoincrement, %s text, %s text, %s long, %s integer, %s integer , %s text) ",
            DB_TABLE_HISTORY, DB_HISTORY_ID, DB_HISTORY_UID, DB_HISTORY_KEY_WORD, DB_HISTORY_DATE,
            DB_HISTORY_COUNT, DB_HISTORY_WEIGHT, DB_HISTORY_EXTEND_PARAM);

    /**
     * count and weight are read with getInt to match their integer columns. The cursor must be on
     * a row with all six read columns present.
     */
    public static DBSearchHistoryBean parse(Cursor cursor) {
        DBSearchHistoryBean Bean = new DBSearchHistoryBean();
        Bean.setId(cursor.getInt(cursor.getColumnIndex(DB_HISTORY_ID)));
        Bean.setUid(cursor.getString(cursor.getColumnIndex(DB_HISTORY_UID)));
        Bean.setKeyWord(cursor.getString(cursor.getColumnIndex(DB_HISTORY_KEY_WORD)));
        Bean.setDate(cursor.getLong(cursor.getColumnIndex(DB_HISTORY_DATE)));
        Bean.setCount(cursor.getInt(cursor.getColumnIndex(DB_HISTORY_COUNT)));
        Bean.setWeight(cursor.getInt(cursor.getColumnIndex(DB_HISTORY_WEIGHT)));
        return Bean;
    }

    /**
     * Omitting id lets autoincrement number a new row. extendParam stays NULL on insert because
     * the table declares no default for it.
     */
    public static ContentValues parse(DBSearchHistoryBean mHistoryBean) {
        ContentValues values = new ContentValues();
        values.put(DB_HISTORY_UID, mHistoryBean.getUid());
        values.put(DB_HISTORY_KEY_WORD, mHistoryBean.getKeyWord());
        values.put(DB_HISTORY_DATE, mHistoryBean.getDate());
        values.put(DB_HISTORY_COUNT, mHistoryBean.getCount());
        values.put(DB_HISTORY_WEIGHT, mHistoryBean.getWeight());
        return values;
    }
}
