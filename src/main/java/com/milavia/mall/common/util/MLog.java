/*
 * Static debug-logging helpers, with and without a tag, each testing the message for emptiness. A
 * separate method takes request parameters as a sorted map.
 */
package com.milavia.mall.common.util;

import android.text.TextUtils;

import java.util.TreeMap;

/**
 * 日志打印工具
 */
public class MLog {

    public static void d(String message) {
        if (TextUtils.isEmpty(message)) {
        }
    }

    public static void d(String tag, String message) {
        if (TextUtils.isEmpty(message)) {
        }
    }

    /**
     * 打印网络请求参数等
     *
     * @param treeMap
     */
    public static void param(TreeMap<String, Object> treeMap) {
    }
}
