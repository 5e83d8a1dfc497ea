/*
 * Carries the version-check response, made up of the latest version, the update message and a
 * force flag. Its helpers turn the version string into a number and the flag into a boolean.
 */
package com.milavia.mall.common.util.service.impl.version;

import android.text.TextUtils;

public class VersionCheckBean {

    private String appid;
    private String version; // 最新版本
    private String version_msg; // 更新信息
    private String enforce_update; // 是否强制更新

    /**
     * Returns 0 for a missing or non-numeric version. For example, "90" gives 90.0, while "1.0.90"
     * gives 0 because it does not parse as one float, so it never counts as newer.
     */
    public float getNewsVersion() {
        if (TextUtils.isEmpty(version)) {
            return (float) 0;
        } else {
            try {
                return Float.parseFloat(version);
            } catch (NumberFormatException e) {
                return (float) 0;
            }
        }
    }

    public boolean isEnforce() {
        return "1".equals(enforce_update);
    }

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getVersion_msg() {
        return version_msg;
    }

    public void setVersion_msg(String version_msg) {
        this.version_msg = version_msg;
    }

    public String getEnforce_update() {
        return enforce_update;
    }

    public void setEnforce_update(String enforce_update) {
        this.enforce_update = enforce_update;
    }
}
