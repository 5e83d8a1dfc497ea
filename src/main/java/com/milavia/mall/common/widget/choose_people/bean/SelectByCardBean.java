/*
 * Holds one card entry of the invite list; the presenter fills it from JSON with fastjson, and the
 * adapter reads its photo, name, company and check flag. toJSONObject exports a subset of ten
 * fields for the selected cards, while the location, read state, creation and card-adding fields
 * stay internal. The check flag used by the list comes from its base type.
 */
package com.milavia.mall.common.widget.choose_people.bean;

import com.alibaba.fastjson.JSONObject;
import com.milavia.mall.common.base.BaseBean;

public class SelectByCardBean extends BaseBean {

    private String jobName;
    private String headImg;
    /**
     * Int fields that the JSON never sets keep the Java default of 0, so 0 cannot be told apart
     * from a missing value.
     */
    private int sex;
    private int isRead;
    private int createType;
    private int cityId;
    private int provinceId;
    private int countryId;
    private String cityName;
    private int isAddCard;
    private String createTime;
    private String phone;
    private int appVip;
    private String name;
    private String company;
    private String countryName;
    private int id;
    private String provinceName;
    private int status;
    private String imUsername;

    /**
     * Exports only id, name, headImg, jobName, company, sex, phone, appVip, status and imUsername;
     * a null string field is put as null, and the location and creation fields are left out.
     */
    public JSONObject toJSONObject() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("id", id);
        jsonObject.put("name", name);
        jsonObject.put("headImg", headImg);
        jsonObject.put("jobName", jobName);
        jsonObject.put("company", company);
        jsonObject.put("sex", sex);
        jsonObject.put("phone", phone);
        jsonObject.put("appVip", appVip);
        jsonObject.put("status", status);
        jsonObject.put("imUsername", imUsername);
        return jsonObject;
    }

    /**
     * fastjson fills the fields through these setters, matching JSON keys to setter names, for
     * example the key headImg to setHeadImg.
     */
    public void setJobName(String jobName) {
        this.jobName = jobName;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    /**
     * isRead is an int field, so its accessors are setIsRead and getIsRead, and the JSON key
     * isRead still maps here.
     */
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

    /**
     * Like isRead, isAddCard is an int flag with set and get accessors rather than a boolean.
     */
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

    public void setStatus(int status) {
        this.status = status;
    }

    public void setImUsername(String imUsername) {
        this.imUsername = imUsername;
    }

    /**
     * The getters give the values back as parsed; getHeadImg, getName and getCompany feed the card
     * row.
     */
    public String getJobName() {
        return jobName;
    }

    public String getHeadImg() {
        return headImg;
    }

    public int getSex() {
        return sex;
    }

    /**
     * This returns the raw int rather than a boolean, so callers compare it with a number.
     */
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

    public String getImUsername() {
        return imUsername;
    }
}
