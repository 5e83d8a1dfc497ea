/*
 * Uses the same item-plus-divider layout as the public list, but passes the caller's fromPageName
 * to each item. Two meetings make four add calls after the clear, and null input adds none.
 */
package com.milavia.card.meeting.mvp.model;

import com.alibaba.fastjson.JSONArray;
import com.milavia.card.meeting.mvp.MeetingParse;

public class MyMeetingListParse extends MeetingParse {

    public void parse(JSONArray jsonArray, String fromPageName) {
        super.clear();
        int itemCount = jsonArray != null ? jsonArray.size() : 0;
        if (itemCount > 0) {
            for (int i = 0; i < itemCount; i++) {
                super.add(createMeetingItemObject(jsonArray.getJSONObject(i), fromPageName));
                super.add(createDividerObject(true));
            }
        }
    }
}
