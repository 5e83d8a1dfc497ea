/*
 * Builds the OkHttp clients and Retrofit instances used for network calls. Every client comes from
 * getOkHttpClientBuilder, which sets timeouts, the SSL settings from HttpsUtils, a cache
 * interceptor with its cache, logging, a retry interceptor, optional extra interceptors from the
 * registered AbsInterceptor and a cookie jar backed by SPCookieStore. The shared instance keeps
 * one Retrofit.Builder and one lazily built default client. Call setInterceptor before the first
 * getOkHttpClient or getOkHttpClientBase call, or its interceptors never reach that cached client.
 */
package com.milavia.network.utils;

import com.milavia.network.HttpClient;
import com.milavia.network.abs.AbsInterceptor;
import com.milavia.network.cookie.CookieJarImpl;
import com.milavia.network.cookie.SPCookieStore;
import com.milavia.network.interceptor.CacheInterceptor;
import com.milavia.network.interceptor.LoggingInterceptor;
import com.milavia.network.interceptor.RetryInterceptor;

import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * description:http https
 */

public class RetrofitUtils {
    private OkHttpClient okHttpClient;
    private AbsInterceptor interceptor;
    /**
     * Both getRetrofit overloads share this builder; each call sets the client and base URL again
     * before building.
     */
    private Retrofit.Builder retrofit = new Retrofit.Builder();

    private RetrofitUtils() {
    }

    public static RetrofitUtils newInstance() {
        return InstanceHolder.retrofitUtils;
    }


    /**
     * Uses the cached default client, converts bodies with Gson, and lets calls return RxJava2
     * types.
     */
    public Retrofit getRetrofit(String base_url) {
        retrofit.client(getOkHttpClientBase())
                .baseUrl(base_url)
                //Gson
                .addConverterFactory(GsonConverterFactory.create())
                //RxJava2
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create());
        return retrofit.build();
    }

    /**
     * Same as the overload above, but with a caller-supplied client, such as one from
     * getOkHttpClientDownload.
     */
    public Retrofit getRetrofit(String base_url, OkHttpClient client) {
        retrofit.client(client)
                .baseUrl(base_url)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create());
        return retrofit.build();
    }


    /**
     * Time and unit only take effect on the first call; later calls return the cached client
     * whatever they pass.
     */
    public OkHttpClient getOkHttpClient(long time, TimeUnit timeUnit) {
        if (okHttpClient == null) {
            okHttpClient = getOkHttpClientBuilder(time, timeUnit, true).build();
        }
        return okHttpClient;
    }

    /**
     * Builds a fresh client on each call with fixed 60-second timeouts; the given interceptors are
     * added after the standard ones, and a null array is skipped.
     */
    public OkHttpClient getOkHttpClientDownload(Interceptor... interceptors) {
        OkHttpClient.Builder okHttpClientBuilder = getOkHttpClientBuilder(60, TimeUnit.SECONDS, true);
        if (interceptors != null) {
            for (Interceptor interceptor : interceptors) {
                okHttpClientBuilder.addInterceptor(interceptor);
            }
        }
        return okHttpClientBuilder.build();
    }

    /**
     * Same standard chain and 60-second timeouts, but without the registered extra interceptors.
     */
    public OkHttpClient getNewOkHttpClient() {
        return getOkHttpClientBuilder(60, TimeUnit.SECONDS, false).build();
    }


    private OkHttpClient.Builder getOkHttpClientBuilder(final long time, final TimeUnit timeUnit, boolean is_add) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(time, timeUnit)
                .writeTimeout(time, timeUnit)
                .readTimeout(time, timeUnit);
        HttpsUtils.SSLParams sslParams = HttpsUtils.getSslSocketFactory();
        builder.sslSocketFactory(sslParams.sSLSocketFactory, sslParams.trustManager);
        //Cache
        CacheInterceptor cache = new CacheInterceptor();
        // The interceptor's mCache also becomes the client's cache, so both work on one store.
        builder.addInterceptor(cache).cache(cache.mCache);
        //log
        builder.addNetworkInterceptor(new LoggingInterceptor());
        //retry
        builder.addInterceptor(new RetryInterceptor.Builder().retryCount(3).retryInterval(5000).build());
        // The chain now holds cache and retry (3 retries, interval 5000) as application
        // interceptors and logging as a network interceptor. Registered extras are appended only
        // when one is set and is_add is true; a null array adds nothing.
        if (interceptor != null && is_add) {
            Interceptor[] interceptors = interceptor.addInterceptor();
            if (interceptors != null)
                for (Interceptor interceptor : interceptors)
                    builder.addInterceptor(interceptor);
        }
        //cookie
        builder.cookieJar(new CookieJarImpl(new SPCookieStore(HttpClient.Configure.get().getContext())));
        // The builder is returned unbuilt so callers can still add interceptors.
        return builder;
    }

    public OkHttpClient getOkHttpClientBase() {
        return getOkHttpClient(HttpClient.Configure.get().getTimeout(), HttpClient.Configure.get().getTimeUnit());
    }

    public RetrofitUtils setInterceptor(AbsInterceptor interceptor) {
        // Only the first non-null interceptor is kept and later calls change nothing; returning
        // this allows chaining.
        if (this.interceptor == null && interceptor != null) {
            this.interceptor = interceptor;
        }
        return this;
    }


    /**
     * The JVM initializes this holder on the first newInstance call, which gives one lazily
     * created shared instance without explicit locking.
     */
    private static class InstanceHolder {
        private static final RetrofitUtils retrofitUtils = new RetrofitUtils();
    }
}
