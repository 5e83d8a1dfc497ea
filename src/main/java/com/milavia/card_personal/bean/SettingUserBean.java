/*
 * Carries a user's settings-page data as nine String fields, each read and written only through
 * its own getter and setter, with no checks or conversion.
 */
package com.milavia.card_personal.bean;

public class SettingUserBean {

    /**
     * Message texts and a phone number; none has a default, so each stays null until its setter
     * runs.
     */
    private String aboutMessage;
    private String customPhone;
    private String customerMessage;

    /**
     * Profile fields; setters store the given reference as is, so an empty string and null stay
     * distinct for callers.
     */
    private String headImg;
    private String imUsername;
    private String jobName;
    private String name;
    private String ruleText;

    /**
     * Kept as a String, so callers comparing ids compare text, not numbers.
     */
    private String userId;

    public String getAboutMessage() {
        return aboutMessage;
    }

    public void setAboutMessage(String aboutMessage) {
        this.aboutMessage = aboutMessage;
    }

    public String getCustomerMessage() {
        return customerMessage;
    }

    public void setCustomerMessage(String customerMessage) {
        this.customerMessage = customerMessage;
    }

    public String getCustomPhone() {
        return customPhone;
    }

    public void setCustomPhone(String customPhone) {
        this.customPhone = customPhone;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getImUsername() {
        return imUsername;
    }

    public void setImUsername(String imUsername) {
        this.imUsername = imUsername;
    }

    public String getJobName() {
        return jobName;
    }

    public void setJobName(String jobName) {
        this.jobName = jobName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRuleText() {
        return ruleText;
    }

    public void setRuleText(String ruleText) {
        this.ruleText = ruleText;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
