/*
 * Holds one identity's attendance integral rule for a meeting. Unlike MeetIdentityBean, every
 * field, including the numeric ones and the ids, is a String, so callers must parse values before
 * doing arithmetic.
 */
package com.milavia.card.meeting.bean;

public class MeetingDetailRuleBean {


    /**
     * normalIntegral : 0
     * refuseIntegral : 0
     * lateIntegral : 0
     * name : 会长
     * id : 1
     * meetId : 32
     */

    private String normalIntegral;
    /**
     * The three integral values arrive as text, as in the sample above, and are returned
     * unchanged.
     */
    private String refuseIntegral;
    private String lateIntegral;
    private String name;
    private String id;
    private String meetId;

    public void setNormalIntegral(String normalIntegral) {
        this.normalIntegral = normalIntegral;
    }

    public void setRefuseIntegral(String refuseIntegral) {
        this.refuseIntegral = refuseIntegral;
    }

    public void setLateIntegral(String lateIntegral) {
        this.lateIntegral = lateIntegral;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMeetId(String meetId) {
        this.meetId = meetId;
    }

    public String getNormalIntegral() {
        return normalIntegral;
    }

    public String getRefuseIntegral() {
        return refuseIntegral;
    }

    public String getLateIntegral() {
        return lateIntegral;
    }

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }

    public String getMeetId() {
        return meetId;
    }
}
