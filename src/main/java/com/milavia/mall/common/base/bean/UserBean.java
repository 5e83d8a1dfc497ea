/*
 * Plain mutable holder for a user's profile and account data. Every field is private and reached
 * only through a matching getter and setter. There is no validation and no derived value: each
 * getter returns exactly what its setter last stored, or the Java default when it was never set.
 */
package com.milavia.mall.common.base.bean;

/**
 * 用户信息
 */
public class UserBean {
    /**
     * Starts at 0. Nothing here clamps it to a percentage range, so any int that is set is
     * returned unchanged.
     */
    private int cardPercentage;//个人名片完成度
    private int accessCount;
    private String accessHeadImg;
    /**
     * Stored as a plain int, 0 until set; this class defines no constants for its values.
     */
    private int appVip;
    private String cardImg;//个人名片
    private String cardQrcodeUrl;// 名片二维码地址
    private int cardTypeId;//名片类型
    /**
     * Kept as an int rather than a boolean, and nothing here limits which values it may take.
     */
    private int cityAgent;//城市合伙人
    /**
     * Stored apart from id, and this class does nothing to keep the two consistent.
     */
    private int cityAgentUserId;// 城市合伙人关联的用户id
    private int cityId;
    private String cityName;
    private int collectCount;
    private String company;
    private String companyAddress;
    private int countryId;
    private String countryName;
    private String email;
    /**
     * familiarModule, hopeModule and modules are free strings; any list format inside them is up
     * to whoever sets them.
     */
    private String familiarModule;// 熟悉模块
    private int fansCount;
    private int focusCount;
    private String headImg;
    private String hopeModule;
    /**
     * Defaults to 0 when never set, so an unset id and an id of 0 look the same through getId.
     */
    private int id;
    /**
     * imPassword and imUsername are held as ordinary String fields, the same as every other field,
     * and the getters hand back the stored reference.
     */
    private String imPassword;// IM密码
    private String imUsername;// IM用户名
    private String infoModelImgUrl;// 个人信息模板预览图
    private int integralCount;
    private String jobName;
    private int meetingScoreCount;
    private String modules;
    private String name;
    private String phone;
    private int postersTypeId;
    private int provinceId;
    private String provinceName;
    private int roleId;
    private String roleName;
    private int score;
    /**
     * Stored as given, 0 until set; no value mapping is defined here.
     */
    private int sex;
    private String textIntroduce;
    /**
     * null until setToken is called. getToken performs no check before returning the value.
     */
    private String token;
    private String videoIntroduce;
    /**
     * The unit of this length is not defined in this class; the int is stored and returned as
     * given. The same holds for voiceIntroduceLength.
     */
    private int videoIntroduceLength;// 视频长度
    private String voiceIntroduce;
    private int voiceIntroduceLength;// 音频长度
    private String wxOpenid;
    private String wxUnionid;

    /**
     * Declared apart from the other fields, with its accessors placed after the constructor. Like
     * every int field, it starts at 0.
     */
    private int signStatus;// 签到状态

    public void setCardPercentage(int cardPercentage) {
        this.cardPercentage = cardPercentage;
    }

    public int getCardPercentage() {
        return cardPercentage;
    }

    public void setAccessCount(int accessCount) {
        this.accessCount = accessCount;
    }

    public int getAccessCount() {
        return accessCount;
    }

    public void setAccessHeadImg(String accessHeadImg) {
        this.accessHeadImg = accessHeadImg;
    }

    public String getAccessHeadImg() {
        return accessHeadImg;
    }

    public void setAppVip(int appVip) {
        this.appVip = appVip;
    }

    public int getAppVip() {
        return appVip;
    }

    public void setCardImg(String cardImg) {
        this.cardImg = cardImg;
    }

    public String getCardImg() {
        return cardImg;
    }

    public void setCardQrcodeUrl(String cardQrcodeUrl) {
        this.cardQrcodeUrl = cardQrcodeUrl;
    }

    public String getCardQrcodeUrl() {
        return cardQrcodeUrl;
    }

    public void setCardTypeId(int cardTypeId) {
        this.cardTypeId = cardTypeId;
    }

    public int getCardTypeId() {
        return cardTypeId;
    }

    public void setCityAgent(int cityAgent) {
        this.cityAgent = cityAgent;
    }

