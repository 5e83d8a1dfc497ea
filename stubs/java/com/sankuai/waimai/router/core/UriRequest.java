// Stand-in for the router library's request (the library is not served): a context, a uri, fields and a listener.
package com.sankuai.waimai.router.core;

import android.content.Context;
import android.net.Uri;

import java.util.HashMap;

public class UriRequest {
    /** result codes handed to OnCompleteListener.onError */
    public static final int CODE_SUCCESS = 200;
    public static final int CODE_FORBIDDEN = 403;
    public static final int CODE_NOT_FOUND = 404;
    public static final int CODE_ERROR = 500;
    public static final String FIELD_ERROR_MSG = "com.sankuai.waimai.router.core.error.msg";

    private final Context context;
    private final Uri uri;
    protected final HashMap<String, Object> fields;
    private OnCompleteListener onCompleteListener;
    private int resultCode;

    public UriRequest(Context context, String uri, HashMap<String, Object> fields) {
        this.context = context;
        this.uri = Uri.parse(uri == null ? "" : uri);
        this.fields = fields == null ? new HashMap<>() : fields;
    }

    public Context getContext() {
        return context;
    }

    public Uri getUri() {
        return uri;
    }

    public UriRequest putField(String key, Object value) {
        fields.put(key, value);
        return this;
    }

    public String getStringField(String key, String defaultValue) {
        Object value = fields.get(key);
        return value instanceof String ? (String) value : defaultValue;
    }

    public UriRequest onComplete(OnCompleteListener listener) {
        this.onCompleteListener = listener;
        return this;
    }

    public OnCompleteListener getOnCompleteListener() {
        return onCompleteListener;
    }

    public UriRequest setResultCode(int resultCode) {
        this.resultCode = resultCode;
        return this;
    }

    public int getResultCode() {
        return resultCode;
    }
}
