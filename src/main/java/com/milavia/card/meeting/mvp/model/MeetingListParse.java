/*
 * Turns a page of meeting JSON objects into list entries, each tagged with the page name
 * "meet_list" and followed by a divider built with true. A null or empty array adds nothing after
 * the clear.
 */
package com.milavia.card.meeting.mvp.model;

import com.alibaba.fastjson.JSONArray;
import com.milavia.card.meeting.mvp.MeetingParse;

public class MeetingListParse extends MeetingParse {

    public void parse(JSONArray jsonArray) {
        super.clear();
        int itemCount = jsonArray != null ? jsonArray.size() : 0;
        if (itemCount > 0) {
            for (int i = 0; i < itemCount; i++) {
                super.add(createMeetingItemObject(jsonArray.getJSONObject(i), "meet_list"));
                super.add(createDividerObject(true));
            }
        }
    }
}
