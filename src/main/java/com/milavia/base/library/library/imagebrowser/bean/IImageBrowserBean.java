/*
 * Describes one image the browser can show: the mode, matched against the three constants, picks
 * whether getUri, getPath or getUrl supplies it, and isVideo with getLink marks a video.
 */
package com.milavia.base.library.library.imagebrowser.bean;

import android.net.Uri;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 类描述: 图片查看器的支持接口
 */
public interface IImageBrowserBean {
    @Retention(RetentionPolicy.SOURCE)
    @interface ImageMode {
    }

    int IMAGE_MODE_URI = 1;
    int IMAGE_MODE_PATH = 2;
    int IMAGE_MODE_URL = 3;

    IImageBrowserBean copy();

    void setImageMode(@IImageBrowserBean.ImageMode int mode);

    int getImageMode();

    Uri getUri();

    String getPath();

    String getUrl();

    String getLink();

    boolean isVideo();
}
