/*
 * Helpers for building requests: getBasUrl cuts a URL down to its scheme and host ending in a
 * slash, and getHeaderValueEncoded turns a value into text fit for an HTTP header. The lazily
 * created singleton holds no state.
 */
package com.milavia.network.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class RequestUtils {

    private static RequestUtils instance;

    private RequestUtils() {
    }

    public static RequestUtils get() {
        if (instance == null) {
            synchronized (RequestUtils.class) {
                if (instance == null) {
                    instance = new RequestUtils();
                }
            }
        }
        return instance;
    }

    public static String getBasUrl(String url) {
        String head = "";
        int index = url.indexOf("://");
        if (index != -1) {
            head = url.substring(0, index + 3);
            url = url.substring(index + 3);
        }
        index = url.indexOf("/");
        if (index != -1) {
            url = url.substring(0, index + 1);
        }
        return head + url;
    }

    public static Object getHeaderValueEncoded(Object value) {
        // Null becomes the literal text "null"; values that are not strings are returned
        // unchanged.
        if (value == null) return "null";
        if (value instanceof String) {
            String headerValue = ((String) value).replace("\n", "");
            try {
                for (int i = 0, length = headerValue.length(); i < length; i++) {
                    char c = headerValue.charAt(i);
                    // One character at or below 0x1F or at or above 0x7F makes the whole value
                    // URL-encoded as UTF-8, not just that character.
                    if (c <= '\u001f' || c >= '\u007f') {
                        return URLEncoder.encode(headerValue, "UTF-8");
                    }
                }
                return headerValue;
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                return "";
            }
        } else {
            return value;
        }
    }
}
