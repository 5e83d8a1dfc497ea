/*
 * Collects layout template entries in a fastjson array, each with a "type" that names a template
 * and an "id", and exports them as an org.json array. Subclasses clear the list and add entries
 * built by the factory helpers, and callers then read getData. Entries stay in the list until
 * clear is called.
 */
package com.milavia.card_personal.mvp;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.milavia.mall.common.util.json.style.StyleColumnBuilder;

import org.json.JSONException;

public class PersonalParse {
    public static final String TEMPLATE_MAIN_HEAD = "personal_main_head";
    public static final String TEMPLATE_MAIN_TOOL = "personal_main_tool";
    public static final String TEMPLATE_MAIN_THIRD = "personal_main_third";
    public static final String TEMPLATE_MAIN_VIP = "personal_main_vip";
    public static final String TEMPLATE_MAIN_BUSINESS = "personal_main_business";
    public static final String TEMPLATE_PUBLISH_BUSINESS = "personal_publish_business";
    public static final String TEMPLATE_MAIN_DIVIDER = "personal_divider";

    protected final JSONArray mResultArray = new JSONArray();
    protected final StyleColumnBuilder mCard1001Style = new StyleColumnBuilder().setvGap(10);

    public boolean isEmpty() {
        return mResultArray.isEmpty();
    }

    public org.json.JSONArray getData() {
        try {
            // DisableCircularReferenceDetect makes fastjson write repeated objects in full instead
            // of as $ref references, which org.json would not resolve. A conversion failure
            // returns null instead of throwing.
            String jsonString = JSONArray.toJSONString(mResultArray, SerializerFeature.DisableCircularReferenceDetect);
            org.json.JSONArray dataJsonArray = new org.json.JSONArray(jsonString);
            return dataJsonArray;
        } catch (JSONException e) {
            return null;
        }
    }

    public void clear() {
        mResultArray.clear();
    }

    public void add(JSONObject object) {
        mResultArray.add(object);
    }

    protected final JSONObject createDividerObject() {
        JSONObject dividerObject = new JSONObject();
        dividerObject.put("type", TEMPLATE_MAIN_DIVIDER);
        // Every divider shares this same fixed id.
        dividerObject.put("id", TEMPLATE_MAIN_DIVIDER);
        return dividerObject;
    }

    protected final JSONObject createPublishBusinessObject(JSONObject data) {
        JSONObject publishBusiness = new JSONObject();
        publishBusiness.put("type", TEMPLATE_PUBLISH_BUSINESS);
        // Prefixing the item id keeps the entries distinct: item id 42 gives
        // "personal_publish_business_42", and a missing id gives the suffix "null".
        String id = String.format("%s_%s", TEMPLATE_PUBLISH_BUSINESS, data.getString("id"));
        publishBusiness.put("id", id);
        publishBusiness.put("data", data);
        return publishBusiness;
    }
}
