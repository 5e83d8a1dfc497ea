package com.milavia.mall.common.base.mvp;

import com.milavia.mall.common.network.HttpRequest;
import com.milavia.mall.common.network.HttpRequestCallBack;

import java.util.TreeMap;

/**
 * Keeps the view given to the constructor for the presenter's whole life. Nothing in this class
 * clears it. onResume, onPause and onDestroy are empty hooks for subclasses. BaseMvpActivity and
 * BaseMvpFragment call them after their own super calls.
 */
public abstract class BasePresenter<V extends IBaseView> {
    /**
     * 视图层实例
     */
    private V mView;

    /**
     * 构造方法
     * @param view -
     */
    public BasePresenter(V view) {
        mView = view;
    }

    /**
     * 获取实例化的View
     *
     * @return V
     */
    public V getView() {
        return mView;
    }

    /**
     * 判断当前View是否可连接
     *
     * @return boolean
     */
    public boolean isAttach() {
        // True only when a non-null view was passed to the constructor. It stays true even after
        // onDestroy, because the view is never cleared.
        return mView != null;
    }

    /**
     * 发出一个get请求
     *
     * @param tag       -
     * @param url       -
     * @param params    -
     * @param callBack  -
     */
    public void doGet(String tag, String url, TreeMap<String, Object> params, HttpRequestCallBack callBack) {
        // The request helpers send regardless of isAttach(). Callbacks that touch the view have to
        // check it themselves.
        new HttpRequest.Builder().setHttpCallBack(callBack).setRequestTag(tag).setParameters(params).setUrl(url).builder().httpGet();
    }

    /**
     * 发出一个get请求
     *
     * @param tag       -
     * @param url       -
     * @param header    -
     * @param params    -
     * @param callBack  -
     */
    public void doGet(String tag, String url, TreeMap<String, Object> header, TreeMap<String, Object> params, HttpRequestCallBack callBack) {
        // Same as doGet above, plus a header map.
        new HttpRequest.Builder().setHttpCallBack(callBack).setRequestTag(tag).setHeaders(header).setParameters(params).setUrl(url).builder().httpGet();
    }

    /**
     * 发出一个post请求
     *
     * @param tag       -
     * @param url       -
     * @param params    -
     * @param callBack  -
     */
    public void doPost(String tag, String url, TreeMap<String, Object> params, HttpRequestCallBack callBack) {
        new HttpRequest.Builder().setHttpCallBack(callBack).setRequestTag(tag).setParameters(params).setUrl(url).builder().httpPost();
    }

    /**
     * 发出一个post请求
     *
     * @param tag       -
     * @param url       -
     * @param header    -
     * @param params    -
     * @param callBack  -
     */
    public void doPost(String tag, String url, TreeMap<String, Object> header, TreeMap<String, Object> params, HttpRequestCallBack callBack) {
        new HttpRequest.Builder().setHttpCallBack(callBack).setRequestTag(tag).setHeaders(header).setParameters(params).setUrl(url).builder().httpPost();
    }

    /**
     * 发出一个patch请求
     *
     * @param tag       -
     * @param url       -
     * @param params    -
     * @param callBack  -
     */
    public void doPatch(String tag, String url, TreeMap<String, Object> params, HttpRequestCallBack callBack) {
        // Unlike doGet and doPost, there is no overload with headers for patch, put or delete.
        new HttpRequest.Builder().setHttpCallBack(callBack).setRequestTag(tag).setParameters(params).setUrl(url).builder().httpPatch();
    }

    /**
     * 发出一个put请求
     *
     * @param tag       -
     * @param url       -
     * @param params    -
     * @param callBack  -
     */
    public void doPut(String tag, String url, TreeMap<String, Object> params, HttpRequestCallBack callBack) {
        new HttpRequest.Builder().setHttpCallBack(callBack).setRequestTag(tag).setParameters(params).setUrl(url).builder().httpPut();
    }

    /**
     * 发出一个delete请求
     *
     * @param tag       -
     * @param url       -
     * @param params    -
     * @param callBack  -
     */
    public void doDelete(String tag, String url, TreeMap<String, Object> params, HttpRequestCallBack callBack) {
        new HttpRequest.Builder().setHttpCallBack(callBack).setRequestTag(tag).setParameters(params).setUrl(url).builder().httpDelete();
    }

    /**
     * 当界面回调这个方法时
     */
    public void onResume() {

    }

    /**
     * 当界面回调这个方法时
     */
    public void onPause() {

    }

    /**
     * 当界面等待销毁时
     */
    public void onDestroy() {

    }
}
