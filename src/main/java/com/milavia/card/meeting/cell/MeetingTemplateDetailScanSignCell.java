/*
 * Reads the meeting id, a sign-in flag and the place name, and passes the flag and the place name
 * to showButton. Only when the flag is "1" does a tap start the scanner, tagged
 * "meet_detail_scan_sign".
 */
package com.milavia.card.meeting.cell;

import com.milavia.card.meeting.view.MeetingTemplateDetailScanSignView;
import com.milavia.mall.common.util.router.MyRouter;
import com.tmall.wireless.tangram.MVHelper;
import com.tmall.wireless.tangram.structure.BaseCell;

import org.json.JSONObject;

public class MeetingTemplateDetailScanSignCell extends BaseCell<MeetingTemplateDetailScanSignView> {

    private String meetId, signIn, address;

    @Override
    public void parseWith(JSONObject data, MVHelper helper) {
        super.parseWith(data, helper);
        JSONObject jsonObject = data.optJSONObject("data");
        if (jsonObject != null) {
            meetId = jsonObject.optString("id");
            signIn = jsonObject.optString("signIn");
            address = jsonObject.optString("placeName");
        }
    }

    @Override
    public void bindView(MeetingTemplateDetailScanSignView view) {
        super.bindView(view);
        view.showButton(signIn, address);
        if ("1".equals(signIn)) {
            view.setOnClickListener(v -> {
                MyRouter.goScan(v.getContext(), "meet_detail_scan_sign");
            });
        } else {
            // The listener stays on the view object, so a view bound earlier with signIn "1" would
            // keep starting the scanner unless it is cleared here.
            view.setOnClickListener(null);
        }
    }
}
