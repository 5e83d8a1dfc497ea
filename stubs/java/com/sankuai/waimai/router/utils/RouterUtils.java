// Stand-in for the router library's helpers (the library is not served).
package com.sankuai.waimai.router.utils;

import java.util.Locale;

public class RouterUtils {

    public static String toLowerCase(String s) {
        return s == null ? null : s.toLowerCase(Locale.ROOT);
    }

    /** "scheme://host" */
    public static String schemeHost(String scheme, String host) {
        return toLowerCase(scheme) + "://" + toLowerCase(host);
    }

    /** a path with one leading '/' */
    public static String appendSlash(String path) {
        if (path == null || path.isEmpty()) return "/";
        return path.startsWith("/") ? path : "/" + path;
    }
}
