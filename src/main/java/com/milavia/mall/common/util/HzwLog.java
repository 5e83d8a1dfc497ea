/*
 * Static error-log entry point that tests its message for emptiness.
 */
package com.milavia.mall.common.util;

import android.text.TextUtils;

public class HzwLog {
    public static void e(String log) {
        if (TextUtils.isEmpty(log)) {
        }
    }
}
