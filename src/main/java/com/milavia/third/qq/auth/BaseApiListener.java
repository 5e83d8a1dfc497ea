/*
 * No-op implementation of the QQ SDK's IRequestListener. The callback for a JSON response and each
 * failure callback (JSON parsing, connect or socket timeout, no network, HTTP status, I/O,
 * malformed URL, anything else) does nothing, so subclasses override only the ones they need.
 */
package com.milavia.third.qq.auth;

import com.tencent.open.utils.HttpUtils;
import com.tencent.tauth.IRequestListener;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;
import org.json.JSONObject;

public class BaseApiListener implements IRequestListener {
    public void onComplete(JSONObject response) {
    }

    public void onJSONException(JSONException e) {
    }

    public void onConnectTimeoutException(ConnectTimeoutException e) {
    }

    public void onSocketTimeoutException(SocketTimeoutException e) {
    }

    public void onNetworkUnavailableException(HttpUtils.NetworkUnavailableException e) {
    }

    public void onHttpStatusException(HttpUtils.HttpStatusException e) {
    }

    public void onIOException(IOException e) {
    }

    public void onMalformedURLException(MalformedURLException e) {
    }

    public void onUnknowException(Exception e) {
    }
}
