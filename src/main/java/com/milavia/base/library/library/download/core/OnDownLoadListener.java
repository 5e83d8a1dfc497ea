package com.milavia.base.library.library.download.core;

import android.net.Uri;

import java.io.File;

/**
 * <p class="detail">下载的回调</p>
 */
public interface OnDownLoadListener {
    /**
     * 下载完成的回调.
     *
     * @param downLoadId
     * @param uri
     * @param file
     * @param mimeType
     */
    void downLoadComplete(long downLoadId, Uri uri, File file, String mimeType);

    /**
     * 下载完成的回调.
     *
     * @param downLoadId
     * @param uri
     * @param mimeType
     */
    void downLoadComplete7(long downLoadId, Uri uri, String mimeType);

    /**
     * 下载点击的回调.
     *
     * @param downLoadIds 正在下载的任务
     *
     * @return 是否处理了点击的间接
     */
    boolean downLoadClick(long[] downLoadIds);
}
