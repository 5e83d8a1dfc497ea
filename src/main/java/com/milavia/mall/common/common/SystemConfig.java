/*
 * Holds build-wide flags and version values, and resolves the shared picture and cache directory
 * paths through FileUtils.
 */
package com.milavia.mall.common.common;

import android.content.Context;
import android.os.Environment;

import com.milavia.util.util.file.FileUtils;

public class SystemConfig {

    /**
     * Constants.getAboutUrl also appends this value to the about page URL.
     */
    public final static String VERSION_NAME = "1.0.90";
    public final static int VERSION_CODE = 90;

    //是否使用线上地址
    public static boolean IS_ONLINE_URL = true;

    public static final boolean DEBUG_ = false;

    public static final boolean SHOW_DYNAMIC = false;

    public static final boolean OPEN_IM_LOGIN = false;

    /**
     * 获取基础公共图片路径
     */
    public static String getPublicPictureDir(Context context) {
        return FileUtils.getPublicFilePath(context, Environment.DIRECTORY_PICTURES);
    }

    /**
     * 获取缓存文件夹路径
     */
    public static String getApplicationCacheDir() {
        // Calls BaseApplication.getContext, so calling this before BaseApplication.onCreate throws
        // NullPointerException.
        return FileUtils.getCacheDirPath(BaseApplication.getContext());
    }
}
