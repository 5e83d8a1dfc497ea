/*
 * Holds an agent's summary header as 31 String fields: per-tier task and income figures, a region,
 * a company, a period, a status and a user's id, name and phone. Every field is written and read
 * only through its plain setter and getter, with no derived values or checks, so any count or
 * amount must be parsed by the caller.
 */
package com.milavia.card_personal.bean.agent;

public class VipRecordTopBean {

    /**
     * The card group holds a completed count, withdrawal and income amounts, a remaining count and
     * a total task; the normal and senior groups below use the same five names with their own
     * prefix.
     */
    private String cardCompleteNum;
    private String cardIncomePriceWithdrawalY;
    private String cardIncomePriceY;
    /**
     * Remaining and total counts are both stored, not derived, so nothing here keeps surplus equal
     * to total minus complete; for example, total "10" and complete "4" need not come with surplus
     * "6".
     */
    private String cardSurplusNum;
    private String cardTotalTask;

    /**
     * Region and company each store an id beside a display name, and the class does not check that
     * the two match.
     */
    private String cityId;
    private String cityName;
    private String companyId;

    private String companyName;

    private String countyId;
    private String countyName;
    /**
     * Both ends of the period are raw text, so ordering start before end is left to the caller.
     */
    private String endTime;
    /**
     * id and parentId are separate plain strings; the class holds no reference to any other
     * object.
     */
    private String id;
    /**
     * Normal tier figures, in the same layout as the card group.
     */
    private String normalCompleteNum;
    private String normalIncomePriceWithdrawalY;
    private String normalIncomePriceY;
    private String normalSurplusNum;
    private String normalTotalTask;
    private String parentId;

    private String provinceId;
    private String provinceName;
    /**
     * Senior tier figures; the blank line below splits them, but they form one five-field group
     * with the three fields after it.
     */
    private String seniorCompleteNum;
    private String seniorIncomePriceWithdrawalY;

    private String seniorIncomePriceY;
    private String seniorSurplusNum;
    private String seniorTotalTask;
    private String startTime;
    /**
     * status is opaque text; no method here compares or maps it.
     */
    private String status;

    /**
     * User id, name and phone, returned exactly as stored.
     */
    private String userId;
    private String userName;
    private String userPhone;


    /**
     * Setters are declared in alphabetical field order and each only assigns, so setting the same
     * field twice keeps the last value.
     */
    public void setCardCompleteNum(String cardCompleteNum) {
        this.cardCompleteNum = cardCompleteNum;
    }

    public void setCardIncomePriceWithdrawalY(String cardIncomePriceWithdrawalY) {
        this.cardIncomePriceWithdrawalY = cardIncomePriceWithdrawalY;
    }

    public void setCardIncomePriceY(String cardIncomePriceY) {
        this.cardIncomePriceY = cardIncomePriceY;
    }

    public void setCardSurplusNum(String cardSurplusNum) {
        this.cardSurplusNum = cardSurplusNum;
    }

    public void setCardTotalTask(String cardTotalTask) {
        this.cardTotalTask = cardTotalTask;
    }

    /**
     * City, company and county setters fill the id and name pairs one field at a time, so a
     * half-filled pair is possible between calls.
     */
    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setCountyId(String countyId) {
        this.countyId = countyId;
    }

    public void setCountyName(String countyName) {
        this.countyName = countyName;
    }

    /**
     * Time setters accept any text, including null.
     */
    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setNormalCompleteNum(String normalCompleteNum) {
        this.normalCompleteNum = normalCompleteNum;
    }

    public void setNormalIncomePriceWithdrawalY(String normalIncomePriceWithdrawalY) {
        this.normalIncomePriceWithdrawalY = normalIncomePriceWithdrawalY;
    }

    public void setNormalIncomePriceY(String normalIncomePriceY) {
        this.normalIncomePriceY = normalIncomePriceY;
    }

    public void setNormalSurplusNum(String normalSurplusNum) {
        this.normalSurplusNum = normalSurplusNum;
    }

    public void setNormalTotalTask(String normalTotalTask) {
        this.normalTotalTask = normalTotalTask;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public void setSeniorCompleteNum(String seniorCompleteNum) {
        this.seniorCompleteNum = seniorCompleteNum;
    }

    public void setSeniorIncomePriceWithdrawalY(String seniorIncomePriceWithdrawalY) {
        this.seniorIncomePriceWithdrawalY = seniorIncomePriceWithdrawalY;
    }

    public void setSeniorIncomePriceY(String seniorIncomePriceY) {
        this.seniorIncomePriceY = seniorIncomePriceY;
    }

    public void setSeniorSurplusNum(String seniorSurplusNum) {
        this.seniorSurplusNum = seniorSurplusNum;
    }

    public void setSeniorTotalTask(String seniorTotalTask) {
        this.seniorTotalTask = seniorTotalTask;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    /**
     * Getters follow the setters' order and return null for any field never set.
     */
    public String getCardCompleteNum() {
        return cardCompleteNum;
    }

    /**
     * A tier's withdrawal and income amounts are separate strings; nothing here adds or compares
     * them.
     */
    public String getCardIncomePriceWithdrawalY() {
        return cardIncomePriceWithdrawalY;
    }

    public String getCardIncomePriceY() {
        return cardIncomePriceY;
    }

    public String getCardSurplusNum() {
        return cardSurplusNum;
    }

    public String getCardTotalTask() {
        return cardTotalTask;
    }

    public String getCityId() {
        return cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public String getCompanyId() {
        return companyId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getCountyId() {
        return countyId;
    }

    public String getCountyName() {
        return countyName;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getId() {
        return id;
    }

    public String getNormalCompleteNum() {
        return normalCompleteNum;
    }

    public String getNormalIncomePriceWithdrawalY() {
        return normalIncomePriceWithdrawalY;
    }

    public String getNormalIncomePriceY() {
        return normalIncomePriceY;
    }

    public String getNormalSurplusNum() {
        return normalSurplusNum;
    }

    public String getNormalTotalTask() {
        return normalTotalTask;
    }

    public String getParentId() {
        return parentId;
    }

    public String getProvinceId() {
        return provinceId;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getSeniorCompleteNum() {
        return seniorCompleteNum;
    }

    public String getSeniorIncomePriceWithdrawalY() {
        return seniorIncomePriceWithdrawalY;
    }

    public String getSeniorIncomePriceY() {
        return seniorIncomePriceY;
    }

    public String getSeniorSurplusNum() {
        return seniorSurplusNum;
    }

    public String getSeniorTotalTask() {
        return seniorTotalTask;
    }

    public String getStartTime() {
        return startTime;
    }

    /**
     * Returned unchanged; callers interpret the status code themselves.
     */
    public String getStatus() {
        return status;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserPhone() {
        return userPhone;
    }
}
