/*
 * Implements IBaseModel by turning each call into a one-shot HttpRequest. Every method builds a
 * new HttpRequest.Builder, copies in the callback, the optional tag, headers and parameters, sets
 * the url, calls builder(), and fires the verb-specific method. The class holds no fields, so
 * calls share no state here and may come in any order. Overloads differ only in which builder
 * setters they call; anything not passed keeps the builder's own default.
 */
package com.milavia.mall.common.base.mvp;

import com.milavia.mall.common.network.HttpRequest;
import com.milavia.mall.common.network.HttpRequestCallBack;
import com.milavia.mall.common.network.HttpUploadCallBack;

import java.io.File;
import java.util.TreeMap;

/**
 * Every method returns void, so a response can reach the caller only through the callback it
 * supplied.
 */
public class BaseModel implements IBaseModel {

    @Override
    public void doGet(String url, HttpRequestCallBack callBack) {
        // Neither parameters nor headers are set, so the url alone describes this request.
        new HttpRequest.Builder().setHttpCallBack(callBack).setUrl(url).builder().httpGet();
    }

    @Override
    public void doGet(String url, TreeMap<String, Object> parameters, HttpRequestCallBack callBack) {
        // TreeMap keeps its keys sorted, so the builder receives parameters in ascending key
        // order; for example, entries added as b=2 then a=1 iterate as a then b.
        new HttpRequest.Builder().setHttpCallBack(callBack).setParameters(parameters).setUrl(url).builder().httpGet();
    }

    @Override
    public void doGet(String tag, String url, TreeMap<String, Object> parameters, HttpRequestCallBack callBack) {
        // Only the tagged overloads call setRequestTag; the others leave the builder's tag
        // untouched.
        new HttpRequest.Builder().setHttpCallBack(callBack).setRequestTag(tag).setParameters(parameters).setUrl(url).builder().httpGet();
    }

    @Override
    public void doGet(String tag, String url, TreeMap<String, Object> headers, TreeMap<String, Object> parameters, HttpRequestCallBack callBack) {
        // This is the fullest GET form: headers and parameters arrive as separate sorted maps and
        // are passed to separate builder setters.
        new HttpRequest.Builder().setHttpCallBack(callBack).setRequestTag(tag).setHeaders(headers).setParameters(parameters).setUrl(url).builder().httpGet();
    }

    @Override
    public void doPost(String url, TreeMap<String, Object> parameters, HttpRequestCallBack callBack) {
        new HttpRequest.Builder().setHttpCallBack(callBack).setParameters(parameters).setUrl(url).builder().httpPost();
    }

    @Override
    public void doPost(String url, HttpRequestCallBack callBack) {
        // POST with no parameters set, for endpoints addressed by url alone.
        new HttpRequest.Builder().setHttpCallBack(callBack).setUrl(url).builder().httpPost();
    }

    @Override
    public void doPost(String tag, String url, TreeMap<String, Object> parameters, HttpRequestCallBack callBack) {
        new HttpRequest.Builder().setHttpCallBack(callBack).setRequestTag(tag).setParameters(parameters).setUrl(url).builder().httpPost();
    }

    @Override
    public void doPost(String url, TreeMap<String, Object> headers, TreeMap<String, Object> parameters, HttpRequestCallBack callBack) {
        // The only overload that sends headers without a tag.
        new HttpRequest.Builder().setHttpCallBack(callBack).setHeaders(headers).setParameters(parameters).setUrl(url).builder().httpPost();
    }

    @Override
    public void doPost(String tag, String url, TreeMap<String, Object> headers, TreeMap<String, Object> parameters, HttpRequestCallBack callBack) {
        new HttpRequest.Builder().setHttpCallBack(callBack).setRequestTag(tag).setHeaders(headers).setParameters(parameters).setUrl(url).builder().httpPost();
    }

    public void doUpload(String tag, String url, TreeMap<String, Object> parameters, TreeMap<String, File> fileMap, HttpUploadCallBack uploadCallback) {
        new HttpRequest.Builder().setUploadCallback(uploadCallback).setRequestTag(tag).setParameters(parameters).setFileMap(fileMap).setUrl(url).builder().upload();
    }

    @Override
    public void doPatch(String url, TreeMap<String, Object> parameters, HttpRequestCallBack callBack) {
        // Every PATCH overload takes parameters; there is no url-only form.
        new HttpRequest.Builder().setHttpCallBack(callBack).setParameters(parameters).setUrl(url).builder().httpPatch();
    }

    @Override
    public void doPatch(String tag, String url, TreeMap<String, Object> parameters, HttpRequestCallBack callBack) {
        new HttpRequest.Builder().setHttpCallBack(callBack).setRequestTag(tag).setParameters(parameters).setUrl(url).builder().httpPatch();
    }

    @Override
    public void doPatch(String tag, String url, TreeMap<String, Object> headers, TreeMap<String, Object> parameters, HttpRequestCallBack callBack) {
        new HttpRequest.Builder().setHttpCallBack(callBack).setRequestTag(tag).setHeaders(headers).setParameters(parameters).setUrl(url).builder().httpPatch();
    }

    @Override
    public void doPut(String url, TreeMap<String, Object> parameters, HttpRequestCallBack callBack) {
        // The PUT overloads mirror the PATCH ones and differ only in the final httpPut call.
        new HttpRequest.Builder().setHttpCallBack(callBack).setParameters(parameters).setUrl(url).builder().httpPut();
    }

    @Override
    public void doPut(String tag, String url, TreeMap<String, Object> parameters, HttpRequestCallBack callBack) {
        new HttpRequest.Builder().setHttpCallBack(callBack).setRequestTag(tag).setParameters(parameters).setUrl(url).builder().httpPut();
    }

    @Override
    public void doPut(String tag, String url, TreeMap<String, Object> headers, TreeMap<String, Object> parameters, HttpRequestCallBack callBack) {
        new HttpRequest.Builder().setHttpCallBack(callBack).setRequestTag(tag).setHeaders(headers).setParameters(parameters).setUrl(url).builder().httpPut();
    }

    @Override
    public void doDelete(String url, HttpRequestCallBack callBack) {
        // DELETE addressed by url alone, with neither parameters nor headers.
        new HttpRequest.Builder().setHttpCallBack(callBack).setUrl(url).builder().httpDelete();
    }

    @Override
    public void doDelete(String url, TreeMap<String, Object> parameters, HttpRequestCallBack callBack) {
        new HttpRequest.Builder().setHttpCallBack(callBack).setParameters(parameters).setUrl(url).builder().httpDelete();
    }

    @Override
    public void doDelete(String tag, String url, TreeMap<String, Object> parameters, HttpRequestCallBack callBack) {
        new HttpRequest.Builder().setHttpCallBack(callBack).setRequestTag(tag).setParameters(parameters).setUrl(url).builder().httpDelete();
    }

    @Override
    public void doDelete(String tag, String url, TreeMap<String, Object> headers, TreeMap<String, Object> parameters, HttpRequestCallBack callBack){
        // This is the fullest DELETE form, passing tag, headers and parameters in the same setter
        // order as the other full overloads.
        new HttpRequest.Builder().setHttpCallBack(callBack).setRequestTag(tag).setHeaders(headers).setParameters(parameters).setUrl(url).builder().httpDelete();
    }
}
