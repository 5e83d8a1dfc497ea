/*
 * Carries the full detail of one card: identity and contact data, location ids and names, media
 * links with their lengths, counters, and two 0/1 flags for card-holder membership and follow
 * status. Apart from plain getters and setters, two methods flip those flags in place, which lets
 * a caller mirror a follow or add action on the local object. Each flip changes only its own flag,
 * and counters such as fansCount stay as they were until a caller sets them.
 */
package com.milavia.card.card.bean;

public class CardDetailBean {

    private String accessHeadImg;


    /**
     * setAutoCardStatus flips this value and treats any value other than 0 as 1.
     */
    private int isAddCard;//名片夹：0、否，1、是；
    private int showSign;

    private int appVip;

    private int cardTypeId;

    /**
     * familiarModule, hopeModule and modules are kept as plain strings; nothing in this class
     * splits or parses them.
     */
    private String familiarModule;

    private int id;

    private String imUsername;

    private String jobName;

    private int accessCount;

    private String headImg;

    private int sex;

    private int cityAgent;

    private int countryId;

    private String countryName;

    private String companyAddress;

    private int provinceId;

    private String provinceName;

    private String cardImg;

    private int postersTypeId;


    private String modules;

    private int score;

    private String voiceIntroduce;

    private String phone;

    private String name;

    private String email;

    private String companyName;

    /**
     * company and companyName are separate fields with their own accessors; setting one does not
     * change the other.
     */
    private String company;

    /**
     * The counters are plain ints with no bounds. Nothing here changes them when isFocus or
     * isAddCard flips, so after setFollowStatusAuto a caller that shows fansCount or focusCount
     * must adjust those itself.
     */
    private int collectCount;

    private int integralCount;

    private int fansCount;

    private int focusCount;

    private String textIntroduce;

    private int cityId;

    private String cardQrcodeUrl;

    private String cityName;

    /**
     * isFocus : 关注标志，是否 已关注
     */
    private int isFocus;//1:已关注 0：未关注


    /**
     * 可帮助模块
     */

    private String hopeModule;


    /**
     * Video and voice lengths are stored apart from their URLs; setting a new videoIntroduce
     * leaves videoIntroduceLength as it was, so the two must be set together.
     */
    private int videoIntroduceLength;

    private String videoIntroduce;



    /**
     * 刚自介绍音频时长
     */
    private int voiceIntroduceLength;

    private String infoModelImgUrl;

    private String webAddress;

    /**
     * webAddress, cardDetailwebAddress, miniShareWebUrl, cardQrcodeUrl and infoModelImgUrl are
     * independent link fields; no code here builds one from another.
     */
    private String cardDetailwebAddress;

    private String miniShareWebUrl;

    public String getInfoModelImgUrl() {
        return infoModelImgUrl;
    }

    public void setInfoModelImgUrl(String infoModelImgUrl) {
        this.infoModelImgUrl = infoModelImgUrl;
    }

    public String getWebAddress() {
        return webAddress;
    }

    public void setWebAddress(String webAddress) {
        this.webAddress = webAddress;
    }

    public String getImUsername() {
        return imUsername;
    }

    public void setImUsername(String imUsername) {
        this.imUsername = imUsername;
    }


    public String getMiniShareWebUrl() {
        return miniShareWebUrl;
    }

    public void setMiniShareWebUrl(String miniShareWebUrl) {
        this.miniShareWebUrl = miniShareWebUrl;
    }

    public String getCardDetailwebAddress() {
        return cardDetailwebAddress;
    }

    public void setCardDetailwebAddress(String cardDetailwebAddress) {
        this.cardDetailwebAddress = cardDetailwebAddress;
    }

    public String getVideoIntroduce() {
        return videoIntroduce;
    }

    public void setVideoIntroduce(String videoIntroduce) {
        this.videoIntroduce = videoIntroduce;
    }

    /**
     * Flips isFocus so that 0 becomes 1 and every other value, including an unexpected 2 or -1,
     * becomes 0. Two calls starting from 0 end at 0, but starting from 2 they give 0 and then 1,
     * so the first call brings out-of-range values back to 0 or 1.
     */
    public void setFollowStatusAuto() {
        if (isFocus == 0) {
            isFocus = 1;
        } else {
            isFocus = 0;
        }
    }

    /**
     * The same flip for isAddCard: 0 goes to 1 and anything else goes to 0. It changes only this
     * field of this object; no count or other state is touched.
     */
    public void setAutoCardStatus() {
        if (isAddCard == 0) {
            isAddCard = 1;
        } else {
            isAddCard = 0;
        }
    }


    public void setCardQrcodeUrl(String cardQrcodeUrl) {
        this.cardQrcodeUrl = cardQrcodeUrl;
    }

