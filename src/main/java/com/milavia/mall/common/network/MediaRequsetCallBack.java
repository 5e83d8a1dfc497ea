/*
 * Adapts the Alibaba OSS SDK callbacks for a PutObjectRequest upload to four abstract methods that
 * subclasses implement: success with a file link, failure with a message, progress, and
 * cancellation. On success, the link is the base URL from Constants.getOssUploadUrl with the
 * request's object key appended.
 */
package com.milavia.mall.common.network;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.milavia.mall.common.common.Constants;
import com.milavia.mall.common.util.MyPrePreferences;

/**
 * 阿里上传回调监听
 */

public abstract class MediaRequsetCallBack implements OSSCompletedCallback<PutObjectRequest, PutObjectResult>, OSSProgressCallback<PutObjectRequest> {

    /**
     * 上传成功
     *
     * @param msag 提示信息
     * @param path 文件地址
     */
    public abstract void onSucceed(String msag, String path);

    /**
     * 上传异常
     */
    public abstract void onFailure(String msag);

    /**
     * 上传进度
     *
     * @param progressSoFar 当前进度
     * @param progressTotal 总进度
     */
    public abstract void onUploading(long progressSoFar, long progressTotal);

    /**
     * 取消上传
     */
    public abstract void onUploadCancelled(String msag);

    /**
     * 上传成功
     */
    @Override
    public void onSuccess(PutObjectRequest putObjectRequest, PutObjectResult result) {
        // The base URL depends on a value read from MyPrePreferences, and the fixed message 上传成功
        // is passed along with the link.
        onSucceed("上传成功", Constants.getOssUploadUrl(MyPrePreferences.newInstance().getStringDate("")) + putObjectRequest.getObjectKey());
    }

    /**
     * 异常处理
     */
    @Override
    public void onFailure(PutObjectRequest putObjectRequest, ClientException e, ServiceException serviceException) {
        // The ClientException message is forwarded when present; otherwise the serviceException
        // message is passed on.
        onFailure(e != null ? e.getMessage() : serviceException.getMessage());
    }


    @Override

    public void onProgress(PutObjectRequest putObjectRequest, long progressSoFar, long progressTotal) {
        // Passes the byte counts on unchanged; turning them into a share, e.g. 512 of 2048 as 25%,
        // is left to onUploading.
        onUploading(progressSoFar, progressTotal);
    }
}
