/*
 * Declares app version checks and APK download, either in-app or through the web. checkNewsVersion
 * reports to OnVersionCheckListener with a float tip version and a VersionCheckBean, and the
 * listener answers with a boolean.
 */
package com.milavia.mall.common.util.service.interfase;

import android.content.Context;

import com.milavia.mall.common.util.service.impl.version.VersionCheckBean;

public interface IVersionService {
    void checkNewsVersion(Context context, OnVersionCheckListener listener);
    void downLoadNewsApk(Context context);
    void downLoadNewsApkByWeb(Context context);
    int getVersionCode();
    String getVersionName();

    public interface OnVersionCheckListener{
        boolean versionCheckResult(float tipMaxVersion, VersionCheckBean versionCheckBean);
    }
}
