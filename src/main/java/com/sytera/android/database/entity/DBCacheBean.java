/*
 * Holds one cached row: an id, a lookup key, a string payload, the time it was stored in
 * milliseconds and a validity span. CacheHelper reads and writes it through DBCacheTable, and
 * isEmpty and toString both look only at the payload.
 */
package com.sytera.android.database.entity;

import android.text.TextUtils;

public class DBCacheBean {

    /**
     * id
     */
    private int id;

    /**
     * 标签
     */
    private String key;

    /**
     * 数据
     */
    private String data;

    /**
     * 存储的时间
     */
    private long date;

    /**
     * 缓存数据的有效时间
     */
    private long validity;

    public DBCacheBean() {
        // Default constructor
    }

    /**
     * The two-argument form stamps the current time and sets validity to 0, so a new entry records
     * when it was made.
     */
    public DBCacheBean(String key, String data) {
        this.key = key;
        this.data = data;
        setValidity(0);
        setDate(System.currentTimeMillis());
    }


    @Override
    public String toString() {
        return data;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public void setValidity(long validity) {
        this.validity = validity;
    }

    public int getId() {
        return id;
    }

    public String getKey() {
        return key;
    }

    public String getData() {
        return data;
    }

    public long getDate() {
        return date;
    }

    public long getValidity() {
        return validity;
    }

    /**
     * True for a null or zero-length payload, since TextUtils.isEmpty treats both as empty.
     */
    public boolean isEmpty() {
        return TextUtils.isEmpty(data);
    }
}
