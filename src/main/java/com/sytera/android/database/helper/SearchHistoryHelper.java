/*
 * Keeps a search-keyword history in its own table, with a running search count per keyword.
 * insertOrUpdate skips empty beans. For a keyword already stored, it deletes the old row, passes
 * that row's count to the new bean and inserts the bean as a new row. deleteLast then removes the
 * lowest-id keyword once the table holds more than MAX_COUNT_SAVE rows, and query lists rows by id
 * in either direction.
 */
package com.sytera.android.database.helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.sytera.android.database.common.SqlLiteHelper;
import com.sytera.android.database.entity.DBSearchHistoryBean;
import com.sytera.android.database.table.DBSearchHistoryTable;

import java.util.ArrayList;
import java.util.List;

/**
 * @描述 搜索历史
 */
public class SearchHistoryHelper {

    /**
     * 最多记录50条历史记录
     */
    private static final int MAX_COUNT_SAVE = 50;
    private static final String TAG = "common";

    private static void log(String msg) {
    }

    /**
     * 首先去判断保存的是否重复，如果重复，则先删除重复的。
     * 然后再执行插入，然后再删除超长的记录。
     *
     * @param context context
     * @param bean    bh
     * @return boolean
     */
    public static boolean insertOrUpdate(Context context, DBSearchHistoryBean bean) {
        // An empty bean returns false with nothing written and no trimming.
        if (bean.isEmpty()) {
            return false;
        }
        boolean insert = false;
        // Matching is exact on the keyWord column.
        DBSearchHistoryBean beanOld = querySingle(context, bean.getKeyWord());
        if (beanOld == null) {
            // 添加新的记录
            ContentValues cv = DBSearchHistoryTable.parse(bean);
            long rowId = SqlLiteHelper.getInstance(context).getSqLiteDatabase().insert("jiumeng_table_search_history_info", null, cv);
            insert = rowId > 0;
        } else {
            //如果存在关键字重复的记录，则先删除原来的记录
            boolean isDELETE = delete(context, beanOld.getKeyWord());
            if (isDELETE) {
                log(String.format("删除关键字【%s】成功！", beanOld.getKeyWord()));
            }

            //如果存在相同的记录，则取出最后次数加到新的记录并插入
            bean.addCount(beanOld.getCount());
            ContentValues cv = DBSearchHistoryTable.parse(bean);
            long rowId = SqlLiteHelper.getInstance(context).getSqLiteDatabase().insert("jiumeng_table_search_history_info", null, cv);
            // As in the new-keyword branch, a row id of -1 from a failed insert makes the result
            // false.
            insert = rowId > 0;
        }
        //超出最大记录数的记录，进行规定条数的检测。以便删除最早的一条记录
        deleteLast(context);
        return insert;
    }

    /**
     * 删除所有记录
     *
     * @param context context
     * @return boolean
     */
    public static boolean delete(Context context) {
        //删除所有符合条件的记录。如果condition填null， 则所有数据都会被删除，但表结构还在。数据库文件也不会减小。
        int rowId = SqlLiteHelper.getInstance(context).getSqLiteDatabase().delete("jiumeng_table_search_history_info", null, null);
        // False when the table was already empty.
        return rowId > 0;
    }


    /**
     * 删除指定key的记录
     *
     * @param context context
     * @param key     key
     * @return boolean
     */
    public static boolean delete(Context context, String key) {
        // 删除匹配条件的记录
        String whereArgs = String.format("%s=?", "keyWord");
        // Removes every row with that keyword; returns false when none matched.
        int rowId = SqlLiteHelper.getInstance(context).getSqLiteDatabase().delete("jiumeng_table_search_history_info", whereArgs, new String[]{key});
        return rowId > 0;
    }

    /**
     * 从头开始，删除指定个数的记录
     *
     * @param context con
     * @param count   删除指定的个数
     */
    public static void delete(Context context, int count) {
        // Deletes the count lowest-id rows. With count 5, "limit 0,5" takes offset 0 and five
        // rows, so the five smallest ids go. A count of 0 deletes nothing. The count is formatted
        // into the SQL text, not bound as an argument.
        String sql = String.format("delete from %s where id in (select id from %s order by id limit 0,%s)",
                "jiumeng_table_search_history_info", "jiumeng_table_search_history_info", String.valueOf(count));
        SqlLiteHelper.getInstance(context).getSqLiteDatabase().execSQL(sql);
    }

    /**
     * 删除后面多余的记录
     *
     * @param context context
     */
    public static boolean deleteLast(Context context) {
        // Ascending order puts the lowest id, taken as the oldest keyword, at index 0.
        List<DBSearchHistoryBean> list = query(context, true);
        // With 51 rows the oldest keyword is deleted and 50 remain. With more rows, still only
        // that one keyword is removed.
        if (!list.isEmpty() && list.size() > MAX_COUNT_SAVE) {
            DBSearchHistoryBean bean = list.get(0);
            return delete(context, bean.getKeyWord());
        }
        return false;
    }

    /**
     * 查询对应的搜索记录
     *
     * @param context context
     * @param keyword 关键字
     * @return searchHistoryBean
     */
    public static DBSearchHistoryBean querySingle(Context context, String keyword) {
        String whereArgs = String.format("%s=?", "keyWord");
        // Selects all columns of rows whose keyWord equals the argument.
        Cursor cursor = SqlLiteHelper.getInstance(context).getSqLiteDatabase().query("jiumeng_table_search_history_info", null, whereArgs, new String[]{keyword}, null, null, null);
        List<DBSearchHistoryBean> list = new ArrayList<>();
        if (cursor != null) {
            while (cursor.moveToNext()) {
                DBSearchHistoryBean object = DBSearchHistoryTable.parse(cursor);
                list.add(object);
            }
            closeCursor(cursor);
        }
        // Returns the first match, or null when the keyword is not stored.
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * 获取所有的记录
     *
     * @param context con
     * @param isAsc   true 为升序，false为降序
     * @return List<DBSearchHistoryBean>
     */
    public static List<DBSearchHistoryBean> query(Context context, boolean isAsc) {
        List<DBSearchHistoryBean> list = new ArrayList<>();
        // 查询并获取记录的Cursor
        String sort = isAsc ? "id asc" : "id desc";
        // Reads all columns of every row in the chosen id order. The list stays empty, not null,
        // when the table has no rows.
        Cursor cursor = SqlLiteHelper.getInstance(context).getSqLiteDatabase().query("jiumeng_table_search_history_info", null, null, null, null, null, sort);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                DBSearchHistoryBean record = DBSearchHistoryTable.parse(cursor);
                list.add(record);
            }
            closeCursor(cursor);
        }
        return list;
    }

    private static void closeCursor(Cursor cursor) {
        if (cursor != null) {
            cursor.close();
        }
    }
}
