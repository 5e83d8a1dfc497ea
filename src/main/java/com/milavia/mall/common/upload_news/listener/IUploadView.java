package com.milavia.mall.common.upload_news.listener;

/**
 * 批量上传界面
 */

public interface IUploadView {
    /**
     * 上传开始
     * @param upIndex
     * @param total
     */
    void onStartUpload(int upIndex, int total);
    /**
     * upIndex carries the number of files that have succeeded so far.
     */
    void onUploadSucceed(int upIndex, int total);
    /**
     * Fires once every file has succeeded or failed, and with (0, 0) for an empty batch.
     */
    void onUploadComplete(int succeed, int total);
}
