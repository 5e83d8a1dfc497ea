package com.milavia.mall.common.network;

import com.milavia.mall.common.network.bean.ResponseResultBean;

import java.io.File;

/**
 * Unlike HttpRequestCallBack, there are no defaults, so every callback must be implemented. Per
 * the docs, index and inputBytes locate the current file within a multi-file upload.
 */
public interface HttpUploadCallBack {

    /**
     * 上传进度
     *
     * @param file            上传文件
     * @param progressSoFar   当前进度
     * @param progressTotal   总进度
     * @param progressPercent 当前百分比
     * @param index           文件下标（共第x个）
     * @param inputBytes      总文件数
     */
    void onProgress(File file, long progressSoFar, long progressTotal,
                    float progressPercent, int index, int inputBytes);

    /**
     * 上传成功
     *
     * @param tag    标记
     * @param result 返回结果
     */
    boolean onSuccess(String tag, ResponseResultBean result);

    /**
     * 上传异常
     *
     * @param tag     标记
     * @param message 异常信息
     */
    boolean onError(String tag, String message);

    /**
     * 取消上传
     *
     * @param tag 标记
     */
    void onCancel(String tag);
}
