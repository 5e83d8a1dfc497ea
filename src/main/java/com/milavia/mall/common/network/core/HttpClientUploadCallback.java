/*
 * Adapts the library's UploadCallback to the app's HttpUploadCallBack. onConvert parses the server
 * body into a Response and sends a body that fails isSuccess to onError with the server message.
 * onSuccess forwards only successful responses, wrapped in a ResponseResultBean. Progress, errors
 * and cancellations pass straight through when a receiver is set.
 */
package com.milavia.mall.common.network.core;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavia.mall.common.network.HttpUploadCallBack;
import com.milavia.mall.common.network.bean.ResponseResultBean;
import com.milavia.network.callback.UploadCallback;
import com.milavia.network.model.Response;

import java.io.File;

public class HttpClientUploadCallback extends UploadCallback<Response>{

    private HttpUploadCallBack callBack;

    public HttpClientUploadCallback(HttpUploadCallBack callBack){
        this.callBack = callBack;
    }

    @Override
    public Response onConvert(String tag, String result) {
        Response response = new Response();
        // Unlike HttpClientCallBack, there is no check for an empty body before parsing here.
        JSONObject jsonObject = JSON.parseObject(result);
        response.setCode(jsonObject.getIntValue("code"));
        response.setMessage(jsonObject.getString("message"));
        response.setData(jsonObject.getString("data"));
        response.setError(jsonObject.getString("error"));
        if(!response.isSuccess()){
            // A failed business result is reported here with the server message, and the response
            // is still returned.
            onError(tag,response.getMessage());
        }
        return response;
    }

    @Override
    public void onProgress(File file, long uploadedSize, long totalSize, float progress, int location, int sum) {
        if(callBack != null){
            // Arguments pass through unchanged: location and sum come from the library as they
            // are.
            callBack.onProgress(file,uploadedSize,totalSize,progress,location,sum);
        }
    }

    @Override
    public void onSuccess(String tag, Response response) {
        // Unsuccessful responses were already reported in onConvert, so they are dropped here
        // rather than reported twice.
        if(callBack != null && response.isSuccess()){
            callBack.onSuccess(tag,new ResponseResultBean().dataCopy(response));
        }
    }

    @Override
    public void onError(String tag, String errorMsg) {
        if(callBack != null){
            callBack.onError(tag,errorMsg);
        }
    }

    @Override
    public void onCancel(String tag) {
        if(callBack != null){
            callBack.onCancel(tag);
        }
    }

}
