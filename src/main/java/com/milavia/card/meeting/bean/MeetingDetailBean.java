/*
 * Holds the full detail of one meeting: region ids and names, status codes, sign-in and other
 * integral settings, the image and time strings, and the group id. There is no logic here; every
 * status is kept as a raw code, and time values stay as unparsed strings.
 */
package com.milavia.card.meeting.bean;

public class MeetingDetailBean {

    /**
     * The three region ids are longs, while the meeting id and user id below are ints.
     */
    private long cityId;
    private long provinceId;
    private long countyId;
    private int id;//会议id
    private int signIn;//签到状态;0-未签到;1-已签到
    private int signInIntegral;//签到积分
    private int otherIntegral;//其他积分
    private int meetUser;//入会用户id
    private int people;//参会人数
    private int peopleTotal;//应到会人数
    /**
     * Uses the same codes that MeetingListItemBean.getMeetStatusName maps to labels, except that
     * here the code is an int and there it is a string.
     */
    private int meetStatus;//会议状态;0-未开始;1-进行中;2-已结束;4-审核中;5-未通过
    private int meetAward;
    private int qrcodeUrl;
    /**
     * The comment lists only 0 and 1; this class enforces no range.
     */
    private int otherIntegralStatus;//校验状态  0-无需校验  1-验证
    private int signInStatus;
    /**
     * Held separately from signInIntegral and otherIntegral; no total is computed from them here.
     */
    private int integralTotal;//基础总积分
    /**
     * Carries the same codes as MeetingListItemBean.joinSign.
     */
    private int joinSign;//是否申请加入群聊;0未申请;1-申请
    private int meetUserInviteStatus;
    private int meetUserRemoveStatus;

    private String name;//会议标题
    private String placeName;//会议地址名字
    private String groupId;

    private String imgUrl;//会议图片
    /**
     * The entered value is stored as text, apart from the int signInIntegral; no conversion
     * between the two happens in this class.
     */
    private String signInValue;//签到积分输入值
    /**
     * Text input kept apart from the int otherIntegral, in the same way as signInValue.
     */
    private String otherIntegralValue;//其他积分输入值
    /**
     * Stored as a plain string; any formatting or comparison with meetExpirationTime is left to
     * callers.
     */
    private String meetTime;//会议时间
    private String meetInstruction;//会议说明
    private String cityName;
    private String countyName;
    private String provinceName;
    private String meetExpirationTime;

    public int getOtherIntegralStatus() {
        return otherIntegralStatus;
    }

    public void setOtherIntegralStatus(int otherIntegralStatus) {
        this.otherIntegralStatus = otherIntegralStatus;
    }

    public int getMeetUserInviteStatus() {
        return meetUserInviteStatus;
    }

    public void setMeetUserInviteStatus(int meetUserInviteStatus) {
        this.meetUserInviteStatus = meetUserInviteStatus;
    }

    public int getSignInIntegral() {
        return signInIntegral;
    }

    public void setSignInIntegral(int signInIntegral) {
        this.signInIntegral = signInIntegral;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getMeetExpirationTime() {
        return meetExpirationTime;
    }

    public void setMeetExpirationTime(String meetExpirationTime) {
        this.meetExpirationTime = meetExpirationTime;
    }

    public long getCityId() {
        return cityId;
    }

    public void setCityId(long cityId) {
        this.cityId = cityId;
    }

    public int getMeetUserRemoveStatus() {
        return meetUserRemoveStatus;
    }

    public void setMeetUserRemoveStatus(int meetUserRemoveStatus) {
        this.meetUserRemoveStatus = meetUserRemoveStatus;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public long getCountyId() {
        return countyId;
    }

    public void setCountyId(long countyId) {
        this.countyId = countyId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getMeetAward() {
        return meetAward;
    }

    public void setMeetAward(int meetAward) {
        this.meetAward = meetAward;
    }

    public String getCountyName() {
        return countyName;
    }

    public void setCountyName(String countyName) {
        this.countyName = countyName;
    }

    public int getQrcodeUrl() {
        return qrcodeUrl;
    }

    public void setQrcodeUrl(int qrcodeUrl) {
        this.qrcodeUrl = qrcodeUrl;
    }

    public int getOtherIntegral() {
        return otherIntegral;
    }

    public void setOtherIntegral(int otherIntegral) {
        this.otherIntegral = otherIntegral;
    }

    public String getSignInValue() {
        return signInValue;
    }

    public void setSignInValue(String signInValue) {
        this.signInValue = signInValue;
    }

    public String getOtherIntegralValue() {
        return otherIntegralValue;
    }

    public void setOtherIntegralValue(String otherIntegralValue) {
        this.otherIntegralValue = otherIntegralValue;
    }

    public int getMeetUser() {
        return meetUser;
    }

    public void setMeetUser(int meetUser) {
        this.meetUser = meetUser;
    }

    public String getMeetTime() {
        return meetTime;
    }

    public void setMeetTime(String meetTime) {
        this.meetTime = meetTime;
    }

    public int getPeople() {
        return people;
    }

    public void setPeople(int people) {
        this.people = people;
    }

    public long getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(long provinceId) {
        this.provinceId = provinceId;
    }

    public int getIntegralTotal() {
        return integralTotal;
    }

    public void setIntegralTotal(int integralTotal) {
        this.integralTotal = integralTotal;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public int getPeopleTotal() {
        return peopleTotal;
    }

    public void setPeopleTotal(int peopleTotal) {
        this.peopleTotal = peopleTotal;
    }

    public int getSignInStatus() {
        return signInStatus;
    }

    public void setSignInStatus(int signInStatus) {
        this.signInStatus = signInStatus;
    }

    public int getSignIn() {
        return signIn;
    }

    public void setSignIn(int signIn) {
        this.signIn = signIn;
    }

    public String getMeetInstruction() {
        return meetInstruction;
    }

    public void setMeetInstruction(String meetInstruction) {
        this.meetInstruction = meetInstruction;
    }

    public int getMeetStatus() {
        return meetStatus;
    }

    public void setMeetStatus(int meetStatus) {
        this.meetStatus = meetStatus;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getPlaceName() {
        return placeName;
    }

    public void setPlaceName(String placeName) {
        this.placeName = placeName;
    }

    public int getJoinSign() {
        return joinSign;
    }

    public void setJoinSign(int joinSign) {
        this.joinSign = joinSign;
    }
}
