/*
 * Data holder for one business listing, keeping every field as the String it was given, plus three
 * derived readers. isInterest and isCollect turn the "1" flag string into a boolean, and
 * getTypeName maps the type code to one of two display labels.
 */
package com.milavia.card.index.index.bean.bean;

public class IndexBusinessItemBean {

    private String jobName;
    private String projectContent;
    private String isInterest;
    private String headImg;
    /**
     * Kept as a String, so callers must parse it before any arithmetic and handle a non-numeric
     * value themselves.
     */
    private String browseCount;
    /**
     * Latitude and longitude are Strings as well; converting them to numbers is left to the
     * caller.
     */
    private String latitude;
    private String isCollect;
    private String type;
    private String imgUrl;
    private String checkStatus;
    private String browseUserImg;
    private String createId;
    private String basicContent;
    private String name;
    private String id;
    private String labelName;
    private String placeName;
    private String longitude;

    public void setJobName(String jobName) {
        this.jobName = jobName;
    }

    public void setProjectContent(String projectContent) {
        this.projectContent = projectContent;
    }

    public void setIsInterest(String isInterest) {
        this.isInterest = isInterest;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public void setBrowseCount(String browseCount) {
        this.browseCount = browseCount;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setIsCollect(String isCollect) {
        this.isCollect = isCollect;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setCheckStatus(String checkStatus) {
        this.checkStatus = checkStatus;
    }

    public void setBrowseUserImg(String browseUserImg) {
        this.browseUserImg = browseUserImg;
    }

    public void setCreateId(String createId) {
        this.createId = createId;
    }

    public void setBasicContent(String basicContent) {
        this.basicContent = basicContent;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLabelName(String labelName) {
        this.labelName = labelName;
    }

    public void setPlaceName(String placeName) {
        this.placeName = placeName;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getJobName() {
        return jobName;
    }

    public String getProjectContent() {
        return projectContent;
    }

    /**
     * Raw flag string; isInterest below gives the boolean form.
     */
    public String getIsInterest() {
        return isInterest;
    }

    /**
     * Calls equals on the constant "1", so a null field does not throw; null, "0" or any other
     * value gives false.
     */
    public boolean isInterest() {
        return "1".equals(isInterest);
    }

    public String getHeadImg() {
        return headImg;
    }

    public String getBrowseCount() {
        return browseCount;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getIsCollect() {
        return isCollect;
    }

    /**
     * Same rule as isInterest: only the exact string "1" counts as collected, and null gives
     * false.
     */
    public boolean isCollect() {
        return "1".equals(isCollect);
    }

    public String getType() {
        return type;
    }

    /**
     * Only "1" selects 全国互助; every other value, null and "2" included, falls through to 互助动态, so a
     * new type code is shown with the second label.
     */
    public String getTypeName() {
        return "1".equals(type) ? "全国互助" : "互助动态";
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getCheckStatus() {
        return checkStatus;
    }

    public String getBrowseUserImg() {
        return browseUserImg;
    }

    public String getCreateId() {
        return createId;
    }

    public String getBasicContent() {
        return basicContent;
    }

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }

    public String getLabelName() {
        return labelName;
    }

    public String getPlaceName() {
        return placeName;
    }

    public String getLongitude() {
        return longitude;
    }
}
