/*
 * Unified wrapper for a network response. dataCopy copies the code, message, error and cache flag
 * from a Response and parses its data text into a JSONObject. When that object holds pageData, it
 * also fills the embedded PaginationBean.
 */
package com.milavia.mall.common.network.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavia.network.model.Response;

/**
 * 网络请求返回类(统一请求结构bean)
 */

public class ResponseResultBean {
    private int code;
    private JSONObject data;
    private String message;
    private String error;
    /**
     * Created by the instance initializer as a preset first page, so getPageBean never returns
     * null and keeps those values when a response lacks pageData.
     */
    private final PaginationBean pageBean;
    private boolean isCacheData;

    {
        pageBean = new PaginationBean().simulation();
    }


    /**
     * Only code 200 counts as success; any other code, including other 2xx values, does not.
     */
    public boolean isSuccess() {
        return code == 200;
    }

    public ResponseResultBean dataCopy(Response response) {
        setCacheData(response.isCacheData());
        setCode(response.getCode());
        setMessage(response.getMessage());
        setError(response.getError());
        JSONObject jsonObject = JSON.parseObject(response.getData());
        setData(jsonObject);
        // Without a pageData key the page bean keeps its earlier values, and fields missing inside
        // pageData become 0 through parse.
        if (jsonObject.containsKey("pageData")) {
            pageBean.parse(jsonObject.getJSONObject("pageData"));
        }
        return this;
    }

    @Override
    public String toString() {
        return "[http response]{" +
                "\"code\": " + code +
                ",\"msg\":" + message +
                ",\"result\":" + data +
                "}";
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(JSONObject data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setError(String error) {
        this.error = error;
    }

    public void setCacheData(boolean cacheData) {
        isCacheData = cacheData;
    }

    public int getCode() {
        return code;
    }

    public JSONObject getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public String getError() {
        return error;
    }

    public PaginationBean getPageBean() {
        return pageBean;
    }

    public boolean isCacheData() {
        return isCacheData;
    }
}
