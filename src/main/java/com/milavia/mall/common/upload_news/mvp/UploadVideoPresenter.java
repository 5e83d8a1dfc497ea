/*
 * Drives authorization and then the optional upload of a single video. addVideo holds one
 * VideoBean and registers this presenter as its auth listener. startAuth stores the
 * uploadAfterAuth flag on the bean and fires its auth request. The bean's success callback then
 * notifies the view and may start the upload.
 */
package com.milavia.mall.common.upload_news.mvp;

import android.text.TextUtils;

import com.milavia.mall.common.upload_news.bean.VideoBean;
import com.milavia.mall.common.upload_news.listener.IUploadVideoView;
import com.milavia.mall.common.upload_news.listener.OnVideoUploadListener;

import java.io.File;

public class UploadVideoPresenter extends BaseFilePresenter implements
        OnVideoUploadListener.OnVideoAuthListener {

    private IUploadVideoView uploadVideoView;
    protected VideoBean videoBean;

    public UploadVideoPresenter(IUploadVideoView uploadVideoView) {
        this.uploadVideoView = uploadVideoView;
        // The field is assigned before this check, but a null view still aborts construction with
        // an exception.
        if (uploadVideoView == null) {
            throw new NullPointerException("必须绑定IUploadVideoView！");
        }
    }

    /**
     * An empty or nonexistent path returns early, so any previously added video stays in place. A
     * valid path replaces it.
     */
    public void addVideo(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        File file = new File(path);
        if (!file.exists()) {
            return;
        }
        this.videoBean = new VideoBean(path);
        this.videoBean.setOnVideoAuthListener(this);
    }

    /**
     * 开始授权
     *
     * @param uploadAfterAuth
     */
    public void startAuth(boolean uploadAfterAuth) {
        // Does nothing until addVideo has accepted a path.
        if (this.videoBean != null) {
            this.videoBean.uploadAfterAuth = uploadAfterAuth;
            this.videoBean.httpRequestVideoAuth();
        }
    }

    /**
     * 视频授权成功
     *
     * @param bean
     */
    @Override
    public void onVideoAuthSucceed(VideoBean bean) {
        // The view is told first, even for a null bean. The upload call runs only when
        // uploadAfterAuth is true.
        this.uploadVideoView.onVideoAuthSucceed(bean);
        if (bean == null) {
            return;
        }
        if (bean.uploadAfterAuth) {
            bean.httpUploadToAliYun();
        }
    }

    @Override
    public void onVideoAuthComplete(VideoBean bean) {
    }

}
