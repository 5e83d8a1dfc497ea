/*
 * Holds one VIP opening record linking three people (an agent, a child agent and the user who
 * opened) with the income and open type, all as Strings. Beyond plain accessors, getOpenTypeName
 * turns openType into a display label.
 */
package com.milavia.card_personal.bean.agent;

public class VipRecordBean {

    /**
     * Agent fields; the child-agent and opening-user groups below repeat the same head image, id
     * and name pattern, and each field is set independently.
     */
    private String agentUserHeadImg;
    private String agentUserId;
    private String agentUserName;
    private String childAgentMainId;
    private String childAgentUserHeadImg;
    private String childAgentUserId;
    private String childAgentUserName;
    /**
     * Stored as raw text; nothing here parses or formats the time.
     */
    private String createTime;
    /**
     * Unlike TuiGuangRecordBean, this record keeps only this one price part, so no joined money
     * string is built here.
     */
    private String incomePriceY;
    private String incomeRemark;
    private String incomeType;
    /**
     * Read by getOpenTypeName to pick the label.
     */
    private String openType;
    private String openUserHeadImg;
    private String openUserId;
    private String openUserIdName;

    /**
     * Setters assign without checks, so a record can hold any mix of filled and null fields.
     */
    public void setAgentUserHeadImg(String agentUserHeadImg) {
        this.agentUserHeadImg = agentUserHeadImg;
    }

    public void setAgentUserId(String agentUserId) {
        this.agentUserId = agentUserId;
    }

    public void setAgentUserName(String agentUserName) {
        this.agentUserName = agentUserName;
    }

    public void setChildAgentMainId(String childAgentMainId) {
        this.childAgentMainId = childAgentMainId;
    }

    public void setChildAgentUserHeadImg(String childAgentUserHeadImg) {
        this.childAgentUserHeadImg = childAgentUserHeadImg;
    }

    public void setChildAgentUserId(String childAgentUserId) {
        this.childAgentUserId = childAgentUserId;
    }

    public void setChildAgentUserName(String childAgentUserName) {
        this.childAgentUserName = childAgentUserName;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setIncomePriceY(String incomePriceY) {
        this.incomePriceY = incomePriceY;
    }

    public void setIncomeRemark(String incomeRemark) {
        this.incomeRemark = incomeRemark;
    }

    public void setIncomeType(String incomeType) {
        this.incomeType = incomeType;
    }

    public void setOpenType(String openType) {
        this.openType = openType;
    }

    public void setOpenUserHeadImg(String openUserHeadImg) {
        this.openUserHeadImg = openUserHeadImg;
    }

    public void setOpenUserId(String openUserId) {
        this.openUserId = openUserId;
    }

    public void setOpenUserIdName(String openUserIdName) {
        this.openUserIdName = openUserIdName;
    }

    public String getAgentUserHeadImg() {
        return agentUserHeadImg;
    }

    public String getAgentUserId() {
        return agentUserId;
    }

    public String getAgentUserName() {
        return agentUserName;
    }

    public String getChildAgentMainId() {
        return childAgentMainId;
    }

    public String getChildAgentUserHeadImg() {
        return childAgentUserHeadImg;
    }

    public String getChildAgentUserId() {
        return childAgentUserId;
    }

    public String getChildAgentUserName() {
        return childAgentUserName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getIncomePriceY() {
        return incomePriceY;
    }

    public String getIncomeRemark() {
        return incomeRemark;
    }

    public String getIncomeType() {
        return incomeType;
    }

    public String getOpenType() {
        return openType;
    }

    public String getOpenUserHeadImg() {
        return openUserHeadImg;
    }

    public String getOpenUserId() {
        return openUserId;
    }

    public String getOpenUserIdName() {
        return openUserIdName;
    }

    /**
     * openType的VIP名称
     */
    public String getOpenTypeName() {

        // Only "2" and "4" get their own labels; each check calls equals on the literal, so a null
        // openType does not throw.
        if ("2".equals(openType)) {
            return "名片VIP";
        }
        if ("4".equals(openType)) {
            return "圈层VIP";
        }
        // Every other value, including "3", null or an unknown code, yields the gold label, while
        // TuiGuangRecordBean falls back to a plain "VIP" instead.
        return "黄金VIP";
    }
}
