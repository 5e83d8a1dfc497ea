/*
 * Mutable holder of an id, an avatar and a name with paired accessors; it has exactly the same
 * fields as CustomCircleBean.
 */
package com.milavia.mall.common.im;

/**
 * 聚会邀请消息的内容
 */
public class CustomMeetBean {
    private int id;
    private String avatar;
    private String name;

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
}
