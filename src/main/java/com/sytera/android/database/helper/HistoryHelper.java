/*
 * Records viewed items in the history table, each identified by the pair bid and type, and treats
 * the lowest id as the oldest row. insertOrUpdate removes any earlier row for the same pair and
 * inserts the bean as a new row. It then calls deleteLast, which trims the oldest entry once the
 * count passes MAX_COUNT_SAVE. query lists rows by id in either direction, for one type or for all
 * types.
 */
package com.sytera.android.database.helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.sytera.android.database.common.SqlLiteHelper;
import com.sytera.android.database.entity.DBHistoryBean;
import com.sytera.android.database.table.DBHistoryTable;

import java.util.ArrayList;
import java.util.List;

/**
 * @描述 浏览历史
 */
public class HistoryHelper {

    /**
     * TYPE_ALL is never written as a type. query treats it, and the empty string, as no filter.
     */
    public static final String TYPE_ALL = "all";
    public static final String TYPE_GOODS = "goods";

    /**
     * 最多记录200条历史记录
     */
    private static final int MAX_COUNT_SAVE = 200;
    private static final String TAG = "common";

    private static void log(String msg) {
    }


    /**
     * 插入新数据，每个条目都是新插入的，不存在更新的操作
     *
     * @param context context
     * @param bean    historyBean
     * @return boolean
     */
    public static boolean insert(Context context, DBHistoryBean bean) {
        // 添加新的记录
        ContentValues cv = DBHistoryTable.parse(bean);
        // insert returns -1 on failure, so the result is true only for a real row id.
        long rowId = SqlLiteHelper.getInstance(context).getSqLiteDatabase().insert("jiumeng_table_view_history_info", null, cv);
        return rowId > 0;
    }

    /**
     * 首先判断去重，
     * 然后再执行插入，然后再删除超长的记录。
     *
     * @param context context
     * @param bean    historyBean
     * @return boolean
     */
    public static boolean insertOrUpdate(Context context, DBHistoryBean bean) {
        // The duplicate check matches both bid and type. The same bid under another type is kept
        // as a separate row.
        DBHistoryBean beanOld = querySingle(context, bean.getBid(), bean.getType());
        if (beanOld != null) {
            //已存在的记录，先删除
            boolean isDELETE = delete(context, beanOld.getBid(), beanOld.getType());
            // The delete result only feeds the log; the new row is inserted whether or not the old
            // one was removed.
            if (isDELETE) {
                log(String.format("删除浏览记录【%s】成功！", beanOld.getBid()));
            }
        }

        //加一条新记录
        boolean isInsert = insert(context, bean);

        //超出最大记录数的记录
        deleteLast(context);

        // The result reflects only the insert. Whether an old row was deleted or trimming happened
        // does not change it.
        return isInsert;
    }

    /**
     * 删除所有记录
     *
     * @param context context
     * @return boolean
     */
    public static boolean delete(Context context) {
        //删除所有符合条件的记录。如果condition填null， 则所有数据都会被删除，但表结构还在。数据库文件也不会减小。
        int rowId = SqlLiteHelper.getInstance(context).getSqLiteDatabase().delete("jiumeng_table_view_history_info", null, null);
        // False when the table was already empty.
        return rowId > 0;
    }


    /**
     * 删除指定的记录
     *
     * @param context context
     * @param bid     bid
     * @param type    type
     * @return boolean
     */
    public static boolean delete(Context context, String bid, String type) {
        // 删除匹配条件的记录
        String whereArgs = String.format("%s=? and %s=?", "bid", "type");
        // Both bid and type must match. Returns false when no row has that pair.
        int rowId = SqlLiteHelper.getInstance(context).getSqLiteDatabase().delete("jiumeng_table_view_history_info", whereArgs, new String[]{bid, type});
        return rowId > 0;
    }

    /**
     * 删除后面多余的记录
     *
     * @param context context
     */
    public static boolean deleteLast(Context context) {
        // Reads every row in ascending id order, so index 0 is the lowest id, taken as the oldest
        // entry.
        List<DBHistoryBean> list = query(context, true, TYPE_ALL);
        // Trims at most one row per call. With 200 rows, one more insert makes 201, which is over
        // the limit of 200, so the oldest is deleted and 200 remain.
        if (!list.isEmpty() && list.size() > MAX_COUNT_SAVE) {
            DBHistoryBean bean = list.get(0);
            // Deletes by the pair, so every row sharing the oldest row's bid and type is removed
            // too.
            return delete(context, bean.getBid(), bean.getType());
        }
        return false;
    }

    /**
     * 查询对应的浏览记录
     *
     * @param context context
     * @param bid     bid
     * @param type    type
     * @return historyBean
     */
    public static DBHistoryBean querySingle(Context context, String bid, String type) {
        String whereArgs = String.format("%s=? and %s=?", "bid", "type");
        Cursor cursor = SqlLiteHelper.getInstance(context).getSqLiteDatabase().query("jiumeng_table_view_history_info", null, whereArgs, new String[]{bid, type}, null, null, null);
        List<DBHistoryBean> list = new ArrayList<>();
        if (cursor != null) {
            while (cursor.moveToNext()) {
                DBHistoryBean object = DBHistoryTable.parse(cursor);
                list.add(object);
            }
            closeCursor(cursor);
        }
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * 获取所有的记录
     *
     * @param context   con
     * @param isAscTime true 为升序，false为降序
     * @param type      获取指定的类型或者全部
     * @return List<DBHistoryBean>
     */
    public static List<DBHistoryBean> query(Context context, boolean isAscTime, String type) {
        // "id asc" lists the oldest rows first and "id desc" the newest first.
        String orderBy = isAscTime ? "id asc" : "id desc";
        Cursor cursor;
        // "all" or "" means no where clause. Any other string must equal the type column exactly.
        if (TYPE_ALL.equals(type) || "".equals(type)) {
            // 查询返回指定的列
            cursor = SqlLiteHelper.getInstance(context).getSqLiteDatabase().query("jiumeng_table_view_history_info", null, null, null, null, null, orderBy);
        } else {
            String whereArgs = String.format("%s=? ", "type");
            cursor = SqlLiteHelper.getInstance(context).getSqLiteDatabase().query("jiumeng_table_view_history_info", null, whereArgs, new String[]{type}, null, null, orderBy);
        }
        List<DBHistoryBean> list = new ArrayList<>();
        if (cursor != null) {
            while (cursor.moveToNext()) {
                DBHistoryBean object = DBHistoryTable.parse(cursor);
                list.add(object);
            }
            closeCursor(cursor);
        }
        // Returns an empty list, not null, when nothing matches.
        return list;
    }

    private static void closeCursor(Cursor cursor) {
        if (cursor != null) {
            cursor.close();
        }
    }
}
