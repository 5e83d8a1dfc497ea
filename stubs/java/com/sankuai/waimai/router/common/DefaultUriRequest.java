// Stand-in for the router library's activity request (the library is not served): extras, request code, flags, transition.
package com.sankuai.waimai.router.common;

import android.content.Context;
import android.os.Bundle;

import com.sankuai.waimai.router.core.OnCompleteListener;
import com.sankuai.waimai.router.core.UriRequest;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class DefaultUriRequest extends UriRequest {
    private final Bundle extras = new Bundle();
    private Integer requestCode;
    private int from;
    private int flags;
    private int[] transition;
    private boolean skipInterceptors;

    public DefaultUriRequest(Context context, String uri, HashMap<String, Object> fields) {
        super(context, uri, fields);
    }

    public Bundle getExtras() {
        return extras;
    }

    public DefaultUriRequest putExtra(String name, String value) {
        extras.putString(name, value);
        return this;
    }

    public DefaultUriRequest putExtra(String name, int value) {
        extras.putInt(name, value);
        return this;
    }

    public DefaultUriRequest putExtra(String name, boolean value) {
        extras.putBoolean(name, value);
        return this;
    }

    public DefaultUriRequest putExtra(String name, long value) {
        extras.putLong(name, value);
        return this;
    }

    public DefaultUriRequest putExtra(String name, float value) {
        extras.putFloat(name, value);
        return this;
    }

    public DefaultUriRequest putExtra(String name, double value) {
        extras.putDouble(name, value);
        return this;
    }

    public DefaultUriRequest putExtra(String name, Serializable value) {
        extras.putSerializable(name, value);
        return this;
    }

    public DefaultUriRequest putExtra(String name, Bundle value) {
        extras.putBundle(name, value);
        return this;
    }

    public DefaultUriRequest putIntentIntegerArrayListExtra(String name, ArrayList<Integer> value) {
        extras.putIntegerArrayList(name, value);
        return this;
    }

    public DefaultUriRequest putIntentStringArrayListExtra(String name, ArrayList<String> value) {
        extras.putStringArrayList(name, value);
        return this;
    }

    public DefaultUriRequest from(int from) {
        this.from = from;
        return this;
    }

    public int getFrom() {
        return from;
    }

    public DefaultUriRequest activityRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public Integer getRequestCode() {
        return requestCode;
    }

    public DefaultUriRequest overridePendingTransition(int enterAnim, int exitAnim) {
        this.transition = new int[]{enterAnim, exitAnim};
        return this;
    }

    public int[] getTransition() {
        return transition;
    }

    public DefaultUriRequest setIntentFlags(int flags) {
        this.flags = flags;
        return this;
    }

    public int getIntentFlags() {
        return flags;
    }

    public DefaultUriRequest skipInterceptors() {
        // This stub stores the flag but nothing reads it, because it has no interceptors, while in
        // the library the flag makes the request bypass them.
        this.skipInterceptors = true;
        return this;
    }

    @Override
    public DefaultUriRequest onComplete(OnCompleteListener listener) {
        super.onComplete(listener);
        return this;
    }
}
