/*
 * A plain holder of one history record's fields, with getters and setters. Nothing is checked,
 * converted or derived, and each getter returns exactly what its setter stored.
 */
package com.sytera.android.database.entity;

/**
 * 浏览历史记录
 */
public class DBHistoryBean {
    private int id;
    private String bid;
    private String uid;
    private String type;
    private long date;
    private String url;
    private String text;

    /**
     * Sets nothing, so id and date start at 0 and every String field at null until a setter runs.
     */
    public DBHistoryBean() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getBid() {
        return bid;
    }

    public void setBid(String bid) {
        this.bid = bid;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
