/*
 * Flattens one meeting-detail JSON object into an ordered run of display entries through the
 * inherited MeetingParse builders, with a divider built with false after each section. The order
 * is fixed: name, description, attendees and expiry time, then optional sign-in score and other
 * score sections, then reward rules, then optional attendee-management, reward, QR-code and
 * host-scan sections. An optional section is added only when its flag reads as "1" (signIn also
 * accepts "2"), so a missing flag leaves that section and its divider out.
 */
package com.milavia.card.meeting.mvp.model;

import com.alibaba.fastjson.JSONObject;
import com.milavia.card.meeting.mvp.MeetingParse;

public class MeetingDetailParse extends MeetingParse {

    /**
     * super.clear() runs first because the detail presenter calls parse on the same instance after
     * every reload.
     */
    public void parse(JSONObject jsonObject, String fromPageName) {
        super.clear();
        //会议详情名称,不包含身份和参会人.
        JSONObject nameObject = (JSONObject) jsonObject.clone();
        nameObject.remove("meetIdentityList");
        nameObject.remove("meetUserVOList");
        super.add(createMeetingDetailNameObject(nameObject));
        super.add(createDividerObject(false));
        //会议说明
        JSONObject descObject = new JSONObject();
        descObject.put("meetInstruction", jsonObject.get("meetInstruction"));
        super.add(createMeetingDetailDescObject(descObject));
        super.add(createDividerObject(false));
        //参会人
        JSONObject personalObject = new JSONObject();
        // The attendee entry gets the raw user list under "data", plus counts and invite/remove
        // flags copied one by one. A key absent from the source is put with a null value.
        personalObject.put("data", jsonObject.get("meetUserVOList"));
        personalObject.put("people", jsonObject.get("people"));
        personalObject.put("meetUserInviteStatus", jsonObject.get("meetUserInviteStatus"));
        personalObject.put("meetUserRemoveStatus", jsonObject.get("meetUserRemoveStatus"));
        personalObject.put("peopleTotal", jsonObject.get("peopleTotal"));
        super.add(createMeetingDetailPersonalObject(personalObject));
        super.add(createDividerObject(false));
        //到期时间
        JSONObject endTimeObject = new JSONObject();
        endTimeObject.put("endTime", jsonObject.get("meetExpirationTime"));
        super.add(createMeetingDetailEndTimeObject(endTimeObject));
        super.add(createDividerObject(false));
        // signInStatus//签到积分状态，0：关，1：开
        if ("1".equals(jsonObject.getString("signInStatus"))) {
            //签到积分
            JSONObject signScoreObject = (JSONObject) jsonObject.clone();
            signScoreObject.remove("meetIdentityList");
            signScoreObject.remove("meetUserVOList");
            super.add(createMeetingDetailSignScoreObject(signScoreObject));
            super.add(createDividerObject(false));
        }
        if ("1".equals(jsonObject.getString("otherIntegralStatus"))) {
            //其它积分
            JSONObject otherScoreObject = (JSONObject) jsonObject.clone();
            otherScoreObject.remove("meetIdentityList");
            otherScoreObject.remove("meetUserVOList");
            super.add(createMeetingDetailOtherScoreObject(otherScoreObject));
            super.add(createDividerObject(false));
        }
        //积分规则
        JSONObject rewardRuleObject = new JSONObject();
        rewardRuleObject.put("data", jsonObject.get("meetIdentityList"));
        super.add(createMeetingDetailRewardRuleObject(rewardRuleObject));
        super.add(createDividerObject(false));
        //管理参会人员
        if ("1".equals(jsonObject.getString("meetUser"))) {
            JSONObject configObject = new JSONObject();
            configObject.put("meetUserVOList", jsonObject.get("meetUserVOList"));
            super.add(createMeetingDetailConfigObject(configObject));
            super.add(createDividerObject(false));
        }

        //奖励设置
        if ("1".equals(jsonObject.getString("meetAward"))) {
            JSONObject rewardObject = new JSONObject();
            rewardObject.put("meetUserVOList", jsonObject.get("meetUserVOList"));
            super.add(createMeetingDetailRewardObject(rewardObject));
            super.add(createDividerObject(false));
        }
        //扫二维码签到
        if ("1".equals(jsonObject.getString("qrcodeUrl"))) {
            JSONObject qrCodeObject = (JSONObject) jsonObject.clone();
            qrCodeObject.remove("meetIdentityList");
            qrCodeObject.remove("meetUserVOList");
            super.add(createMeetingDetailQrCode(qrCodeObject));
            super.add(createDividerObject(false));
        }
        // Either "1" or "2" enables the host-scan section. For example, signIn = 0 adds nothing
        // here.
        if ("1".equals(jsonObject.getString("signIn")) || "2".equals(jsonObject.getString("signIn"))) {
            //扫描主持人二维码签到
            JSONObject scanSignObject = (JSONObject) jsonObject.clone();
            scanSignObject.remove("meetIdentityList");
            scanSignObject.remove("meetUserVOList");
            super.add(createMeetingDetailScanSign(scanSignObject));
            super.add(createDividerObject(false));
        }
    }
}
