/*
 * Keeps one process-wide SQLiteOpenHelper for the configured database file and version, and opens
 * a writable connection as soon as it is built. The table helpers call
 * getInstance(context).getSqLiteDatabase() for every query, so they all share this one connection.
 * Creating and upgrading run SqlConfig's statement lists, and delete clears three tables through
 * their helpers.
 */
package com.sytera.android.database.common;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.sytera.android.database.helper.CacheHelper;
import com.sytera.android.database.helper.DBUserHelper;
import com.sytera.android.database.helper.SearchHistoryHelper;

import java.util.ArrayList;

/**
 * @描述 SqLite For Helper-功能描述。
 */
public class SqlLiteHelper extends SQLiteOpenHelper {

    private SQLiteDatabase mSqLiteDatabase;

    public volatile static SqlLiteHelper instance;

    public static SqlLiteHelper getInstance(Context context) {
        // Double-checked locking: the volatile field makes the object built inside the lock
        // visible to other threads. Only the context from the first call is kept, and later
        // contexts are ignored.
        if (instance == null) {
            synchronized (SqlLiteHelper.class) {
                if (instance == null) {
                    instance = new SqlLiteHelper(context);
                }
            }
        }
        return instance;
    }

    private SqlLiteHelper(Context context) {
        super(context, SqlConfig.CONFIG_DB_NAME, null, SqlConfig.CONFIG_DB_VERSION);
        // Opening the database here makes onCreate or onUpgrade run during construction, so the
        // first getInstance call does the schema work.
        mSqLiteDatabase = super.getWritableDatabase();
    }

    public SQLiteDatabase getSqLiteDatabase() {
        if (mSqLiteDatabase == null) {
            throw new NullPointerException("Please Check the register method is invoked!");
        }
        // After close() the stored connection is no longer open, so it is reopened here and
        // callers keep working.
        if (!mSqLiteDatabase.isOpen()) {
            mSqLiteDatabase = super.getWritableDatabase();
        }
        return mSqLiteDatabase;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        ArrayList<String> sqls = SqlConfig.getCreateTableSql();
        if (!sqls.isEmpty()) {
            for (String sql : sqls) {
                db.execSQL(sql);
            }
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // An upgrade drops every table and recreates it, so stored rows are lost whatever the old
        // and new version numbers are.
        ArrayList<String> sqls = SqlConfig.getDropTablesSql();
        if (!sqls.isEmpty()) {
            for (String sql : sqls) {
                db.execSQL(sql);
            }
        }
        onCreate(db);
    }

    public void delete(Context context) {
        // Clears only the cache, user and search-history tables. An exception in one call stops
        // the remaining calls and is printed, not rethrown.
        try {
            CacheHelper.delete(context);
            DBUserHelper.delete(context);
            SearchHistoryHelper.delete(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void close() {
        super.close();
        if (mSqLiteDatabase != null && mSqLiteDatabase.isOpen()) {
            mSqLiteDatabase.close();
        }
    }
}
