/*
 * Serializable circle bean, built either empty or straight from a fastjson object, with a getter
 * and setter for every field. Because it is Serializable, a whole circle can be put into an intent
 * extra.
 */
package com.milavia.card_im.bean;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

/**
 * A circle as the circle lists return it; isJoin is 1 once the user is in it.
 */
public class CircleBean implements Serializable {
    private int id;
    private int groupId;
    private String name;
    private String headImg;
    private String groupLabel;
    private String qrcodeUrl;
    private int isJoin;

    /**
     * The no-argument constructor leaves the ints at 0 and the strings null, for code that fills
     * the bean through setters.
     */
    public CircleBean() {
    }

    /**
     * getIntValue yields 0 for a missing key, so an absent id, groupId or isJoin reads as 0;
     * getString yields null for absent text fields.
     */
    public CircleBean(JSONObject json) {
        id = json.getIntValue("id");
        groupId = json.getIntValue("groupId");
        name = json.getString("name");
        headImg = json.getString("headImg");
        groupLabel = json.getString("groupLabel");
        qrcodeUrl = json.getString("qrcodeUrl");
        isJoin = json.getIntValue("isJoin");
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getGroupLabel() {
        return groupLabel;
    }

    public void setGroupLabel(String groupLabel) {
        this.groupLabel = groupLabel;
    }

    public String getQrcodeUrl() {
        return qrcodeUrl;
    }

    public void setQrcodeUrl(String qrcodeUrl) {
        this.qrcodeUrl = qrcodeUrl;
    }

    public int getIsJoin() {
        return isJoin;
    }

    public void setIsJoin(int isJoin) {
        this.isJoin = isJoin;
    }
}
