/*
 * Re-sends the same request whenever chain.proceed throws an IOException, sleeping retryInterval
 * milliseconds between tries. Any response, whatever its status code, is returned at once and
 * never retried.
 */
package com.milavia.network.interceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * 连接失败时重试：一共 retryCount 次，间隔 retryInterval 毫秒
 */
public class RetryInterceptor implements Interceptor {
    private final int retryCount;
    private final long retryInterval;

    private RetryInterceptor(Builder builder) {
        this.retryCount = builder.retryCount;
        this.retryInterval = builder.retryInterval;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        IOException last = null;
        // retryCount is the total number of tries, not extra ones, and 0 or a negative count still
        // tries once. For example, 3 with an interval of 500 makes up to three tries with two 500
        // ms pauses before the last IOException is thrown.
        for (int i = 0; i < Math.max(1, retryCount); i++) {
            if (i > 0) {
                try {
                    Thread.sleep(retryInterval);
                } catch (InterruptedException e) {
                    // The interrupt flag is restored and retrying stops, so the IOException from
                    // the previous try is thrown.
                    Thread.currentThread().interrupt();
                    break;
                }
            }
            try {
                return chain.proceed(chain.request());
            } catch (IOException e) {
                last = e;
            }
        }
        throw last != null ? last : new IOException("Canceled");
    }

    public static class Builder {
        /**
         * Defaults are one try and no pause.
         */
        private int retryCount = 1;
        private long retryInterval;

        public Builder retryCount(int retryCount) {
            this.retryCount = retryCount;
            return this;
        }

        public Builder retryInterval(long retryInterval) {
            this.retryInterval = retryInterval;
            return this;
        }

        public RetryInterceptor build() {
            return new RetryInterceptor(this);
        }
    }
}
