/*
 * Defines the SQLite user table: column names, the DROP and CREATE statements and converters
 * between a row and DBUserBean. Unlike the other tables, the key column uid is supplied by the
 * caller rather than autoincremented. parse(DBUserBean) therefore writes uid along with every
 * other field except extendParam. parse(Cursor) reads the same eleven columns back, all as
 * strings.
 */
package com.sytera.android.database.table;

import android.content.ContentValues;
import android.database.Cursor;

import com.sytera.android.database.entity.DBUserBean;

/**
 * 数据库用户信息表表字段、表名、建表语句导出类
 */
public class DBUserTable {

    // 表名
    public static final String DB_TABLE_USER = "jiumeng_table_user_info";

    // 自增主键，用户ID<br>
    public static final String DB_USER_UID = "uid";

    // 用户登录账号<br>
    public static final String DB_USER_USER_NAME = "userName";

    // 用户昵称<br>
    public static final String DB_USER_NICK_NAME = "nickName";

    // 用户真实姓名<br>
    public static final String DB_USER_REAL_NAME = "realName";

    // 用户头像<br>
    public static final String DB_USER_USER_PHOTO = "userPhoto";

    // 用户密码<br>
    public static final String DB_USER_PASS_WORD = "passWord";

    // 电话<br>
    public static final String DB_USER_PHONE = "phone";

    // 用户年龄<br>
    public static final String DB_USER_AGE = "age";

    // 用户性别<br>
    public static final String DB_USER_SEX = "sex";

    // 出生日期<br>
    public static final String DB_USER_BIRTHDAY = "birthday";

    // 用户等级<br>
    public static final String DB_USER_LEVEL = "level";

    // 扩展字段ID<br>
    public static final String DB_USER_EXTEND_PARAM = "extendParam";

    public static final String DROP_TABLE_USER = String.format("DROP TABLE IF EXISTS %s",
            DB_TABLE_USER);

    /**
     * uid is declared "integer primary key" without autoincrement, which makes it SQLite's rowid
     * alias, so each uid must be a unique integer. Every other column is text, so age and level
     * are stored as strings.
     */
    public static final String CREATE_TABLE_USER = String
            .format("CREATE TABLE IF NOT EXISTS %s (%s integer primary key, %s text, %s text, %s text, %s text, %s text " +
                            ", %s text, %s text, %s text , %s text, %s text, %s text) ", DB_TABLE_USER, DB_USER_UID,
                    DB_USER_USER_NAME, DB_USER_NICK_NAME, DB_USER_REAL_NAME, DB_USER_USER_PHOTO,
                    DB_USER_PASS_WORD, DB_USER_PHONE, DB_USER_AGE, DB_USER_SEX, DB_USER_BIRTHDAY, DB_USER_LEVEL,
                    DB_USER_EXTEND_PARAM);

    /**
     * uid is read with getString even though its column is an integer, so the bean receives its
     * decimal text; a stored 42 comes back as "42".
     */
    public static DBUserBean parse(Cursor cursor) {
        DBUserBean bean = new DBUserBean();
        bean.setUid(cursor.getString(cursor.getColumnIndex(DB_USER_UID)));
        bean.setUserName(cursor.getString(cursor.getColumnIndex(DB_USER_USER_NAME)));
        bean.setNickName(cursor.getString(cursor.getColumnIndex(DB_USER_NICK_NAME)));
        bean.setRealName(cursor.getString(cursor.getColumnIndex(DB_USER_REAL_NAME)));
        // The userPhoto column feeds the bean's avatar property, and parse(DBUserBean) maps it
        // back the same way.
        bean.setUserAvatar(cursor.getString(cursor.getColumnIndex(DB_USER_USER_PHOTO)));
        bean.setPassWord(cursor.getString(cursor.getColumnIndex(DB_USER_PASS_WORD)));
        bean.setPhone(cursor.getString(cursor.getColumnIndex(DB_USER_PHONE)));
        bean.setAge(cursor.getString(cursor.getColumnIndex(DB_USER_AGE)));
        bean.setSex(cursor.getString(cursor.getColumnIndex(DB_USER_SEX)));
        bean.setBirthday(cursor.getString(cursor.getColumnIndex(DB_USER_BIRTHDAY)));
        bean.setLevel(cursor.getString(cursor.getColumnIndex(DB_USER_LEVEL)));
        return bean;
    }

    /**
     * Because uid is put explicitly, a plain insert with a uid that already exists hits the
     * primary key constraint. Changing an existing user needs an update or a replace-style write.
     */
    public static ContentValues parse(DBUserBean userBean) {
        ContentValues values = new ContentValues();
        values.put(DB_USER_UID, userBean.getUid());
        values.put(DB_USER_USER_NAME, userBean.getUserName());
        values.put(DB_USER_NICK_NAME, userBean.getNickName());
        values.put(DB_USER_REAL_NAME, userBean.getRealName());
        values.put(DB_USER_USER_PHOTO, userBean.getUserAvatar());
        values.put(DB_USER_PASS_WORD, userBean.getPassWord());
        values.put(DB_USER_PHONE, userBean.getPhone());
        values.put(DB_USER_AGE, userBean.getAge());
        values.put(DB_USER_SEX, userBean.getSex());
        values.put(DB_USER_BIRTHDAY, userBean.getBirthday());
        values.put(DB_USER_LEVEL, userBean.getLevel());
        return values;
    }
}
