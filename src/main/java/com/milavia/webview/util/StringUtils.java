/*
 * Builds a javascript: URL that calls a named page function, with each argument wrapped in double
 * quotes.
 */
package com.milavia.webview.util;

import android.text.TextUtils;

import androidx.annotation.NonNull;

public class StringUtils {
    /**
     * 格式化一哈Js方法名称
     */
    public static @NonNull
    String formatJavaScriptName(String javaScriptMethodName, String... jvParam) {
        // A null or empty name yields an empty string instead of a malformed URL.
        if (TextUtils.isEmpty(javaScriptMethodName)) {
            return "";
        }
        // Example: name show with no arguments gives javascript:show().
        if (jvParam == null || jvParam.length == 0) {
            return String.format("javascript:%s()", javaScriptMethodName);
        } else {
            return String.format("javascript:%s(%s)", javaScriptMethodName, formatJavaScriptParam(jvParam));
        }
    }

    /**
     * Example: ("a", "b") gives "a" , "b" with no separator after the last item; zero items give
     * an empty string.
     */
    public static String formatJavaScriptParam(String... jvParams) {
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < jvParams.length; i++) {
            stringBuilder.append("\"");
            stringBuilder.append(jvParams[i]);
            stringBuilder.append("\"");
            if (i != jvParams.length - 1) {
                stringBuilder.append(" , ");
            }
        }
        return stringBuilder.toString();
    }
}
