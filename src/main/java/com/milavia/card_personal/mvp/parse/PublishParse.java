/*
 * Turns one page of business items into a template list by wrapping each item and placing a
 * divider between neighbours but not after the last.
 */
package com.milavia.card_personal.mvp.parse;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.milavia.card_personal.mvp.PersonalParse;

public class PublishParse extends PersonalParse {

    public void parseBusiness(JSONArray data, boolean isFirstPage) {
        // Clearing first leaves only the current page. Three items yield five entries; null or
        // empty input yields none.
        super.clear();
        final int size = (data == null) ? 0 : data.size();
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                JSONObject item = data.getJSONObject(i);
                super.add(super.createPublishBusinessObject(item));
                if (i < size - 1) {
                    super.add(super.createDividerObject());
                }
            }
        }
    }
}
