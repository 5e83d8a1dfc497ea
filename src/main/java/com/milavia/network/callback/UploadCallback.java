/*
 * upload() posts these on the main thread; progress is uploaded over total, or 1 when total is 0.
 */
package com.milavia.network.callback;

import java.io.File;

/**
 * 上传回调：进度按文件报告，location 是第几个文件，sum 是文件个数
 */
public abstract class UploadCallback<T> extends HttpCallback<T> {

    public abstract void onProgress(File file, long uploadedSize, long totalSize, float progress, int location, int sum);
}
