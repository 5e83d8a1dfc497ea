/*
 * Abstract hook whose subclasses return an array of OkHttp interceptors to add.
 */
package com.milavia.network.abs;

import okhttp3.Interceptor;

/**
 * 自定义拦截器
 */
public abstract class AbsInterceptor {
    public abstract Interceptor[] addInterceptor();
}
