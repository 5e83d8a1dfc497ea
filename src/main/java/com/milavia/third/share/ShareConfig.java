/*
 * Integer codes for what is shared and where it is sent. Each group has a source-retained IntDef
 * that lets lint flag bad arguments to ShareBuilder.setShareType and setShareTarget. Target codes
 * are grouped by platform family in the 100s, 200s and 300s, with separate higher values for the
 * non-platform actions.
 */
package com.milavia.third.share;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Type codes (0 to 4) and target codes (100 and up) do not overlap, so a type passed by mistake as
 * a target matches no case in ShareUtils.whichShare.
 */
public class ShareConfig {

    /**
     * SOURCE retention means the annotation is dropped at compile time and does no check at
     * runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({SHARE_TEXT,
            SHARE_IMAGE,
            SHARE_MUSIC,
            SHARE_VIDEO,
            SHARE_WEB,})
    public @interface SHARE_TYPE {
    }

    /**
     * PASSWORD, POSTER, COPY_URL and DOWNLOAD belong to this set, but ShareUtils.whichShare has no
     * case for them, so they fall through to its default branch.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({TARGET_WX,
            TARGET_WX_CIRCLE,
            TARGET_WX_COLLECT,
            TARGET_WX_MINI_PROGRAM,

            TARGET_QQ,
            TARGET_QZONE,
            TARGET_WEIBO,

            PASSWORD,
            POSTER,
            COPY_URL,
            DOWNLOAD
            })
    public @interface SHARE_TARGET {
    }


    /**
     * 文本
     */
    public final static int SHARE_TEXT = 0;
    /**
     * 图片
     */
    public final static int SHARE_IMAGE = 1;
    /**
     * 音频
     */
    public final static int SHARE_MUSIC = 2;
    /**
     * 视频
     */
    public final static int SHARE_VIDEO = 3;
    /**
     * 网页
     */
    public final static int SHARE_WEB = 4;


    /**
     * 微信好友
     */
    public final static int TARGET_WX = 100;
    /**
     * 微信朋友圈
     */
    public final static int TARGET_WX_CIRCLE = 101;
    /**
     * 微信collect
     */
    public final static int TARGET_WX_COLLECT = 102;
    /**
     * 微信小程序
     */
    public final static int TARGET_WX_MINI_PROGRAM = 103;


    /**
     * QQ好友
     */
    public final static int TARGET_QQ = 200;

    /**
     * QQ空间
     */
    public final static int TARGET_QZONE = 201;

    /**
     * 微博
     */
    public final static int TARGET_WEIBO = 300;


    /**
     * 当前商品密码
     */
    public final static int PASSWORD = 400;

    /**
     * 生成海报
     */
    public final static int POSTER = 500;

    /**
     * 复制url
     */
    public final static int COPY_URL = 1000;
    /**
     * 下载
     */
    public final static int DOWNLOAD = 10000;

}
