/*
 * Stores string payloads under a lookup key in the cache table. insertOrUpdate first reads by key
 * through query, then either inserts a row or updates the row already stored, so repeated saves of
 * one key rewrite the same row. delete clears one key or the whole table, and each call borrows
 * the shared connection from SqlLiteHelper.
 */
package com.sytera.android.database.helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.sytera.android.database.common.SqlLiteHelper;
import com.sytera.android.database.entity.DBCacheBean;
import com.sytera.android.database.table.DBCacheTable;

import java.util.ArrayList;
import java.util.List;

/**
 * @描述 数据缓存
 */
public class CacheHelper {

    public static final String CACHE_KEY_INDEX_TEMPLATE = "index_1";

    /**
     * 存储或更新缓存数据
     *
     * @param context context
     * @param bean    缓存POJO
     * @return boolean
     */
    public static boolean insertOrUpdate(Context context, DBCacheBean bean) {
        // This lookup decides between insert and update. The check and the write are separate
        // statements, not one transaction.
        DBCacheBean beanOld = query(context, bean.getKey());
        if (beanOld == null) {
            ContentValues cv = DBCacheTable.parse(bean);
            long rowId = SqlLiteHelper.getInstance(context).getSqLiteDatabase().insert("jiumeng_table_cache_info", null, cv);
            // insert returns -1 on failure, so only a positive row id counts as success.
            return rowId > 0;
        } else {
            String whereArgs = String.format("%s=?", "key");
            String[] strings = new String[]{String.valueOf(bean.getKey())};
            ContentValues cv = DBCacheTable.parse(bean);
            // update returns the number of rows changed, not a row id; 0 means no row matched the
            // key.
            int rowId = SqlLiteHelper.getInstance(context).getSqLiteDatabase().update("jiumeng_table_cache_info", cv, whereArgs, strings);
            return rowId > 0;
        }
    }

    /**
     * 删除所有记录
     *
     * @param context context
     * @return boolean
     */
    public static boolean delete(Context context) {
        //删除所有符合条件的记录。如果condition填null， 则所有数据都会被删除，但表结构还在。数据库文件也不会减小。
        int rowId = SqlLiteHelper.getInstance(context).getSqLiteDatabase().delete("jiumeng_table_cache_info", null, null);
        // Returns false when the table was already empty, because no rows were removed.
        return rowId > 0;
    }

    /**
     * 删除指定key记录
     *
     * @param context context
     * @param key     key
     * @return boolean
     */
    public static boolean delete(Context context, String key) {
        // 删除匹配条件的记录
        String whereArgs = String.format("%s=?", "key");
        // Removes every row whose key equals the argument; returns false when none matched.
        int rowId = SqlLiteHelper.getInstance(context).getSqLiteDatabase().delete("jiumeng_table_cache_info", whereArgs, new String[]{key});
        return rowId > 0;
    }

    /**
     * 查询对应的缓存数据
     *
     * @param context context
     * @param key     key
     * @return DBCacheBean
     */
    public static DBCacheBean query(Context context, String key) {
        String whereArgs = String.format("%s=?", "key");
        // Null columns selects all columns. Every matching row is parsed, but only the first is
        // returned, and null means no row has the key.
        Cursor cursor = SqlLiteHelper.getInstance(context).getSqLiteDatabase().query("jiumeng_table_cache_info", null, whereArgs, new String[]{key}, null, null, null);
        List<DBCacheBean> list = new ArrayList<>();
        if (cursor != null) {
            while (cursor.moveToNext()) {
                DBCacheBean object = DBCacheTable.parse(cursor);
                list.add(object);
            }
            // The cursor is closed once all rows are read, before the result is returned.
            closeCursor(cursor);
        }
        return list.isEmpty() ? null : list.get(0);
    }


    private static void closeCursor(Cursor cursor) {
        if (cursor != null) {
            cursor.close();
        }
    }
}
