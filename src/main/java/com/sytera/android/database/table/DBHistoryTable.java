/*
 * Defines the SQLite history table, whose rows hold bid, uid, type, date, url and text. It
 * provides the column names, the DROP and CREATE statements and converters between a row and
 * DBHistoryBean. parse(Cursor) fills a bean from the cursor's current row, and
 * parse(DBHistoryBean) produces the ContentValues for writing. Both extendParam columns are
 * declared but are never read or written here.
 */
package com.sytera.android.database.table;

import android.content.ContentValues;
import android.database.Cursor;

import com.sytera.android.database.entity.DBHistoryBean;

/**
 * 数据库消息信息表表字段、表名、建表语句导出类
 */
public class DBHistoryTable {

    // 表名
    public static final String DB_TABLE_HISTORY = "jiumeng_table_view_history_info";

    // 自增id
    public static final String DB_HISTORY_ID = "id";

    // 消息ID
    public static final String DB_HISTORY_BID = "bid";

    // 用户ID
    public static final String DB_HISTORY_UID = "uid";

    // 消息类型
    public static final String DB_HISTORY_TYPE = "type";

    // 消息时间记录
    public static final String DB_HISTORY_DATE = "date";

    // 链接地址
    public static final String DB_HISTORY_URL = "url";

    // 消息内容
    public static final String DB_HISTORY_TEXT = "text";

    // 扩展字段ID<br>
    public static final String DB_HISTORY_EXTENDS1 = "extendParam1";

    // 扩展字段ID<br>
    public static final String DB_HISTORY_EXTENDS2 = "extendParam2";

    /**
     * IF EXISTS keeps this statement from failing when the table is absent, so it can run ahead of
     * CREATE_TABLE_HISTORY to rebuild the table.
     */
    public static final String DROP_TABLE_HISTORY = String.format("DROP TABLE IF EXISTS %s",
            DB_TABLE_HISTORY);

    /**
     * Ten placeholders are matched in order by ten arguments. Only date is declared long; every
     * column other than id is text.
     */
    public static final String CREATE_TABLE_HISTORY = String.format(
            "CREATE TABLE IF NOT EXISTS %s (%s integer primary key autoincrement, %s text, %s text, %s text, %s long, %s text , %s text, %s text, %s text) ",
            DB_TABLE_HISTORY, DB_HISTORY_ID, DB_HISTORY_BID, DB_HISTORY_UID, DB_HISTORY_TYPE, DB_HISTORY_DATE,
            DB_HISTORY_URL, DB_HISTORY_TEXT, DB_HISTORY_EXTENDS1, DB_HISTORY_EXTENDS2);

    /**
     * The cursor must be positioned on a row and its projection must include all seven columns
     * read below, since getColumnIndex yields -1 for an absent column.
     */
    public static DBHistoryBean parse(Cursor cursor) {
        DBHistoryBean Bean = new DBHistoryBean();
        Bean.setId(cursor.getInt(cursor.getColumnIndex(DB_HISTORY_ID)));
        Bean.setBid(cursor.getString(cursor.getColumnIndex(DB_HISTORY_BID)));
        Bean.setUid(cursor.getString(cursor.getColumnIndex(DB_HISTORY_UID)));
        Bean.setType(cursor.getString(cursor.getColumnIndex(DB_HISTORY_TYPE)));
        Bean.setDate(cursor.getLong(cursor.getColumnIndex(DB_HISTORY_DATE)));
        Bean.setUrl(cursor.getString(cursor.getColumnIndex(DB_HISTORY_URL)));
        Bean.setText(cursor.getString(cursor.getColumnIndex(DB_HISTORY_TEXT)));
        return Bean;
    }

    /**
     * id is not put, so SQLite autoincrement supplies it on insert. The same values can also drive
     * an update without changing id.
     */
    public static ContentValues parse(DBHistoryBean mHistoryBean) {
        ContentValues values = new ContentValues();
        values.put(DB_HISTORY_BID, mHistoryBean.getBid());
        values.put(DB_HISTORY_UID, mHistoryBean.getUid());
        values.put(DB_HISTORY_TYPE, mHistoryBean.getType());
        values.put(DB_HISTORY_DATE, mHistoryBean.getDate());
        values.put(DB_HISTORY_URL, mHistoryBean.getUrl());
        values.put(DB_HISTORY_TEXT, mHistoryBean.getText());
        return values;
    }
}
