/*
 * Plain mutable holder for a card message: a numeric id and the avatar, name, company and describe
 * strings, each read and written through a paired getter and setter. Every field starts as 0 or
 * null until it is set.
 */
package com.milavia.mall.common.im;

/**
 * 名片消息的内容：发送人的名片
 */
public class CustomCardBean {
    private int id;
    private String avatar;
    private String name;
    private String company;
    private String describe;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }
}
