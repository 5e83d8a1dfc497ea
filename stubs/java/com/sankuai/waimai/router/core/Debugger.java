// Stand-in for the router library's debug switches (the library is not served).
package com.sankuai.waimai.router.core;

public class Debugger {
    private static boolean enableLog;
    private static boolean enableDebug;

    public static void setEnableLog(boolean enable) {
        // This stub only stores the flag and nothing here logs, while the library logs when it is
        // enabled.
        enableLog = enable;
    }

    public static void setEnableDebug(boolean enable) {
        enableDebug = enable;
    }

    public static boolean isEnableLog() {
        return enableLog;
    }

    public static boolean isEnableDebug() {
        return enableDebug;
    }
}
