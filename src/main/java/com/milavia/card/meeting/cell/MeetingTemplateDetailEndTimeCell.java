/*
 * Copies the "endTime" string out of the cell's "data" object during parsing and hands it
 * unchanged to the view's setTime when bound.
 */
package com.milavia.card.meeting.cell;

import com.milavia.card.meeting.view.MeetingTemplateDetailEndTimeView;
import com.tmall.wireless.tangram.MVHelper;
import com.tmall.wireless.tangram.structure.BaseCell;

import org.json.JSONObject;

public class MeetingTemplateDetailEndTimeCell extends BaseCell<MeetingTemplateDetailEndTimeView> {

    private String endTime;

    @Override
    public void parseWith(JSONObject data, MVHelper helper) {
        super.parseWith(data, helper);
        JSONObject jsonObject = data.optJSONObject("data");
        // An absent "data" object and an absent key both give "", so the view gets an empty string
        // rather than null.
        endTime = jsonObject != null ? jsonObject.optString("endTime") : "";

    }

    @Override
    public void bindView(MeetingTemplateDetailEndTimeView view) {
        super.bindView(view);
        view.setTime(endTime);
    }
}
