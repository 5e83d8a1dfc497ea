/*
 * Holds one target as raw JSON text plus its mode, built from text, a fastjson object or an
 * org.json object, and runs it by looking up the mode's operation in TargetFactory. Only the text
 * is kept, so go reparses it each time and a bean can run repeatedly.
 */
package com.milavia.mall.common.target;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavia.mall.common.util.MLog;

/**
 * 描　述：Target 解析器
 */
public class TargetBean {
    private String mode;
    private String jsonObject;

    @Override
    public String toString() {
        return jsonObject;
    }

    public JSONObject toJSONObject() {
        return JSON.parseObject(jsonObject);
    }


    public TargetBean() {
    }

    /**
     * Text that fails to parse stays in jsonObject but leaves mode unset, so isEmpty reports true
     * and go does nothing.
     */
    public TargetBean(String jsonObject) {
        this.jsonObject = jsonObject;
        if (!TextUtils.isEmpty(jsonObject)) {
            try {
                parse(JSON.parseObject(jsonObject));
            } catch (Exception e) {
                return;
            }
        }

    }

    public TargetBean(JSONObject jsonObject) {
        parse(jsonObject);
    }

    public TargetBean(org.json.JSONObject jsonObject) {
        parse(jsonObject);
    }

    /**
     * Re-serializes the object so jsonObject matches what was parsed; a missing mode key leaves
     * mode null.
     */
    public void parse(JSONObject object) {
        if (object != null) {
            jsonObject = object.toJSONString();
            setMode(object.getString(TargetFactory.TARGET_MODE));
        }
    }

    /**
     * optString yields an empty string for a missing mode, which isEmpty and go treat the same as
     * null.
     */
    public void parse(org.json.JSONObject object) {
        if (object != null) {
            jsonObject = object.toString();
            setMode(object.optString(TargetFactory.TARGET_MODE));
        }
    }

    public void go(Context context) {
        // Both fields must be non-empty; an unknown mode still reaches an operation, since
        // TargetFactory falls back to OperationEmpty.
        if (!TextUtils.isEmpty(mode) && !TextUtils.isEmpty(jsonObject)) {
            MLog.d("执行Target：" + jsonObject);
            OperationBean operationBean = new OperationBean(mode);
            operationBean.setObject(JSON.parseObject(jsonObject));
            TargetFactory.getOperation(mode).apply(context, operationBean);
        }
    }




    public void setMode(String mode) {
        this.mode = mode;
    }

    public boolean isEmpty() {
        return TextUtils.isEmpty(mode) || TextUtils.isEmpty(jsonObject);
    }

    public String getMode() {
        return mode;
    }


    public String getJsonObject() {
        return jsonObject;
    }

    public boolean equals(String mode) {
        return this.mode.equals(mode);
    }
}
