package com.milavia.mall.common.upload_news.listener;

/**
 * UploadPresenter recounts the whole batch on each success or failure and ignores progress.
 */
public interface OnSingleFileUploadListener {
    /**
     * 成功
     *
     * @param filePath 上传文件路径
     * @param uri
     * @param vid      视频ID
     */
    void onSingleSucceed(String filePath, String uri, String vid);

    /**
     * 失败
     *
     * @param filePath
     * @param code
     * @param message
     */
    void onSingleFailed(String filePath, int code, String message);

    /**
     * 进度
     *
     * @param filePath
     * @param currentSize
     * @param totalSize
     * @param progress
     */
    void onSingleProgress(String filePath, long currentSize, long totalSize, float progress);
}
