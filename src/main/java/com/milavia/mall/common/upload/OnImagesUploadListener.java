/*
 * Events the upload manager forwards to its user, plus allSucceed once no chosen image still needs
 * uploading.
 */
package com.milavia.mall.common.upload;

public interface OnImagesUploadListener {

    void onStart(String path);

    void onFailed(String path, String error);

    void onLoading(String path, long totalSize, long progressSize);

    void allSucceed();

    void onSucceed(String path);
}
