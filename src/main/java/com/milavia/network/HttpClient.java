/*
 * Sends one HTTP request through Retrofit and RxJava. Builder collects the base url, path,
 * parameters, headers, files, an optional raw body and the method. build() wraps that same Builder
 * rather than a copy, and request() or upload() then picks the matching Api call. send() is the
 * only way out: it tags the callback, runs the call on the io scheduler, reads the body as a
 * string, switches to the main thread, optionally binds to a lifecycle, and passes the string to
 * onConvert and then onSuccess. Upload progress comes from ProgressBody counting bytes as they are
 * written, and Configure is a process-wide singleton holding the Application and timeout.
 */
package com.milavia.network;

import android.app.Application;

import com.milavia.network.callback.HttpCallback;
import com.milavia.network.callback.UploadCallback;
import com.milavia.network.config.Method;
import com.milavia.network.utils.RequestUtils;
import com.milavia.network.utils.RetrofitUtils;
import com.trello.rxlifecycle3.LifecycleProvider;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.HeaderMap;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * 网络请求：Builder 收集地址、参数、请求头和文件，build() 之后 request() 发请求，upload() 上传文件。
 * 请求在 io 线程，回调在主线程。
 */
public class HttpClient {
    /**
     * The Builder itself, read at call time by request() and upload(), so changes made after
     * build() still take effect.
     */
    private final Builder builder;

    private HttpClient(Builder builder) {
        this.builder = builder;
    }

    /**
     * 发送请求：GET、DELETE 参数在地址上，POST、PUT、PATCH 参数是表单；有 bodyString 时它是请求体，参数在地址上
     */
    public void request(HttpCallback callback) {
        // A new Api proxy is created on every call, on the Retrofit instance that RetrofitUtils
        // returns for baseUrl.
        Api api = RetrofitUtils.newInstance().getRetrofit(builder.baseUrl).create(Api.class);
        String url = builder.apiUrl;
        Map<String, Object> params = builder.parameters;
        // headers() returns a fresh map whose values have gone through
        // RequestUtils.getHeaderValueEncoded.
        Map<String, Object> headers = builder.headers();
        Observable<ResponseBody> observable;
        // The raw-body branch wins for every method except GET. For example, delete() with
        // setBodyString goes to deleteBody, while get() with a body string ignores the string and
        // sends the params as a query.
        if (builder.bodyString != null && builder.method != Method.GET) {
            // isJson only picks the content type; any other body string is sent as text/plain,
            // both in UTF-8.
            RequestBody body = RequestBody.create(MediaType.parse(builder.isJson
                    ? "application/json; charset=utf-8" : "text/plain; charset=utf-8"), builder.bodyString);
            observable = body(api, builder.method, url, params, body, headers);
        } else if (builder.method == Method.GET) {
            observable = api.get(url, params, headers);
        } else if (builder.method == Method.DELETE) {
            observable = api.delete(url, params, headers);
        } else {
            // POST, PUT and PATCH without a body string send the params as a url-encoded form.
            observable = form(api, builder.method, url, params, headers);
        }
        send(observable, callback);
    }

    /**
     * 上传文件：multipart，参数和文件各占一个 part
     */
    public void upload(final UploadCallback callback) {
        // Upload always POSTs to apiUrl, whatever method the builder holds, and ignores
        // bodyString.
        Api api = RetrofitUtils.newInstance().getRetrofit(builder.baseUrl).create(Api.class);
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // Each parameter becomes a text part through String.valueOf, so a null value is sent as
        // the text null; the TreeMap puts the parts in key order.
        for (Map.Entry<String, Object> entry : builder.parameters.entrySet()) {
            body.addFormDataPart(entry.getKey(), String.valueOf(entry.getValue()));
        }
        // sum and index let the callback report, for example, file 0 of 3; files is a
        // LinkedHashMap, so index follows the order in which files were added.
        final int sum = builder.files.size();
        int location = 0;
        for (Map.Entry<String, File> entry : builder.files.entrySet()) {
            final File file = entry.getValue();
            final int index = location++;
            // Each file body is wrapped so its bytes are counted, and every progress event is
            // posted to the main thread. For example, 512 of 2048 bytes gives 0.25, and a total of
            // 0 reports 1 so there is no division by zero.
            RequestBody fileBody = new ProgressBody(RequestBody.create(MediaType.parse("application/octet-stream"), file),
                    (uploaded, total) -> AndroidSchedulers.mainThread().scheduleDirect(() ->
                            callback.onProgress(file, uploaded, total, total == 0 ? 1f : (float) uploaded / total, index, sum)));
            body.addFormDataPart(entry.getKey(), file.getName(), fileBody);
        }
        // The parameters are already parts of the multipart body, so an empty map is passed as the
        // query; the headers still go through headers().
        send(body(api, Method.POST, builder.apiUrl, new TreeMap<>(), body.build(), builder.headers()), callback);
    }

