/*
 * Saves and reads user rows keyed by uid. insertOrUpdate looks up the uid with querySingle. It
 * inserts a new row when none exists; otherwise it overwrites the matching row with every column
 * built from the new bean. delete removes all users, and progress messages go to SqlConfig.log.
 */
package com.sytera.android.database.helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.sytera.android.database.common.SqlConfig;
import com.sytera.android.database.common.SqlLiteHelper;
import com.sytera.android.database.entity.DBUserBean;
import com.sytera.android.database.table.DBUserTable;

import java.util.ArrayList;
import java.util.List;

public class DBUserHelper {

    public static boolean insertOrUpdate(Context context, DBUserBean bean) {
        // Saving a bean with the same uid twice gives one insert, then an update of that same row.
        DBUserBean beanOld = querySingle(context, bean.getUid());
        if (beanOld == null) {
            SqlConfig.log("新增一条用户数据：" + bean.getNickName());
            ContentValues cv = DBUserTable.parse(bean);
            long rowId = SqlLiteHelper.getInstance(context).getSqLiteDatabase().insert("jiumeng_table_user_info", null, cv);
            return rowId > 0;
        } else {
            SqlConfig.log("更新一条用户数据：" + bean.getNickName());
            String whereArgs = String.format("%s=?", "uid");
            // The where value comes from the stored row's uid, which equals the new bean's uid
            // because the lookup matched on it.
            String[] strings = new String[]{String.valueOf(beanOld.getUid())};
            ContentValues cv = DBUserTable.parse(bean);
            // update returns a changed-row count; 0 means nothing matched.
            int rowId = SqlLiteHelper.getInstance(context).getSqLiteDatabase().update("jiumeng_table_user_info", cv, whereArgs, strings);
            return rowId > 0;
        }
    }

    /**
     * 删除所有用户
     *
     * @param context context
     * @return boolean
     */
    public static boolean delete(Context context) {
        //删除所有符合条件的记录。如果condition填null， 则所有数据都会被删除，但表结构还在。数据库文件也不会减小。
        int rowId = SqlLiteHelper.getInstance(context).getSqLiteDatabase().delete("jiumeng_table_user_info", null, null);
        // False when the table was already empty.
        return rowId > 0;
    }

    /**
     * 查询对应的用户数据
     *
     * @param context context
     * @param uid     uid
     * @return DBUserBean
     */
    public static DBUserBean querySingle(Context context, String uid) {
        String whereArgs = String.format("%s=?", "uid");
        // Selects all columns of rows with an equal uid, read through DBUserTable.parse.
        Cursor cursor = SqlLiteHelper.getInstance(context).getSqLiteDatabase().query("jiumeng_table_user_info", null, whereArgs, new String[]{uid}, null, null, null);
        List<DBUserBean> list = new ArrayList<>();
        if (cursor != null) {
            while (cursor.moveToNext()) {
                DBUserBean object = DBUserTable.parse(cursor);
                list.add(object);
            }
            closeCursor(cursor);
        }
        // Only the first matching row is returned, or null when the uid is not stored.
        return list.isEmpty() ? null : list.get(0);
    }


    private static void closeCursor(Cursor cursor) {
        if (cursor != null) {
            cursor.close();
        }
    }
}
