/*
 * Reads the meeting's instruction text from the cell's "data" object and shows it in the
 * description view on bind.
 */
package com.milavia.card.meeting.cell;

import com.milavia.card.meeting.view.MeetingTemplateDetailDescView;
import com.tmall.wireless.tangram.MVHelper;
import com.tmall.wireless.tangram.structure.BaseCell;

import org.json.JSONObject;

public class MeetingTemplateDetailDescCell extends BaseCell<MeetingTemplateDetailDescView> {


    private String meetInstruction;

    @Override
    public void parseWith(JSONObject data, MVHelper helper) {
        super.parseWith(data, helper);
        JSONObject jsonObject = data.optJSONObject("data");
        // A missing "data" object and a missing key both yield "", so setMeetDesc never receives
        // null after parsing.
        meetInstruction = jsonObject == null ? "" : jsonObject.optString("meetInstruction");
    }

    @Override
    public void bindView(MeetingTemplateDetailDescView view) {
        super.bindView(view);
        view.setMeetDesc(meetInstruction);
    }
}
