/*
 * Pulls the sign-in time and sign-in score strings from the cell's "data" object and sets them on
 * the view when bound.
 */
package com.milavia.card.meeting.cell;

import com.milavia.card.meeting.view.MeetingTemplateDetailSignScoreView;
import com.tmall.wireless.tangram.MVHelper;
import com.tmall.wireless.tangram.structure.BaseCell;

import org.json.JSONObject;

public class MeetingTemplateDetailSignScoreCell extends BaseCell<MeetingTemplateDetailSignScoreView> {

    private String signTime, signScore;

    @Override
    public void parseWith(JSONObject data, MVHelper helper) {
        super.parseWith(data, helper);
        JSONObject jsonObject = data.optJSONObject("data");
        // With no "data" object the two fields keep their previous values, which are null on a new
        // cell, and the view receives those.
        if (jsonObject != null) {
            signTime = jsonObject.optString("signInValue");
            signScore = jsonObject.optString("signInIntegral");
        }
    }

    @Override
    public void bindView(MeetingTemplateDetailSignScoreView view) {
        super.bindView(view);
        view.setTime(signTime);
        view.setScore(signScore);
    }
}
