/*
 * Carries a mode and the full parsed target JSON to an operation, and reads its param entry either
 * as a nested object or as a string.
 */
package com.milavia.mall.common.target;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.milavia.mall.common.util.MLog;

/**
 * 描　述：Operation 参数
 */
public final class OperationBean {
    private String mode;
    private JSONObject object;

    public OperationBean(String mode) {
        this.mode = mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public void setObject(JSONObject object) {
        this.object = object;
    }

    public String getMode() {
        return mode;
    }

    public JSONObject getObject() {
        return object;
    }

    /**
     * JSON对象模式
     */
    public JSONObject getParam() {
        // Returns null when there is no object, no param key, or a param that cannot be read as a
        // JSON object; the mismatch is only logged.
        if (object != null && object.containsKey(TargetFactory.TARGET_PARAM)) {
            try {
                return object.getJSONObject(TargetFactory.TARGET_PARAM);
            } catch (JSONException e) {
                MLog.d("Target 类型匹配错误！，这里应该是一个JSONObject！");
            }
        }
        return null;
    }

    /**
     *字符串形式存在
     */
    public String getParamStr() {
        // Returns an empty string, not null, when the object or the param key is missing, which
        // the string-based operations check with TextUtils.isEmpty.
        if (object != null && object.containsKey(TargetFactory.TARGET_PARAM)) {
            return object.getString(TargetFactory.TARGET_PARAM);
        }
        return "";
    }
}
