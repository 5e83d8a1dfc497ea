// Stand-in for the NetEase IM SDK (its cloud cannot be had): an in-memory message store and observers.
package com.netease.nimlib.sdk;

public class AbortableFuture<T> extends InvocationFuture<T> {
    AbortableFuture(T result, int failure) {
        super(result, failure);
    }

    /**
     * Nothing is aborted here, unlike the NetEase SDK.
     */
    public boolean abort() {
        return false;
    }
}
