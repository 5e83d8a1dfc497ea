/*
 * When NetworkUtils reports no network, rewrites the request to FORCE_CACHE so OkHttp answers from
 * its cache alone; on a cache miss OkHttp then returns a 504 response. With a network the request
 * passes through unchanged.
 */
package com.milavia.network.interceptor;

import com.milavia.network.HttpClient;
import com.milavia.network.utils.NetworkUtils;

import java.io.File;
import java.io.IOException;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 没有网络时 GET 请求读缓存
 */
public class CacheInterceptor implements Interceptor {
    /**
     * A 10 MiB cache in an http folder under the app cache directory, created when the interceptor
     * is constructed, so Configure.init must already have run.
     */
    public final Cache mCache = new Cache(new File(HttpClient.Configure.get().getContext().getCacheDir(), "http"), 10 * 1024 * 1024);

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (!NetworkUtils.isNetWorkAvailable()) {
            request = request.newBuilder().cacheControl(CacheControl.FORCE_CACHE).build();
        }
        return chain.proceed(request);
    }
}
