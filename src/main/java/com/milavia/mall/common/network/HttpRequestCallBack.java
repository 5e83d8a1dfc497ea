package com.milavia.mall.common.network;

import com.milavia.mall.common.network.bean.ResponseResultBean;

/**
 * Only onSuccess must be implemented; every other hook defaults to doing nothing, and onError
 * defaults to returning false.
 */
public abstract class HttpRequestCallBack {

    /**
     * 开始请求
     *
     * @param tag 请求标识
     */
    public void onStart(String tag) {
    }

    /**
     * 有返回值
     *
     * @param tag    请求标识
     * @param result 返回结果，结果可以自己根据自己结构写解析
     */
    public abstract boolean onSuccess(String tag, ResponseResultBean result);

    /**
     * 错误异常
     *
     * @param tag     请求标识
     * @param code    错误码
     * @param message 异常信息
     */
    public boolean onError(String tag, int code, String message) {
        return false;
    }

    /**
     * 取消请求
     *
     * @param tag 请求标识
     */
    public void onCancel(String tag) {
    }

    /**
     * 数据返回成功
     * @param tag 请求标识
     * @param code 错误码
     */
    public void onSucceed(String tag, int code) {
    }

    /**
     * 完成操作
     *
     * @param tag 请求标识
     */
    public void onComplete(String tag) {
    }

}
