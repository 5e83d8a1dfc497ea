/*
 * Data holder for a user's card profile: identity, contact details, location names and ids, text,
 * voice and video introductions, and social counters. Ids and names are mostly Strings, while
 * counters and flags such as appVip, isFocus and cityAgent are ints, so an unset int reads as 0.
 * Every field has a plain getter and setter, and the class adds no derived values or checks.
 */
package com.milavia.card.index.index.bean.bean;

public class IndexResBean {

    /**
     * The visit count is a String, unlike the int counters further down, so it must be parsed
     * before any arithmetic.
     */
    private String accessCount;
    /**
     * A single String; the class neither splits nor validates it.
     */
    private String accessHeadImg;
    /**
     * An int flag for which the class defines no named values, so its meaning is set by the code
     * that reads it.
     */
    private int appVip;
    private String cardImg;
    private String cardQrcodeUrl;
    private String cardTypeId;
    private String cityId;
    private String cityName;
    private String company;
    private String companyAddress;
    /**
     * companyId is an int, while cityId, provinceId and countryId are Strings, so comparing ids
     * across these fields needs a conversion.
     */
    private int companyId;
    private String companyName;
    private String countryId;
    private String countryName;
    private String email;
    private String familiarModule;
    private String headImg;
    private String hopeModule;
    /**
     * Numeric id that reads 0 when it was never set, which a caller cannot tell apart from a real
     * 0.
     */
    private int id;
    private String imUsername;
    private String jobName;
    /**
     * modules, familiarModule and hopeModule each hold one String as received, and none of them is
     * parsed here.
     */
    private String modules;
    private String name;
    private String phone;
    private String postersTypeId;
    private String provinceId;
    private String provinceName;
    private int roleId;
    /**
     * sex, status and roleId are ints with no named values in this class.
     */
    private int sex;
    private int status;
    private String textIntroduce;
    private String type;
    /**
     * videoIntroduce and voiceIntroduce each pair with an int length field further down; their
     * setters are separate, so changing one leaves its length as it was.
     */
    private String videoIntroduce;
    private String voiceIntroduce;
    private int fansCount;
    private int focusCount;
    private int collectCount;
    private int integralCount;
    /**
     * Both lengths are ints that read 0 when unset, the same value as an empty recording.
     */
    private int voiceIntroduceLength;
    private int videoIntroduceLength;
    /**
     * isFocus is an int with no boolean helper, unlike the isX readers in the other beans, so
     * callers compare the number themselves.
     */
    private int isFocus;
    private int cityAgent;

    /**
     * The setters and getters below copy values or references only; nothing is validated, trimmed
     * or null-checked.
     */
    public void setAccessCount(String accessCount) {
        this.accessCount = accessCount;
    }

    public void setAccessHeadImg(String accessHeadImg) {
        this.accessHeadImg = accessHeadImg;
    }

    public void setAppVip(int appVip) {
        this.appVip = appVip;
    }

    public void setCardImg(String cardImg) {
        this.cardImg = cardImg;
    }

    public void setCardQrcodeUrl(String cardQrcodeUrl) {
        this.cardQrcodeUrl = cardQrcodeUrl;
    }

    public void setCardTypeId(String cardTypeId) {
        this.cardTypeId = cardTypeId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public void setCompanyAddress(String companyAddress) {
        this.companyAddress = companyAddress;
    }

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setCountryId(String countryId) {
        this.countryId = countryId;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFamiliarModule(String familiarModule) {
        this.familiarModule = familiarModule;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public void setHopeModule(String hopeModule) {
        this.hopeModule = hopeModule;
    }

    /**
     * Takes an int, so an id held as a String elsewhere must be converted before this call.
     */
    public void setId(int id) {
        this.id = id;
    }

    public void setImUsername(String imUsername) {
        this.imUsername = imUsername;
    }

    public void setJobName(String jobName) {
        this.jobName = jobName;
    }

    public void setModules(String modules) {
        this.modules = modules;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPostersTypeId(String postersTypeId) {
        this.postersTypeId = postersTypeId;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public void setRoleId(int roleId) {
        this.roleId = roleId;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTextIntroduce(String textIntroduce) {
        this.textIntroduce = textIntroduce;
    }

    public void setVideoIntroduce(String videoIntroduce) {
        this.videoIntroduce = videoIntroduce;
    }

    public void setVoiceIntroduce(String voiceIntroduce) {
        this.voiceIntroduce = voiceIntroduce;
    }

    public String getAccessCount() {
        return accessCount;
    }

    public String getAccessHeadImg() {
        return accessHeadImg;
    }

    /**
     * Returns the raw int flag; callers decide which values count as VIP.
     */
    public int getAppVip() {
        return appVip;
    }

    public String getCardImg() {
        return cardImg;
    }

    public String getCardQrcodeUrl() {
        return cardQrcodeUrl;
    }

    public String getCardTypeId() {
        return cardTypeId;
    }

    public String getCityId() {
        return cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public String getCompany() {
        return company;
    }

    public String getCompanyAddress() {
        return companyAddress;
    }

    public int getCompanyId() {
        return companyId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getCountryId() {
        return countryId;
    }

    public String getCountryName() {
        return countryName;
    }

    public String getEmail() {
        return email;
    }

    public String getFamiliarModule() {
        return familiarModule;
    }

    public String getHeadImg() {
        return headImg;
    }

    public String getHopeModule() {
        return hopeModule;
    }

    public int getId() {
        return id;
    }

    public String getImUsername() {
        return imUsername;
    }

    public String getJobName() {
        return jobName;
    }

    public String getModules() {
        return modules;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getPostersTypeId() {
        return postersTypeId;
    }

    public String getProvinceId() {
        return provinceId;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public int getRoleId() {
        return roleId;
    }

    public int getSex() {
        return sex;
    }

    public int getStatus() {
        return status;
    }

    public String getTextIntroduce() {
        return textIntroduce;
    }

    public String getVideoIntroduce() {
        return videoIntroduce;
    }

    public String getVoiceIntroduce() {
        return voiceIntroduce;
    }

    /**
     * From here on each getter sits beside its setter, unlike the grouped accessors above; their
     * behavior is the same.
     */
    public int getFocusCount() {
        return focusCount;
    }

    public void setFocusCount(int focusCount) {
        this.focusCount = focusCount;
    }

    public int getFansCount() {
        return fansCount;
    }

    public void setFansCount(int fansCount) {
        this.fansCount = fansCount;
    }

    /**
     * type is a String here, whereas most other codes in this class are ints.
     */
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getCollectCount() {
        return collectCount;
    }

    public void setCollectCount(int collectCount) {
        this.collectCount = collectCount;
    }

    public int getIntegralCount() {
        return integralCount;
    }

    public void setIntegralCount(int integralCount) {
        this.integralCount = integralCount;
    }

    public int getVoiceIntroduceLength() {
        return voiceIntroduceLength;
    }

    public void setVoiceIntroduceLength(int voiceIntroduceLength) {
        this.voiceIntroduceLength = voiceIntroduceLength;
    }

    public int getIsFocus() {
        return isFocus;
    }

    /**
     * Stores whatever int it is given, with no range check.
     */
    public void setIsFocus(int isFocus) {
        this.isFocus = isFocus;
    }

    public int getCityAgent() {
        return cityAgent;
    }

    public void setCityAgent(int cityAgent) {
        this.cityAgent = cityAgent;
    }

    public int getVideoIntroduceLength() {
        return videoIntroduceLength;
    }

    public void setVideoIntroduceLength(int videoIntroduceLength) {
        this.videoIntroduceLength = videoIntroduceLength;
    }
}
