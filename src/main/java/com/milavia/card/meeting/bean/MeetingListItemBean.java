/*
 * Holds one entry of a meeting list, with its status as a string code and a helper that turns that
 * code into a display label.
 */
package com.milavia.card.meeting.bean;

public class MeetingListItemBean {

    private String id;//id
    private String name;//会议名称
    private String imgUrl;//会议图片
    private String meetTime;//会议时间
    private String placeName;//会议地点
    /**
     * Kept as a string, so comparisons must use string codes such as "0" rather than ints.
     */
    private String meetStatus;//会议状态  0 刚创建会议
    /**
     * An int here, unlike the string status; the codes match MeetingDetailBean.joinSign.
     */
    private int joinSign;//是否申请加入群聊;0未申请;1-申请


    public int getJoinSign() {
        return joinSign;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setJoinSign(int joinSign) {
        this.joinSign = joinSign;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setMeetTime(String meetTime) {
        this.meetTime = meetTime;
    }

    public void setPlaceName(String placeName) {
        this.placeName = placeName;
    }

    public void setMeetStatus(String meetStatus) {
        this.meetStatus = meetStatus;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getMeetTime() {
        return meetTime;
    }

    public String getPlaceName() {
        return placeName;
    }

    public String getMeetStatus() {
        return meetStatus;
    }


    /**
     * Maps "0", "1", "2", "4" and "5" to their labels. Any other value, including "3" or null,
     * gives "未知". Calling equals on the literal means a null meetStatus does not throw.
     */
    public String getMeetStatusName() {
        if ("0".equals(meetStatus)) {
            return "未开始";
        } else if ("1".equals(meetStatus)) {
            return "进行中";
        } else if ("2".equals(meetStatus)) {
            return "已结束";
        }  else if ("4".equals(meetStatus)) {
            return "审核中";
        } else if ("5".equals(meetStatus)) {
            return "未通过";
        } else {
            return "未知";
        }
    }

}
