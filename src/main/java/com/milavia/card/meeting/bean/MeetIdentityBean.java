/*
 * Holds one identity within a meeting, with its integral values for normal attendance, refusal and
 * lateness, plus a selection flag.
 */
package com.milavia.card.meeting.bean;

public class MeetIdentityBean {

    private int normalIntegral;//正常到会社员积分
    private int refuseIntegral;//拒绝参加会议社员积分
    private int lateIntegral;//迟到社员积分

    private String name;//身份名称
    private int id;
    private int meetId;//会议id

    /**
     * Public and also exposed through isCheck/setCheck; both routes touch the same field, and it
     * starts out false.
     */
    public boolean check=false;


    public void setNormalIntegral(int normalIntegral) {
        this.normalIntegral = normalIntegral;
    }

    public int getNormalIntegral() {
        return normalIntegral;
    }

    public void setRefuseIntegral(int refuseIntegral) {
        this.refuseIntegral = refuseIntegral;
    }

    public int getRefuseIntegral() {
        return refuseIntegral;
    }

    public void setLateIntegral(int lateIntegral) {
        this.lateIntegral = lateIntegral;
    }

    public int getLateIntegral() {
        return lateIntegral;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setMeetId(int meetId) {
        this.meetId = meetId;
    }

    public int getMeetId() {
        return meetId;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
