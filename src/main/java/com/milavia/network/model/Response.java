/*
 * Envelope holding a code, a message, the data as a raw string, an error and a cacheData flag.
 * isSuccess tests for code 200 and isNull for code 0, the int default. An envelope whose code was
 * never set therefore counts as null rather than failed, and any other code, such as 500, is
 * neither.
 */
package com.milavia.network.model;

/**
 * 统一返回结构 {code, message, data, error}
 */
public class Response {
    private int code;
    private String message;
    private String data;
    private String error;
    private boolean cacheData;

    /**
     * 业务成功
     */
    public boolean isSuccess() {
        return code == 200;
    }

    /**
     * 没有解析到返回结构(没有code)
     */
    public boolean isNull() {
        return code == 0;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public boolean isCacheData() {
        return cacheData;
    }

    public void setCacheData(boolean cacheData) {
        this.cacheData = cacheData;
    }
}
