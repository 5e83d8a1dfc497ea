/*
 * Groups the two callback contracts a VideoBean reports through. OnVideoAuthListener signals that
 * authorization finished or succeeded. OnVideoUpload2AliYunListener carries the upload outcome,
 * and every one of its methods passes the bean along with the SDK's UploadFileInfo.
 */
package com.milavia.mall.common.upload_news.listener;

import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo;
import com.milavia.mall.common.upload_news.bean.VideoBean;

/**
 *  上传监听类
 */
public interface OnVideoUploadListener {
    interface OnVideoAuthListener {
        /**
         * 授权完成
         * @param bean
         */
        void onVideoAuthComplete(VideoBean bean);
        /**
         * 授权成功
         * @param bean
         */
        void onVideoAuthSucceed(VideoBean bean);
    }
    interface OnVideoUpload2AliYunListener {
        /**
         * 上传到阿里云成功
         * @param fileInfo
         */
        void onVideoUploadSucceed(VideoBean bean, UploadFileInfo fileInfo);
        /**
         * Here the failure code is a String, unlike the int code in OnSingleFileUploadListener.
         */
        void onVideoUploadFailed(VideoBean bean, UploadFileInfo fileInfo, String code, String message);
        /**
         * Progress comes as raw byte counts, not as a fraction.
         */
        void onVideoUploadProgress(VideoBean bean, UploadFileInfo fileInfo, long uploadedSize, long totalSize);
    }
}
