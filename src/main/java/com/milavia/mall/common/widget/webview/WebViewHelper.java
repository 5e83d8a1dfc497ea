/*
 * Builds web-view URLs: formatUrl adds the stored account token as a query parameter to app-host
 * URLs that lack one, while private helpers either rewrite an existing parameter by regex or
 * append it through Uri.Builder.
 */
package com.milavia.mall.common.widget.webview;

import android.net.Uri;
import android.text.TextUtils;

import com.milavia.mall.common.common.Constants;
import com.milavia.mall.common.util.service.impl.account.AccountServiceImpl;

public class WebViewHelper {

    public static final String JS_BRIDGE_NAME = "jiumeng";

    /**
     * 对URL进行处理，如果地址中没有token，则追加当前存储的token；只对应用自己的主机（网页和接口域名）追加，
     * 其他主机的地址原样返回
     * @param url 原地址
     * @return 返回改变后的地址
     */
    public static String formatUrl(String url) {
        String host = Uri.parse(url).getHost();
        // Any occurrence of "token", even in the path, counts as already present; URLs without a
        // parseable host are returned unchanged.
        if (url.contains("token") || host == null
                || !(host.equals(Uri.parse(Constants.getWebDomain()).getHost()) || host.equals(Uri.parse(Constants.getDomain()).getHost()))) {
            return url;
        } else {
            if (url.contains("?")) {
                return url + "&token=" + AccountServiceImpl.getInstance().getToken();
            } else {
                return url + "?token=" + AccountServiceImpl.getInstance().getToken();
            }
        }
    }

    private static String changeUrl(Uri uriInfo, String url, String key, String newValue) {
        // A parameter present with an empty value counts as absent, so it is appended rather than
        // replaced.
        String query = uriInfo.getQueryParameter(key);
        if (!TextUtils.isEmpty(query)) {
            return replace(url, key, newValue);
        } else {
            return appendQueryParam(url, key, newValue);
        }
    }

    private static String replace(String url, String key, String newValue) {
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(key)) {
            // Each match of key followed by "=" and the value up to the next '&' is rewritten,
            // e.g. key "b" with "9" turns "a=1&b=2" into "a=1&b=9".
            return url.replaceAll("(" + key + "=[^&]*)", key + "=" + newValue);
        }
        return url;
    }

    private static String appendQueryParam(String url, String key, String newValue) {
        Uri uriInfo = Uri.parse(url);
        Uri.Builder builder = uriInfo.buildUpon();
        // Uri.Builder encodes the appended value.
        builder.appendQueryParameter(key, newValue);
        return builder.build().toString();
    }

}
