/*
 * Extracts the other score and its reason from the cell's "data" object and passes both strings to
 * the view on bind.
 */
package com.milavia.card.meeting.cell;

import com.milavia.card.meeting.view.MeetingTemplateDetailOtherScoreView;
import com.tmall.wireless.tangram.MVHelper;
import com.tmall.wireless.tangram.structure.BaseCell;

import org.json.JSONObject;

public class MeetingTemplateDetailOtherScoreCell extends BaseCell<MeetingTemplateDetailOtherScoreView> {

    private String reason, score;

    @Override
    public void parseWith(JSONObject data, MVHelper helper) {
        super.parseWith(data, helper);
        JSONObject jsonObject = data.optJSONObject("data");
        // Without a "data" object the fields keep their earlier values, which are null on a fresh
        // cell, and those go to the view as they are.
        if (jsonObject != null) {
            reason = jsonObject.optString("otherIntegralValue");
            score = jsonObject.optString("otherIntegral");
        }
    }

    @Override
    public void bindView(MeetingTemplateDetailOtherScoreView view) {
        super.bindView(view);
        view.setReason(reason);
        view.setScore(score);
    }
}
