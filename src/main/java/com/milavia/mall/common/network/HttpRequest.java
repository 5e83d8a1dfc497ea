/*
 * Wraps HttpClient for app requests. The nested Builder collects URL, tag, parameters, headers,
 * files, a raw body and callbacks, and builder() hands them to the constructor, which configures
 * one HttpClient.Builder against Constants.getDomain(). Each verb method then builds and sends
 * that configured request, passing results through HttpClientCallBack, while upload() posts
 * through HttpClientUploadCallback. Every request carries fixed channel and version parameters,
 * plus a token header whenever the account has one.
 */
package com.milavia.mall.common.network;

import android.text.TextUtils;

import com.milavia.mall.common.common.Constants;
import com.milavia.mall.common.network.core.HttpClientCallBack;
import com.milavia.mall.common.network.core.HttpClientUploadCallback;
import com.milavia.mall.common.util.MLog;
import com.milavia.mall.common.util.service.impl.account.AccountServiceImpl;
import com.milavia.network.HttpClient;
import com.milavia.network.callback.HttpCallback;
import com.trello.rxlifecycle3.LifecycleProvider;

import java.io.File;
import java.util.Map;
import java.util.TreeMap;

public class HttpRequest {

    /**
     * Configured once in the constructor and reused by each verb method and by getBuilder.
     */
    private final HttpClient.Builder mBuilder;
    /**
     * Adapter around the caller's HttpRequestCallBack, built with a reference to this request.
     */
    private HttpCallback mHttpCallBack;
    private HttpClientUploadCallback mUploadCallback;

    /**
     * Copies the Builder's state into mBuilder. Parameters and headers are always added whole,
     * while files and the body are added only when present.
     */
    private HttpRequest(Builder requestBuilder) {
        //添加请求参数
        TreeMap<String, Object> treeMap = requestBuilder.getParameters();
        TreeMap<String, Object> header = requestBuilder.getHeaders();
        Map<String, File> fileMap = requestBuilder.getFileMap();
        String url = requestBuilder.getUrl();
        String tag = requestBuilder.getRequestTag();
        //创建基础实例
        mBuilder = new HttpClient.Builder()
                .tag(tag)
                .lifecycle(requestBuilder.getLifecycleProvider()) //设置绑定生命周期
                .baseUrl(Constants.getDomain())
                .apiUrl(url);

        // The parameters always include the channel and version defaults put in by the Builder
        // constructor.
        mBuilder.addParameter(treeMap);
        mBuilder.addHeader(header);
        // A null or empty file map is skipped, so the request carries no files.
        if (fileMap != null && !fileMap.isEmpty()) {
            mBuilder.file(fileMap);
        }
        // A null or empty body string is skipped, leaving mBuilder without a raw body.
        String bodyString = requestBuilder.getBodyString();
        if (!TextUtils.isEmpty(bodyString)) {
            mBuilder.setBodyString(bodyString, true);
        }
        //请求返回数据成功失败回调
        mHttpCallBack = new HttpClientCallBack(requestBuilder.getHttpCallBack(), this);
        // Both adapters are created for every request; the one for the path not taken wraps
        // whatever the Builder held, possibly null.
        mUploadCallback = new HttpClientUploadCallback(requestBuilder.getUploadCallback());
        // Logs the full address, i.e. the domain followed by the relative url.
        MLog.d("请求地址：" + Constants.getDomain() + url);
    }

    /**
     * Each verb method sets its HTTP method on the shared builder, builds it and sends it, with
     * results going to mHttpCallBack.
     */
    public void httpGet() {
        mBuilder.get()
                .build()
                .request(mHttpCallBack);
    }


    public void httpPost() {
        mBuilder.post()
                .build()
                .request(mHttpCallBack);
    }

    public void httpPut() {
        mBuilder.put()
                .build()
                .request(mHttpCallBack);
    }

    public void httpPatch() {
        mBuilder.patch()
                .build()
                .request(mHttpCallBack);
    }

    public void httpDelete() {
        mBuilder.delete()
                .build()
                .request(mHttpCallBack);
    }

    /**
     * Sends as POST but through upload, so progress and results reach the upload adapter instead
     * of mHttpCallBack.
     */
    public void upload() {
        mBuilder.post()
                .build()
                .upload(mUploadCallback);
    }

    /**
     * Lets callers adjust the configured builder before a verb method sends it.
     */
    public HttpClient.Builder getBuilder() {
        return mBuilder;
    }


    /**
     * Collects settings: call the setters, then builder() to get an HttpRequest, then one of its
     * verb methods.
     */
    public static class Builder {
        /**
         * TreeMap keeps keys sorted, so the defaults are held and logged as channel, versionName,
         * versionStart.
         */
        private final TreeMap<String, Object> parameters = new TreeMap<>();
        private final TreeMap<String, Object> headers;
        private Map<String, File> fileMap;
        private String requestTag;
        private String url;
        private HttpRequestCallBack httpCallBack;
        private HttpUploadCallBack uploadCallback;
        private String bodyString;

        /**
         * The defaults are seeded before any setter runs, so setParameters or setHeaders with the
         * same key overwrite them. The token is read once, when the Builder is created.
         */
        public Builder() {
            parameters.put("channel", "1");
            parameters.put("versionStart", String.valueOf(90));
            parameters.put("versionName", "1.0.90");

            headers = new TreeMap<>();
            if (!TextUtils.isEmpty(AccountServiceImpl.getInstance().getToken()))
                headers.put("token", AccountServiceImpl.getInstance().getToken());
        }

        public Builder setRequestTag(String requestTag) {
            this.requestTag = requestTag;
            return this;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        /**
         * Merges rather than replaces: null is ignored, and keys already present take the new
         * value.
         */
        public Builder setParameters(TreeMap<String, Object> parameters) {
            if (parameters != null)
                this.parameters.putAll(parameters);
            return this;
        }

        public Builder setHeaders(TreeMap<String, Object> headers) {
            if (headers != null)
                this.headers.putAll(headers);
            return this;
        }

        public Builder setUploadCallback(HttpUploadCallBack UploadCallback) {
            this.uploadCallback = UploadCallback;
            return this;
        }

        public Builder setHttpCallBack(HttpRequestCallBack httpCallBack) {
            this.httpCallBack = httpCallBack;
            return this;
        }

        /**
         * Stored by reference; later changes to the map before builder() is called are seen by the
         * request.
         */
        public Builder setFileMap(Map<String, File> fileMap) {
            this.fileMap = fileMap;
            return this;
        }

        public Builder setBodyString(String bodyString) {
            this.bodyString = bodyString;
            return this;
        }

        public Map<String, File> getFileMap() {
            return fileMap;
        }

        public HttpRequestCallBack getHttpCallBack() {
            return httpCallBack;
        }

        public HttpUploadCallBack getUploadCallback() {
            return uploadCallback;
        }

        public TreeMap<String, Object> getHeaders() {
            return headers;
        }

        public TreeMap<String, Object> getParameters() {
            return parameters;
        }

        public String getUrl() {
            return url;
        }

        public String getRequestTag() {
            return requestTag;
        }

        public String getBodyString() {
            return bodyString;
        }

        /**
         * Logs the final parameters, then creates a new HttpRequest from the current state on each
         * call.
         */
        public HttpRequest builder() {
            MLog.param(parameters);
            return new HttpRequest(this);
        }

        /**
         * Returns null here, so mBuilder.lifecycle receives null unless a subclass overrides this
         * method.
         */
        public LifecycleProvider getLifecycleProvider() {
            return null;
        }

    }

}
