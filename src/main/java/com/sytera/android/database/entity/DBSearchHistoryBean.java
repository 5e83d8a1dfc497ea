/*
 * Holds one search keyword with a use count, a date, a weight, an owner uid and a row id. Two
 * checks decide whether a record is worth keeping and how repeats add up.
 */
package com.sytera.android.database.entity;

/**
 * 搜索历史记录
 */
public class DBSearchHistoryBean {
    private int id;
    private String uid;
    private String keyWord;
    private long date;
    private int count;
    private int weight;

    /**
     * Leaves count and date at 0, unlike the keyword constructor.
     */
    public DBSearchHistoryBean() {
    }

    /**
     * 一次新的搜索：次数 1，时间为现在
     */
    public DBSearchHistoryBean(String keyWord) {
        this.keyWord = keyWord;
        this.count = 1;
        // The date is epoch milliseconds from the system clock.
        this.date = System.currentTimeMillis();
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getKeyWord() {
        return keyWord;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    /**
     * 没有关键字的记录不保存
     */
    public boolean isEmpty() {
        // A keyword of only spaces counts as empty: "  " trims to "" and returns true.
        return keyWord == null || keyWord.trim().isEmpty();
    }

    /**
     * 搜索次数累加
     */
    public void addCount(int count) {
        // Adds to the stored count: 1 plus 2 gives 3, and a negative argument lowers it.
        this.count += count;
    }
}
