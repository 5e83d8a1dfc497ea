/*
 * Callback a view implements to learn when a video's authorization succeeds.
 */
package com.milavia.mall.common.upload_news.listener;

import com.milavia.mall.common.upload_news.bean.VideoBean;

/**
 * 上传视频
 */
public interface IUploadVideoView {
    void onVideoAuthSucceed(VideoBean bean);
}