    public int getCityAgent() {
        return cityAgent;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public int getCityId() {
        return cityId;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCollectCount(int collectCount) {
        this.collectCount = collectCount;
    }

    public int getCollectCount() {
        return collectCount;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getCompany() {
        return company;
    }

    public void setCompanyAddress(String companyAddress) {
        this.companyAddress = companyAddress;
    }

    public String getCompanyAddress() {
        return companyAddress;
    }

    public void setCountryId(int countryId) {
        this.countryId = countryId;
    }

    public int getCountryId() {
        return countryId;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public String getCountryName() {
        return countryName;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getEmail() {
        return email;
    }

    public void setFamiliarModule(String familiarModule) {
        this.familiarModule = familiarModule;
    }

    public String getFamiliarModule() {
        return familiarModule;
    }

    public void setFansCount(int fansCount) {
        this.fansCount = fansCount;
    }

    public int getFansCount() {
        return fansCount;
    }

    public void setFocusCount(int focusCount) {
        this.focusCount = focusCount;
    }

    public int getFocusCount() {
        return focusCount;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHopeModule(String hopeModule) {
        this.hopeModule = hopeModule;
    }

    public String getHopeModule() {
        return hopeModule;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setImPassword(String imPassword) {
        this.imPassword = imPassword;
    }

    public String getImPassword() {
        return imPassword;
    }

    public void setImUsername(String imUsername) {
        this.imUsername = imUsername;
    }

    public String getImUsername() {
        return imUsername;
    }

    public void setIntegralCount(int integralCount) {
        this.integralCount = integralCount;
    }

    public int getIntegralCount() {
        return integralCount;
    }

    public void setJobName(String jobName) {
        this.jobName = jobName;
    }

    public String getJobName() {
        return jobName;
    }

    public void setModules(String modules) {
        this.modules = modules;
    }

    public String getModules() {
        return modules;
    }

    /**
     * Like every setter here, this does no null check or trimming; for example, setName(null)
     * simply makes getName return null.
     */
    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPhone() {
        return phone;
    }

    public void setPostersTypeId(int postersTypeId) {
        this.postersTypeId = postersTypeId;
    }

    public int getPostersTypeId() {
        return postersTypeId;
    }

    public void setProvinceId(int provinceId) {
        this.provinceId = provinceId;
    }

    public int getProvinceId() {
        return provinceId;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setRoleId(int roleId) {
        this.roleId = roleId;
    }

    public int getRoleId() {
        return roleId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getScore() {
        return score;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getSex() {
        return sex;
    }

    public void setTextIntroduce(String textIntroduce) {
        this.textIntroduce = textIntroduce;
    }

    public String getTextIntroduce() {
        return textIntroduce;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }

    public void setVideoIntroduce(String videoIntroduce) {
        this.videoIntroduce = videoIntroduce;
    }

    public String getVideoIntroduce() {
        return videoIntroduce;
    }

    public void setVideoIntroduceLength(int videoIntroduceLength) {
        this.videoIntroduceLength = videoIntroduceLength;
    }

    public int getVideoIntroduceLength() {
        return videoIntroduceLength;
    }

    public void setVoiceIntroduce(String voiceIntroduce) {
        this.voiceIntroduce = voiceIntroduce;
    }

    public String getVoiceIntroduce() {
        return voiceIntroduce;
    }

    public void setVoiceIntroduceLength(int voiceIntroduceLength) {
        this.voiceIntroduceLength = voiceIntroduceLength;
    }

    public int getVoiceIntroduceLength() {
        return voiceIntroduceLength;
    }

    public void setWxOpenid(String wxOpenid) {
        this.wxOpenid = wxOpenid;
    }

    public String getWxOpenid() {
        return wxOpenid;
    }

    public void setWxUnionid(String wxUnionid) {
        this.wxUnionid = wxUnionid;
    }

    public String getWxUnionid() {
        return wxUnionid;
    }

    /**
     * This is the only constructor and it does nothing. A new instance therefore starts with every
     * int at 0 and every String null, and is filled only through the setters.
     */
    public UserBean() {

    }

    /**
     * The accessors of meetingScoreCount, signStatus, infoModelImgUrl and cityAgentUserId sit
     * after the constructor rather than beside the others, but they behave the same way.
     */
    public int getMeetingScoreCount() {
        return meetingScoreCount;
    }

    public void setMeetingScoreCount(int meetingScoreCount) {
        this.meetingScoreCount = meetingScoreCount;
    }

    public int getSignStatus() {
        return signStatus;
    }

    public void setSignStatus(int signStatus) {
        this.signStatus = signStatus;
    }

    public String getInfoModelImgUrl() {
        return infoModelImgUrl;
    }

    public void setInfoModelImgUrl(String infoModelImgUrl) {
        this.infoModelImgUrl = infoModelImgUrl;
    }

    public int getCityAgentUserId() {
        return cityAgentUserId;
    }

    public void setCityAgentUserId(int cityAgentUserId) {
        this.cityAgentUserId = cityAgentUserId;
    }
}
