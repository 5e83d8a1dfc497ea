/*
 * Batch uploader that turns paths into UploadFileBeans held in one list. addBean sets the type by
 * testing video first, then picture, else "all". start() makes this presenter the listener of each
 * bean and launches every upload, so beans must be added before start. On each single success or
 * failure it recounts the whole list and reports the running success count. It reports completion
 * once succeeded plus failed equals the list size. clearBeans resets the list for reuse.
 */
package com.milavia.mall.common.upload_news.mvp;

import android.text.TextUtils;

import com.milavia.mall.common.upload_news.bean.UploadFileBean;
import com.milavia.mall.common.upload_news.listener.IUploadView;
import com.milavia.mall.common.upload_news.listener.OnSingleFileUploadListener;

import java.io.File;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

/**
 * 用于批量上传文件
 */
public class UploadPresenter extends BaseFilePresenter implements OnSingleFileUploadListener {
    @Retention(RetentionPolicy.SOURCE)
    public @interface UploadStatus {
    }

    private IUploadView iUploadView;
    private List<UploadFileBean> uploadBeans;
    /**
     * Status codes in order 0 to 3: not started, uploading, succeeded, failed.
     */
    public static final int UP_STATUS_PRE = 0;
    public static final int UP_STATUS_ING = 1;
    public static final int UP_STATUS_SUCCEED = 2;
    public static final int UP_STATUS_FAILED = 3;

    public UploadPresenter(IUploadView iUploadView) {
        this.iUploadView = iUploadView;
        uploadBeans = new ArrayList<>();
    }

    /**
     * 清空
     */
    public void clearBeans() {
        uploadBeans.clear();
    }


    /**
     * 添加多个上传文件路径
     *
     * @param paths
     */
    public void addBeans(List<String> paths) {
        // A null or empty list adds nothing. Each path then goes through addBean, so invalid ones
        // are skipped individually and a repeated path yields a second bean.
        if (paths == null || paths.isEmpty()) {
            return;
        }
        for (String path : paths) {
            addBean(path);
        }
    }

    public void addBean(String path) {
        if (TextUtils.isEmpty(path)) {
            log("上传文件路径为空");
            return;
        }
        File file = new File(path);
        if (!file.exists()) {
            log("上传文件不存在：" + path);
            return;
        }
        UploadFileBean uploadFileBean = new UploadFileBean(file);
        // 判断是文件类型
        boolean video = super.isVideo(file);
        if (video) {
            uploadFileBean.setType("video");
        } else {
            boolean picture = super.isPicture(file);
            if (picture) {
                uploadFileBean.setType("pic");
            } else {
                uploadFileBean.setType("all");
            }
        }
        uploadBeans.add(uploadFileBean);
    }

    /**
     * The caller supplies the type here, so no video or picture detection runs.
     */
    public void addBean(String path, String type) {
        if (TextUtils.isEmpty(path)) {
            log("上传文件路径为空");
            return;
        }
        File file = new File(path);
        if (!file.exists()) {
            log("上传文件不存在：" + path);
            return;
        }
        UploadFileBean uploadFileBean = new UploadFileBean(file, type);
        uploadBeans.add(uploadFileBean);
    }

    public void start() {
        // The view is only checked here; the constructor accepts null.
        if (this.iUploadView == null) {
            throw new NullPointerException("请先绑定IUploadView！");
        }
        // With an empty list the view gets onUploadComplete(0, 0), and the loop below runs zero
        // times.
        if (uploadBeans.isEmpty()) {
            this.iUploadView.onUploadComplete(0, 0);
        }
        int tmpSize = uploadBeans.size();
        for (int i = 0; i < tmpSize; i++) {
            UploadFileBean uploadFileBean = uploadBeans.get(i);
            // The listener is attached before startUpload so that the bean's success and failure
            // callbacks land in callBackUploadProgress.
            uploadFileBean.setOnSingleFileUploadListener(this);
            uploadFileBean.startUpload();
            // Reported after startUpload, with a zero-based index i and the list size.
            this.iUploadView.onStartUpload(i, tmpSize);
        }
    }

    public boolean isEmpty() {
        return uploadBeans.isEmpty();
    }

    public int getSize() {
        return uploadBeans.size();
    }

    /**
     * 过滤出上传成功的信息
     *
     * @return
     */
    public List<UploadFileBean> filterUploadedSucceed() {
        // Returns a new list in upload order, leaving uploadBeans untouched.
        List<UploadFileBean> r = new ArrayList<>();
        for (UploadFileBean bean : uploadBeans) {
            if (bean.isUploadSucceed()) {
                r.add(bean);
            }
        }
        return r;
    }

    /**
     * 单个文件上传成功
     *
     * @param filePath
     * @param url
     * @param vid
     */
    @Override
    public void onSingleSucceed(String filePath, String url, String vid) {
        callBackUploadProgress();
    }

    @Override
    public void onSingleFailed(String filePath, int code, String message) {
        callBackUploadProgress();
    }

    /**
     * 回调上传进度
     */
    private void callBackUploadProgress() {
        int tmpSize = uploadBeans.size();
        int uploadedSucceed = 0;
        int uploadedFailed = 0;
        // Beans that have neither succeeded nor failed, such as those still uploading, count
        // toward neither total.
        for (UploadFileBean bean : uploadBeans) {
            if (bean.isUploadSucceed()) {
                uploadedSucceed++;
            } else if (bean.isFailed()) {
                uploadedFailed++;
            }
        }
        // The first argument is the count of successes so far, not a file index. With three beans
        // where two succeeded and one is pending, the view gets onUploadSucceed(2, 3) and no
        // completion. Once the third fails, it also gets onUploadComplete(2, 3).
        this.iUploadView.onUploadSucceed(uploadedSucceed, tmpSize);
        if (uploadedFailed + uploadedSucceed == tmpSize) {
            this.iUploadView.onUploadComplete(uploadedSucceed, tmpSize);
        }
    }


    @Override
    public void onSingleProgress(String filePath, long currentSize, long totalSize, float progress) {
    }
}
