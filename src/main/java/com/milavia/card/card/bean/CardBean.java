/*
 * Holds one card row's data for CardListAdapter, such as head image, alias and name, job, company,
 * location, contact and flag fields, each reached through a plain getter and setter with no checks
 * or derived values.
 */
package com.milavia.card.card.bean;

import com.milavia.mall.common.base.BaseBean;

public class CardBean extends BaseBean {

    public CardBean() {
        // Passes 1 to BaseBean; 1 is also the type CardListAdapter registers for its full card
        // layout and the only case its convert fills with data.
        super(1);
    }

    /**
     * When this is null or empty, the adapter shows name instead, so clearing the alias brings
     * back the real name on the next bind.
     */
    private String alias;   //备注姓名
    private String name;
    private String provinceName;
    /**
     * The adapter loads this into MyImageView with a centre crop and a circle transformation.
     */
    private String headImg;  //头像
    /**
     * The int fields default to 0 when never set, so an unset flag reads the same as an explicit
     * 0.
     */
    private int sex;
    private int status;
    private int isRead;
    private String jobName;
    private int createType;
    private int cityId;
    private int provinceId;
    private int countryId;
    private String cityName;

    private int isAddCard;   //是否是名片夹用户
    private String createTime;
    private String phone;
    private int appVip;
    /**
     * Shown as is in the row's company line; unlike name, the adapter applies no fallback here.
     */
    private String company;
    private String countryName;

    /**
     * The adapter turns this into a string for the row click listener, so an unset id yields "0".
     */
    private int id;  //用户编号



    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setJobName(String jobName) {
        this.jobName = jobName;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public void setCreateType(int createType) {
        this.createType = createType;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public void setProvinceId(int provinceId) {
        this.provinceId = provinceId;
    }

    public void setCountryId(int countryId) {
        this.countryId = countryId;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setIsAddCard(int isAddCard) {
        this.isAddCard = isAddCard;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setAppVip(int appVip) {
        this.appVip = appVip;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getAlias() {
        return alias;
    }

    public String getJobName() {
        return jobName;
    }

    public String getHeadImg() {
        return headImg;
    }

    public int getSex() {
        return sex;
    }

    public int getIsRead() {
        return isRead;
    }

    public int getCreateType() {
        return createType;
    }

    public int getCityId() {
        return cityId;
    }

    public int getProvinceId() {
        return provinceId;
    }

    public int getCountryId() {
        return countryId;
    }

    public String getCityName() {
        return cityName;
    }

    public int getIsAddCard() {
        return isAddCard;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getPhone() {
        return phone;
    }

    public int getAppVip() {
        return appVip;
    }

    public String getName() {
        return name;
    }

    public String getCompany() {
        return company;
    }

    public String getCountryName() {
        return countryName;
    }

    public int getId() {
        return id;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
