/*
 * Callback that HttpClient.send drives in this order: setTag, then onSubscribe, then onConvert and
 * onSuccess with the response string followed by onComplete, or onError with the tag and message
 * instead.
 */
package com.milavia.network.callback;

import io.reactivex.disposables.Disposable;

/**
 * 请求回调：onConvert 把返回的字符串转成 T，再交给 onSuccess；都在主线程
 */
public abstract class HttpCallback<T> {
    private String tag;

    public void onSubscribe(Disposable disposable) {
    }

    public abstract T onConvert(String tag, String result);

    public abstract void onSuccess(String tag, T result);

    public abstract void onError(String tag, String msg);

    public abstract void onCancel(String tag);

    public void onComplete() {
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
