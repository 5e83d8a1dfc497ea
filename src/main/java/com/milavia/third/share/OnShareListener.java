package com.milavia.third.share;

/**
 * description:分享回调
 */
public interface OnShareListener {
    /**
     * 分享成功
     * @param shareTarget
     */
    void onSuccess(int shareTarget);

    /**
     * 分享失败
     * @param msg
     */
    void onFail(String msg);

    /**
     * 取消分享
     */
    void onCancel();
}
