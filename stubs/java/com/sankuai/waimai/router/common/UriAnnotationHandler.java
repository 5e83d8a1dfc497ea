// Stand-in for the router library's route table (the library is not served): scheme://host/path -> activity.
package com.sankuai.waimai.router.common;

import com.sankuai.waimai.router.utils.RouterUtils;

import java.util.HashMap;

public class UriAnnotationHandler {
    private final HashMap<String, Class<?>> targets = new HashMap<>();
    private final HashMap<String, Boolean> exported = new HashMap<>();

    public void register(String scheme, String host, String path, Class<?> target, boolean exported) {
        String key = key(scheme, host, path);
        targets.put(key, target);
        this.exported.put(key, exported);
    }

    static String key(String scheme, String host, String path) {
        return RouterUtils.schemeHost(scheme, host) + RouterUtils.appendSlash(path);
    }

    Class<?> getTarget(String key) {
        return targets.get(key);
    }

    boolean isExported(String key) {
        return Boolean.TRUE.equals(exported.get(key));
    }
}
