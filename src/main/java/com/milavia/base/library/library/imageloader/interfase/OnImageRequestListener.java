/*
 * Callback pair for an image request: the loaded resource with its URL, or a failure drawable with
 * a message.
 */
package com.milavia.base.library.library.imageloader.interfase;

import android.graphics.drawable.Drawable;

/**
 * 图片请求结果
 */
public interface OnImageRequestListener<T> {
    void onLoadSucceed(T resource, String url);

    void onLoadFailed(Drawable errorDrawable, String errMsg);
}
