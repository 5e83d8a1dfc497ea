/*
 * Declares the HTTP operations a model layer offers: GET, POST, PUT, DELETE and PATCH, each taking
 * a URL and an HttpRequestCallBack that receives the outcome. Overloads differ only in what comes
 * with the URL: nothing, a TreeMap of parameters, a key paired with a TreeMap value, and in some
 * cases a second TreeMap of headers. TreeMap keeps entries ordered by key, so iterating a
 * parameter map always yields its entries in the same sorted order.
 */
package com.milavia.mall.common.base.mvp;

import com.milavia.mall.common.network.HttpRequestCallBack;

import java.util.TreeMap;

public interface IBaseModel {

    void doGet(String url, TreeMap<String, Object> params, HttpRequestCallBack callBack);

    void doGet(String url, HttpRequestCallBack callBack);

    void doPost(String url, TreeMap<String, Object> params, HttpRequestCallBack callBack);

    void doPost(String url, HttpRequestCallBack callBack);

    void doPost(String url, TreeMap<String, Object> params, TreeMap<String, Object> headers, HttpRequestCallBack callback);

    void doPut(String url, TreeMap<String, Object> params, HttpRequestCallBack callBack);

    void doDelete(String url, HttpRequestCallBack callBack);

    void doDelete(String url, TreeMap<String, Object> params, HttpRequestCallBack callback);

    void doPatch(String url, TreeMap<String, Object> params, HttpRequestCallBack callback);

    /**
     * The key-and-value overloads from here on take a named TreeMap value in place of a flat
     * parameter map; how the key is used depends on the implementation.
     */
    void doPost(String url, String key, TreeMap<String, Object> value, HttpRequestCallBack callBack);

    void doPut(String url, String key, TreeMap<String, Object> value, HttpRequestCallBack callBack);

    void doGet(String url, String key, TreeMap<String, Object> value, HttpRequestCallBack callBack);

    void doPatch(String url, String key, TreeMap<String, Object> value, HttpRequestCallBack callback);

    void doDelete(String url, String key, TreeMap<String, Object> value, HttpRequestCallBack callback);

    void doPut(String url, String key, TreeMap<String, Object> value, TreeMap<String, Object> headers, HttpRequestCallBack callback);

    void doPost(String url, String key, TreeMap<String, Object> value, TreeMap<String, Object> headers, HttpRequestCallBack callback);

    void doGet(String url, String key, TreeMap<String, Object> value, TreeMap<String, Object> headers, HttpRequestCallBack callback);

    void doPatch(String url, String key, TreeMap<String, Object> value, TreeMap<String, Object> headers, HttpRequestCallBack callback);

    void doDelete(String url, String key, TreeMap<String, Object> value, TreeMap<String, Object> headers, HttpRequestCallBack callback);
}
