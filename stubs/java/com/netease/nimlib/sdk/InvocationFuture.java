// Stand-in for the NetEase IM SDK (its cloud cannot be had): an in-memory message store and observers.
package com.netease.nimlib.sdk;

import android.os.Handler;
import android.os.Looper;

/** a result that is already there; the callback gets it on the main looper */
public class InvocationFuture<T> {
    private final T result;
    private final int failure;

    InvocationFuture(T result, int failure) {
        this.result = result;
        this.failure = failure;
    }

    public static <T> InvocationFuture<T> success(T result) {
        return new InvocationFuture<>(result, 0);
    }

    public static <T> InvocationFuture<T> failure(int code) {
        return new InvocationFuture<>(null, code);
    }

    public void setCallback(final RequestCallback<T> callback) {
        if (callback == null) return;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (failure == 0) callback.onSuccess(result);
            else callback.onFailed(failure);
        });
    }
}