    @SuppressWarnings("unchecked")
    private void send(Observable<ResponseBody> observable, final HttpCallback callback) {
        // a request without a tag is known by its path
        final String tag = builder.tag != null ? builder.tag : builder.apiUrl;
        // The tag is set before subscribing, so getTag already answers in onSubscribe and in every
        // later callback.
        callback.setTag(tag);
        // subscribeOn(io) keeps both the network call and ResponseBody.string(), which reads and
        // closes the body, off the main thread; only the finished string is delivered on the main
        // thread.
        Observable<String> result = observable.subscribeOn(Schedulers.io())
                .map(ResponseBody::string)
                .observeOn(AndroidSchedulers.mainThread());
        // Without a lifecycle the request runs to its end even if the screen is gone; with one it
        // is disposed at the lifecycle's matching event.
        if (builder.lifecycle != null) {
            result = result.compose(builder.lifecycle.bindToLifecycle());
        }
        result.subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {
                callback.onSubscribe(d);
            }

            @Override
            public void onNext(String s) {
                callback.onSuccess(tag, callback.onConvert(tag, s));
            }

            @Override
            public void onError(Throwable e) {
                // Non-2xx responses arrive here as errors from the Retrofit adapter, and only the
                // message is passed on, which can be null. onComplete does not follow an error,
                // and send() itself never calls onCancel.
                callback.onError(tag, e.getMessage());
            }

            @Override
            public void onComplete() {
                callback.onComplete();
            }
        });
    }

    /**
     * Picks the form-encoded call; any method other than PUT or PATCH goes to post.
     */
    private static Observable<ResponseBody> form(Api api, Method method, String url, Map<String, Object> params, Map<String, Object> headers) {
        return method == Method.PUT ? api.put(url, params, headers) : method == Method.PATCH ? api.patch(url, params, headers) : api.post(url, params, headers);
    }

    /**
     * Picks the raw-body call; POST and anything unlisted fall to postBody, which is how upload()
     * sends its multipart body.
     */
    private static Observable<ResponseBody> body(Api api, Method method, String url, Map<String, Object> params, RequestBody body, Map<String, Object> headers) {
        switch (method) {
            case PUT:
                return api.putBody(url, params, body, headers);
            case PATCH:
                return api.patchBody(url, params, body, headers);
            case DELETE:
                return api.deleteBody(url, params, body, headers);
            default:
                return api.postBody(url, params, body, headers);
        }
    }

    interface Api {
        @GET
        Observable<ResponseBody> get(@Url String url, @QueryMap Map<String, Object> params, @HeaderMap Map<String, Object> headers);

        @DELETE
        Observable<ResponseBody> delete(@Url String url, @QueryMap Map<String, Object> params, @HeaderMap Map<String, Object> headers);

        @FormUrlEncoded
        @HTTP(method = "POST", hasBody = true)
        Observable<ResponseBody> post(@Url String url, @FieldMap Map<String, Object> params, @HeaderMap Map<String, Object> headers);

        @FormUrlEncoded
        @HTTP(method = "PUT", hasBody = true)
        Observable<ResponseBody> put(@Url String url, @FieldMap Map<String, Object> params, @HeaderMap Map<String, Object> headers);

        @FormUrlEncoded
        @HTTP(method = "PATCH", hasBody = true)
        Observable<ResponseBody> patch(@Url String url, @FieldMap Map<String, Object> params, @HeaderMap Map<String, Object> headers);

        @HTTP(method = "POST", hasBody = true)
        Observable<ResponseBody> postBody(@Url String url, @QueryMap Map<String, Object> params, @Body RequestBody body, @HeaderMap Map<String, Object> headers);

        @HTTP(method = "PUT", hasBody = true)
        Observable<ResponseBody> putBody(@Url String url, @QueryMap Map<String, Object> params, @Body RequestBody body, @HeaderMap Map<String, Object> headers);

        @HTTP(method = "PATCH", hasBody = true)
        Observable<ResponseBody> patchBody(@Url String url, @QueryMap Map<String, Object> params, @Body RequestBody body, @HeaderMap Map<String, Object> headers);

        @HTTP(method = "DELETE", hasBody = true)
        Observable<ResponseBody> deleteBody(@Url String url, @QueryMap Map<String, Object> params, @Body RequestBody body, @HeaderMap Map<String, Object> headers);
    }

    /**
     * Receives the cumulative number of bytes written so far and the body's total length.
     */
    interface ProgressListener {
        void onProgress(long uploaded, long total);
    }

    /**
     * 统计已写出字节数的请求体
     */
    static class ProgressBody extends RequestBody {
        private final RequestBody body;
        private final ProgressListener listener;

        ProgressBody(RequestBody body, ProgressListener listener) {
            this.body = body;
            this.listener = listener;
        }

        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return body.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            // The total is taken once, before any byte is written, and every progress event
            // reports against it.
            final long total = contentLength();
            // The wrapper counts each chunk after passing it downstream; written lives in a new
            // wrapper on each writeTo, so a body written a second time counts again from zero.
            BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                long written;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);
                    written += byteCount;
                    listener.onProgress(written, total);
                }
            });
            body.writeTo(counting);
            // The Okio buffer holds bytes until it is flushed; without this the end of the file
            // would neither reach the sink nor be counted.
            counting.flush();
        }
    }

    /**
     * Defaults are GET, no tag, no lifecycle and no body string.
     */
    public static class Builder {
        private String tag;
        private LifecycleProvider lifecycle;
        private String baseUrl;
        private String apiUrl;
        /**
         * TreeMaps keep parameters and headers sorted by key, and a later value for the same key
         * replaces the earlier one.
         */
        private final Map<String, Object> parameters = new TreeMap<>();
        private final Map<String, Object> headers = new TreeMap<>();
        /**
         * Insertion order is kept because it sets each file's upload index.
         */
        private final Map<String, File> files = new LinkedHashMap<>();
        private String bodyString;
        private boolean isJson;
        private Method method = Method.GET;

        public Builder tag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder lifecycle(LifecycleProvider lifecycle) {
            this.lifecycle = lifecycle;
            return this;
        }

        public Builder baseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        public Builder apiUrl(String apiUrl) {
            this.apiUrl = apiUrl;
            return this;
        }

        /**
         * A null map is ignored; repeated calls merge, and later values win for the same key.
         */
        public Builder addParameter(Map<String, Object> parameters) {
            if (parameters != null) {
                this.parameters.putAll(parameters);
            }
            return this;
        }

        public Builder addHeader(Map<String, Object> headers) {
            if (headers != null) {
                this.headers.putAll(headers);
            }
            return this;
        }

        /**
         * Files merge by part name; unlike addParameter there is no null check, so the map must
         * not be null.
         */
        public Builder file(Map<String, File> files) {
            this.files.putAll(files);
            return this;
        }

        /**
         * A non-null bodyString switches request() to the raw-body calls for every method except
         * GET.
         */
        public Builder setBodyString(String bodyString, boolean isJson) {
            this.bodyString = bodyString;
            this.isJson = isJson;
            return this;
        }

        /**
         * The method setters overwrite one another, so the last one called wins.
         */
        public Builder get() {
            method = Method.GET;
            return this;
        }

        public Builder post() {
            method = Method.POST;
            return this;
        }

        public Builder put() {
            method = Method.PUT;
            return this;
        }

        public Builder patch() {
            method = Method.PATCH;
            return this;
        }

        public Builder delete() {
            method = Method.DELETE;
            return this;
        }

        public Method getMethod() {
            return method;
        }

        /**
         * Encodes a copy at send time, so the stored headers keep their raw values.
         */
        private Map<String, Object> headers() {
            Map<String, Object> encoded = new TreeMap<>();
            for (Map.Entry<String, Object> entry : headers.entrySet()) {
                encoded.put(entry.getKey(), RequestUtils.getHeaderValueEncoded(entry.getValue()));
            }
            return encoded;
        }

        public HttpClient build() {
            return new HttpClient(this);
        }
    }

    /**
     * 全局配置：上下文和超时
     */
    public static class Configure {
        /**
         * Created eagerly; context stays null until init is called, and CacheInterceptor and
         * Applications read it from here.
         */
        private static final Configure INSTANCE = new Configure();
        private Application context;
        /**
         * Defaults to 30 seconds, and no setter is declared in this class.
         */
        private long timeout = 30;
        private TimeUnit timeUnit = TimeUnit.SECONDS;

        public static Configure get() {
            return INSTANCE;
        }

        public Configure init(Application application) {
            this.context = application;
            return this;
        }

        public Application getContext() {
            return context;
        }

        public long getTimeout() {
            return timeout;
        }

        public TimeUnit getTimeUnit() {
            return timeUnit;
        }
    }
}
