/*
 * Keeps the meeting id and the whole "data" payload as a string. On bind, a tap opens
 * MeetingDetailQrCodeActivity with both values as extras named "id" and "json".
 */
package com.milavia.card.meeting.cell;

import android.content.Intent;

import com.milavia.card.meeting.activity.MeetingDetailQrCodeActivity;
import com.milavia.card.meeting.view.MeetingTemplateDetailQrCodeView;
import com.tmall.wireless.tangram.MVHelper;
import com.tmall.wireless.tangram.structure.BaseCell;

import org.json.JSONObject;

public class MeetingTemplateDetailQrCodeCell extends BaseCell<MeetingTemplateDetailQrCodeView> {

    private String meetId, json;

    @Override
    public void parseWith(JSONObject data, MVHelper helper) {
        super.parseWith(data, helper);
        JSONObject jsonObject = data.optJSONObject("data");
        // Without "data" both fields stay as they were, which is null on a fresh cell, and the
        // extras are sent with those values.
        if (jsonObject != null) {
            meetId = jsonObject.optString("id");
            // The raw "data" string is passed on rather than the parsed object, so the activity
            // receives the full payload, including "id" a second time.
            json = data.optString("data");
        }
    }

    @Override
    public void bindView(MeetingTemplateDetailQrCodeView view) {
        super.bindView(view);
        view.setOnClickListener(v -> {
            Intent intent=new Intent(v.getContext(), MeetingDetailQrCodeActivity.class);
            intent.putExtra("id", meetId);
            intent.putExtra("json", json);
            v.getContext().startActivity(intent);
        });
    }
}
