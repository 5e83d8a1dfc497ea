/*
 * Logs each request's method, url, response code and elapsed time at debug level under the
 * HttpClient tag, then returns the response untouched.
 */
package com.milavia.network.interceptor;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 请求日志
 */
public class LoggingInterceptor implements Interceptor {
    private static final String TAG = "HttpClient";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        long start = System.nanoTime();
        Response response = chain.proceed(request);
        Log.d(TAG, String.format("%s %s -> %d (%d ms)", request.method(), request.url(), response.code(),
                (System.nanoTime() - start) / 1000000));
        return response;
    }
}
