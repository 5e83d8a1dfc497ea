// Stand-in for the NetEase IM SDK (its cloud cannot be had): teams and users from a map.
package com.netease.nimlib.sdk.util;

import android.content.Context;

public class NIMUtil {
    public static boolean isMainProcess(Context context) {
        // This stub always returns true, while the SDK compares the current process name with the
        // package name.
        return true;
    }
}
