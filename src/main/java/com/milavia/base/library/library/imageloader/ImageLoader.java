/*
 * Static helpers over Glide. One shows any source Glide accepts in an ImageView. The other fetches
 * a URL as a Bitmap and hands the result or the failure to an OnImageRequestListener. Glide.with
 * ties each request to the lifecycle of the given context.
 */
package com.milavia.base.library.library.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.milavia.base.library.library.imageloader.interfase.OnImageRequestListener;

/**
 * 图片加载(Glide)
 */
public class ImageLoader {

    /**
     * url 可以是网络地址、文件路径、File 或 Uri
     */
    public static void load(Context context, Object url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * 下载为 Bitmap
     */
    public static void downLoadImage2Bitmap(Context context, final String url, final OnImageRequestListener<Bitmap> listener) {
        Glide.with(context).asBitmap().load(url).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                listener.onLoadSucceed(resource, url);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                listener.onLoadFailed(errorDrawable, "图片下载失败：" + url);
            }

            // Nothing from the bitmap is kept here, so there is nothing to release when Glide
            // clears the target.
            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }
}
