/*
 * Moves a dynamic-list query between a fastjson object and typed fields. parse reads type, userId,
 * circleId, immediately and a params array into this object, and toJSONObject writes them back in
 * the same shape. The params live in one map, which either setParams overload fills. studyId takes
 * part in neither direction and is reached only through its accessors.
 */
package com.milavia.card.card.bean;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;

public class CommonDynamicParamBean {
    private String type;
    private final HashMap<String, String> params = new HashMap<>();
    private String userId;
    private String circleId;
    private String studyId;
    private boolean immediately;

    /**
     * data must not be null. A missing immediately reads as false. parse does not clear the map
     * first, so calling it twice merges both params lists.
     */
    public void parse(JSONObject data) {
        setType(data.getString("type"));
        setUserId(data.getString("userId"));
        setCircleId(data.getString("circleId"));
        setImmediately(data.getBooleanValue("immediately"));
        // Each array entry is an object that may hold several keys; all of them go into the one
        // map, and a later duplicate key overwrites an earlier one.
        final JSONArray pairs = data.getJSONArray("params");
        if (pairs!=null && !pairs.isEmpty()){
            for (int i=0; i<pairs.size(); i++){
                setParams(pairs.getJSONObject(i));
            }
        }
    }

    public JSONObject toJSONObject(){
        final JSONObject params = new JSONObject();
        params.put("type", type);
        params.put("userId", userId);
        params.put("circleId", circleId);
        params.put("immediately", immediately);
        // An empty map still writes an empty array, so readers always find the params key.
        if (this.params.isEmpty()){
            params.put("params", new JSONArray());
        }else {
            final JSONArray pairs = new JSONArray();
            // Each entry becomes its own one-key object, in HashMap order, so an input of
            // [{"a":"1","b":"2"}] comes back as [{"a":"1"},{"b":"2"}] with no promised order.
            for (String key : this.params.keySet()) {
                final JSONObject pair = new JSONObject();
                pair.put(key, this.params.get(key));
                pairs.add(pair);
            }
            params.put("params", pairs);
        }
        return params;
    }


    public void setType(String type) {
        this.type = type;
    }

    public void setParams(String key, String value) {
        this.params.put(key, value);
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setCircleId(String circleId) {
        this.circleId = circleId;
    }

    public void setStudyId(String studyId) {
        this.studyId = studyId;
    }

    public void setParams(JSONObject data){
        if (data!=null && !data.isEmpty()){
            for (String key : data.keySet()) {
                // getString turns non-string values into text, so the number 5 is stored as "5".
                this.params.put(key, data.getString(key));
            }
        }
    }

    public void setImmediately(boolean immediately) {
        this.immediately = immediately;
    }


    public String getType() {
        return type;
    }

    public String getUserId() {
        return userId;
    }

    public String getCircleId() {
        return circleId;
    }

    public String getStudyId() {
        return studyId;
    }

    /**
     * Returns the field itself, so changes a caller makes to it show up in the next toJSONObject.
     */
    public HashMap<String, String> getParams() {
        return params;
    }

    public boolean isImmediately() {
        return immediately;
    }
}
