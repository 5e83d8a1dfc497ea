/*
 * Callback the share dialog uses to hand over an image URL for saving.
 */
package com.milavia.third.dialog;

public interface DownloadImageListener {

    /**
     * 下载图片的方法，在UI线程中，直接保存图片就行
     *
     * @param imgUrl
     */
    void onDownload(String imgUrl);
}