    public String getCardQrcodeUrl() {
        return cardQrcodeUrl;
    }

    public void setHopeModule(String hopeModule) {
        this.hopeModule = hopeModule;
    }

    public String getHopeModule() {

        return hopeModule;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getCompany() {
        return company;
    }
    public void setCompany(String company) {
        this.company = company;
    }
    public void setFocusCount(int focusCount) {
        this.focusCount = focusCount;
    }

    public int getFocusCount() {
        return focusCount;
    }

    public void setFansCount(int fansCount) {
        this.fansCount = fansCount;
    }

    public int getFansCount() {
        return fansCount;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public int getCityId() {
        return cityId;
    }

    public void setCountryId(int countryId) {
        this.countryId = countryId;
    }

    public int getCountryId() {
        return countryId;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getScore() {
        return score;
    }

    /**
     * showSign has one-line accessors, and no other code in this class reads it.
     */
    public void setShowSign(int showSign){ this.showSign = showSign; }

    public int getShowSign(){ return showSign; }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCardImg(String cardImg) {
        this.cardImg = cardImg;
    }

    public String getCardImg() {
        return cardImg;
    }

    public void setAppVip(int appVip) {
        this.appVip = appVip;
    }

    public int getAppVip() {
        return appVip;
    }

    public void setCardTypeId(int cardTypeId) {
        this.cardTypeId = cardTypeId;
    }

    public int getCardTypeId() {
        return cardTypeId;
    }

    public void setFamiliarModule(String familiarModule) {
        this.familiarModule = familiarModule;
    }

    public String getFamiliarModule() {
        return familiarModule;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getEmail() {
        return email;
    }

    public void setPostersTypeId(int postersTypeId) {
        this.postersTypeId = postersTypeId;
    }

    public int getPostersTypeId() {
        return postersTypeId;
    }

    public void setJobName(String jobName) {
        this.jobName = jobName;
    }

    public String getJobName() {
        return jobName;
    }

    public void setAccessCount(int accessCount) {
        this.accessCount = accessCount;
    }

    public int getAccessCount() {
        return accessCount;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getSex() {
        return sex;
    }

    public void setCollectCount(int collectCount) {
        this.collectCount = collectCount;
    }

    public int getCollectCount() {
        return collectCount;
    }

    public void setTextIntroduce(String textIntroduce) {
        this.textIntroduce = textIntroduce;
    }

    public String getTextIntroduce() {
        return textIntroduce;
    }

    public void setIntegralCount(int integralCount) {
        this.integralCount = integralCount;
    }

    public int getIntegralCount() {
        return integralCount;
    }

    public void setProvinceId(int provinceId) {
        this.provinceId = provinceId;
    }

    public int getProvinceId() {
        return provinceId;
    }

    public void setModules(String modules) {
        this.modules = modules;
    }

    public String getModules() {
        return modules;
    }


    public void setVoiceIntroduceLength(int voiceIntroduceLength) {
        this.voiceIntroduceLength = voiceIntroduceLength;
    }

    public int getVoiceIntroduceLength() {
        return voiceIntroduceLength;
    }

    public void setVoiceIntroduce(String voiceIntroduce) {
        this.voiceIntroduce = voiceIntroduce;
    }

    public String getVoiceIntroduce() {
        return voiceIntroduce;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPhone() {
        return phone;
    }

    public void setCompanyAddress(String companyAddress) {
        this.companyAddress = companyAddress;
    }

    public String getCompanyAddress() {
        return companyAddress;
    }

    public void setAccessHeadImg(String accessHeadImg) {
        this.accessHeadImg = accessHeadImg;
    }

    public String getAccessHeadImg() {
        return accessHeadImg;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setCityAgent(int cityAgent) {
        this.cityAgent = cityAgent;
    }

    public int getCityAgent() {
        return cityAgent;
    }

    public void setVideoIntroduceLength(int videoIntroduceLength) {
        this.videoIntroduceLength = videoIntroduceLength;
    }

    /**
     * Returns the raw int. Per the field comment 1 means followed, and after any call to
     * setFollowStatusAuto the value is 0 or 1.
     */
    public int getIsFocus() {
        return isFocus;
    }

    public void setIsFocus(int isFocus) {
        this.isFocus = isFocus;
    }

    public int getVideoIntroduceLength() {
        return videoIntroduceLength;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public String getCountryName() {
        return countryName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getProvinceName() {
        return provinceName;
    }

    /**
     * Read back after setAutoCardStatus, this is 0 or 1 whatever was set before.
     */
    public int getIsAddCard() {
        return isAddCard;
    }

    public void setIsAddCard(int isAddCard) {
        this.isAddCard = isAddCard;
    }
}
