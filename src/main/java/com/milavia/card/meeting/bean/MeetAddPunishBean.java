/*
 * Collects the fields of a penalty request and turns them into a parameter map with build().
 */
package com.milavia.card.meeting.bean;

import java.util.TreeMap;

public class MeetAddPunishBean {

    private String userIds;
    private String remark;
    private String integral;

    /**
     * One map instance is reused, so every build() call overwrites the same three keys and returns
     * the same object. As a TreeMap, it orders keys alphabetically (integral, remark, userIds),
     * and null fields are stored as null values.
     */
    private final TreeMap<String,Object> parameter=new TreeMap<>();

    public TreeMap<String,Object> build(){
        parameter.put("userIds",userIds);
        parameter.put("remark",remark);
        parameter.put("integral",integral);
        return parameter;
    }

    public void setUserIds(String userIds) {
        this.userIds = userIds;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setIntegral(String integral) {
        this.integral = integral;
    }

    public String getUserIds() {
        return userIds;
    }

    public String getRemark() {
        return remark;
    }

    public String getIntegral() {
        return integral;
    }
}
