/*
 * Builds a flat list of display entries for a templated list, each a JSON object with a "type", an
 * "id" and usually the source record under "data". Subclasses call clear, then the create helpers
 * and add, and callers read the result through getData, which converts the fastjson array into an
 * org.json array. Resource, business and study entry ids include the record id through the static
 * template-id helpers. Presenters call the same helpers later to rebuild the id of an entry after
 * a network reply.
 */
package com.milavia.card.index.index.mvp;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;

import org.json.JSONException;

public class IndexParse {

    public static final String TEMPLATE_INDEX_SERVICE_TITLE = "index_service_title";
    public static final String TEMPLATE_INDEX_SERVICE_ITEM = "index_service_item";
    public static final String TEMPLATE_INDEX_BUSINESS_ITEM = "index_business_item";
    public static final String TEMPLATE_INDEX_RES_ITEM = "index_res_item";
    public static final String TEMPLATE_INDEX_STUDY_ITEM = "index_study_item";
    //用于间隔的模板
    public static final String TEMPLATE_INDEX_DIVIDER = "index_divider";
    /**
     * Accumulated output shared by every add and emptied only by clear. Each parse pass must clear
     * first, or its entries are appended to the previous pass.
     */
    protected final JSONArray mResultArray = new JSONArray();

    public boolean isEmpty() {
        return mResultArray.isEmpty();
    }

    public org.json.JSONArray getData() {
        try {
            // Circular reference detection is off, so a record that appears under several entries
            // is written out in full each time instead of as a "$ref" reference object.
            String string = JSONArray.toJSONString(mResultArray,
                    SerializerFeature.DisableCircularReferenceDetect
            );
            return new org.json.JSONArray(string);
        } catch (JSONException e) {
            // On an org.json parse failure the caller gets null, not an empty array.
            return null;
        }
    }

    public void clear() {
        mResultArray.clear();
    }

    public void add(JSONObject jb) {
        mResultArray.add(jb);
    }

    protected final JSONObject createDividerObject() {
        JSONObject item1 = new JSONObject();
        item1.put("type", IndexParse.TEMPLATE_INDEX_DIVIDER);
        item1.put("id", IndexParse.TEMPLATE_INDEX_DIVIDER);
        return item1;
    }

    /**
     * Wraps the first size records of oldArray in one two-column container whose "items" each
     * point at a resource template. size must not exceed oldArray.size(), or getJSONObject throws.
     */
    protected final JSONObject createResCardObject(JSONArray oldArray, int size) {
        JSONObject resCardObject = new JSONObject();
        resCardObject.put("type", "container-twoColumn");
        resCardObject.put("id", IndexParse.TEMPLATE_INDEX_RES_ITEM);
        JSONArray resArray = new JSONArray();
        for (int i = 0; i < size; i++) {
            JSONObject resItem = new JSONObject();
            JSONObject resItemJSON = oldArray.getJSONObject(i);
            resItem.put("type", IndexParse.TEMPLATE_INDEX_RES_ITEM);
            String resId = resItemJSON.getString("id");
            // Example: a record with id "42" gets the item id "index_res_item_42".
            resItem.put("id", IndexParse.getResTemplateId(resId));
            resItem.put("data", resItemJSON);
            resArray.add(resItem);
        }
        resCardObject.put("items", resArray);
        return resCardObject;
    }

    protected final JSONObject createServiceTitleObject(JSONObject jb) {
        JSONObject item0 = new JSONObject();
        item0.put("type", TEMPLATE_INDEX_SERVICE_TITLE);
        item0.put("id", TEMPLATE_INDEX_SERVICE_TITLE);
        item0.put("data", jb);
        return item0;
    }

    protected final JSONObject createServiceItemObject(JSONObject jb) {
        JSONObject item1 = new JSONObject();
        item1.put("type", TEMPLATE_INDEX_SERVICE_ITEM);
        item1.put("id", TEMPLATE_INDEX_SERVICE_ITEM);
        item1.put("data", jb);
        return item1;
    }

    protected final JSONObject createBusinessItemObject(JSONObject jb) {
        // A record without "id" yields null here, which String.format prints as "null", giving
        // "index_business_item_null".
        String id = jb.getString("id");
        JSONObject item1 = new JSONObject();
        item1.put("type", TEMPLATE_INDEX_BUSINESS_ITEM);
        item1.put("id", IndexParse.getBusinessTemplateId(id));
        item1.put("data", jb);
        return item1;
    }

    protected final JSONObject createStudyItemObject(JSONObject jb) {
        String id = jb.getString("id");
        JSONObject item1 = new JSONObject();
        item1.put("type", TEMPLATE_INDEX_STUDY_ITEM);
        item1.put("id", IndexParse.getStudyTemplateId(id));
        item1.put("data", jb);
        return item1;
    }

    /**
     * All three helpers join the template constant and the record id with an underscore.
     * Presenters depend on getting the identical string for the same id.
     */
    public static String getResTemplateId(String id) {
        return String.format("%s_%s", TEMPLATE_INDEX_RES_ITEM, id);
    }

    public static String getBusinessTemplateId(String id) {
        return String.format("%s_%s", TEMPLATE_INDEX_BUSINESS_ITEM, id);
    }

    public static String getStudyTemplateId(String id) {
        return String.format("%s_%s", TEMPLATE_INDEX_STUDY_ITEM, id);
    }

}
