/*
 * Holds one feed post: content, image URL, link text, place, creator details, a browse count and a
 * like flag. setLikeAuto flips the like flag in place and isLiked reads it as a boolean, so a
 * caller can reflect a like tap on the local item. No count in this class changes with it.
 */
package com.milavia.card.card.bean;

public class CommonDynamicBean {

    /**
     * The post id is a String, while createId is an int.
     */
    private String id;
    private String content;
    private int browseCount;
    private String imgUrl;
    private int createId;
    private String headImg;
    private String createName;
    private int isLike;//是否点赞 0：未点赞;1：已点赞
    private String jobName;
    private String placeName;
    private String createTime;
    private String linkContent;
    private String browseUserImg;


    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setJobName(String jobName) {
        this.jobName = jobName;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public void setIsLike(int isLike) {
        this.isLike = isLike;
    }

    /**
     * 1 becomes 0 and every other value becomes 1, so an unexpected 2 counts as unliked and turns
     * into liked. This leans the opposite way from the flips in CardDetailBean, which send every
     * non-zero value to 0.
     */
    public void setLikeAuto() {
        if (isLike == 1) {
            isLike = 0;
        } else {
            isLike = 1;
        }
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setBrowseCount(int browseCount) {
        this.browseCount = browseCount;
    }

    public void setBrowseUserImg(String browseUserImg) {
        this.browseUserImg = browseUserImg;
    }

    public void setCreateId(int createId) {
        this.createId = createId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPlaceName(String placeName) {
        this.placeName = placeName;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateName(String createName) {
        this.createName = createName;
    }

    public void setLinkContent(String linkContent) {
        this.linkContent = linkContent;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getJobName() {
        return jobName;
    }

    public String getHeadImg() {
        return headImg;
    }

    public int getIsLike() {
        return isLike;
    }

    /**
     * True only for exactly 1, which matches the field comment; any other value, including 2,
     * reads as not liked, in line with setLikeAuto.
     */
    public boolean isLiked() {
        return this.isLike == 1;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getBrowseCount() {
        return browseCount;
    }

    public String getBrowseUserImg() {
        return browseUserImg;
    }

    public int getCreateId() {
        return createId;
    }

    public String getId() {
        return id;
    }

    public String getPlaceName() {
        return placeName;
    }

    public String getContent() {
        return content;
    }

    public String getCreateName() {
        return createName;
    }

    public String getLinkContent() {
        return linkContent;
    }
}
