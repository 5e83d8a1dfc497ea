/*
 * Holds one personal-page tool entry as an id, an int resource and a title, each set and read
 * through plain accessors.
 */
package com.milavia.card_personal.bean;

public class PersonalMainToolBean {

    public void setId(String id) {
        this.id = id;
    }

    private String id;
    /**
     * An int, so it reads 0 until setRes is called.
     */
    private int res;
    private String title;

    public void setRes(int res) {
        this.res = res;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getId() {
        return id;
    }

    public int getRes() {
        return res;
    }

    public String getTitle() {
        return title;
    }

}
