/*
 * Data holder for one study list entry: name, child name, recruiting text, image, graduate card
 * and registration count. isApply and isInterest are stored as ints, and each has a boolean reader
 * that treats only 1 as true.
 */
package com.milavia.card.index.index.bean.bean;

public class IndexStudyItemBean {

    private String imgUrl;
    /**
     * Stored as an int, whereas IndexBusinessItemBean keeps its interest flag as the String "1";
     * each bean's reader matches its own type.
     */
    private int isApply;
    private int isInterest;
    private String childName;
    private String name;
    private String recruitDesc;
    private String id;
    private String graduateCard;
    /**
     * An int count that reads 0 when it was never set.
     */
    private int registrationUserCount;

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setIsApply(int isApply) {
        this.isApply = isApply;
    }

    public void setIsInterest(int isInterest) {
        this.isInterest = isInterest;
    }

    public void setChildName(String childName) {
        this.childName = childName;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRecruitDesc(String recruitDesc) {
        this.recruitDesc = recruitDesc;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setGraduateCard(String graduateCard) {
        this.graduateCard = graduateCard;
    }

    public void setRegistrationUserCount(int registrationUserCount) {
        this.registrationUserCount = registrationUserCount;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public int getIsApply() {
        return isApply;
    }

    public int getIsInterest() {
        return isInterest;
    }

    public String getChildName() {
        return childName;
    }

    public String getName() {
        return name;
    }

    public String getRecruitDesc() {
        return recruitDesc;
    }

    public String getId() {
        return id;
    }

    public String getGraduateCard() {
        return graduateCard;
    }

    public int getRegistrationUserCount() {
        return registrationUserCount;
    }

    /**
     * Only exactly 1 gives true; 0, 2 or a negative value gives false, and an unset field reads 0
     * and so gives false.
     */
    public boolean isInterest() {
        return isInterest == 1;
    }

    /**
     * Same rule as isInterest, applied to the isApply int.
     */
    public boolean isApply() {
        return isApply == 1;
    }
}
