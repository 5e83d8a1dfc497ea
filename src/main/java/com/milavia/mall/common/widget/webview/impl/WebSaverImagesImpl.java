/*
 * Saves web-page images as JPEG files in the public picture directory. saveImage resets the
 * counters, parses a JSON array string of URLs and starts one Glide bitmap load per URL. Each
 * loaded bitmap is written under a timestamp-based name. The counters and the URL list are shared
 * by the asynchronous callbacks. Once the number of finished loads reaches the URL count, a toast
 * reports how many images were saved.
 */
package com.milavia.mall.common.widget.webview.impl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.milavia.mall.common.common.SystemConfig;
import com.milavia.mall.common.widget.MyToast;
import com.milavia.util.util.file.FileUtils;
import com.milavia.util.util.image.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

public final class WebSaverImagesImpl {

    private int saveTotalSize = 0;
    private int saveSucceedSize = 0;
    private String succeedPath;

    private List<String> urls = new ArrayList<>();

    public final void saveImage(Context context, String imgs) {
        urls.clear();
        saveTotalSize = 0;
        saveSucceedSize = 0;
        // The input must look like a JSON array, for example ["a.jpg","b.jpg"]. Any other string
        // returns here, with the counters reset and nothing loaded.
        if (TextUtils.isEmpty(imgs) || !imgs.startsWith("[") || !imgs.endsWith("]")) {
            return;
        }
        List<String> imageUrls = JSON.parseArray(imgs, String.class);
        if (imageUrls != null) {
            urls.addAll(imageUrls);
        }
        if (urls == null || urls.isEmpty()) {
            return;
        }
        for (final String url : urls) {
            saveImageByUrl(context, url);
        }
    }

    public void saveImageByUrl(final Context context, String url) {
        Glide.with(context).asBitmap()
                .load(url)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        // Counts each finished load whether or not the file write succeeds. With
                        // three URLs and one failed write, the third ready callback shows
                        // "2张图片保存成功！".
                        saveTotalSize += 1;
                        if (saveImageByBitmap(context, resource)) {
                            saveSucceedSize += 1;
                        }

                        // The list is empty when this method is called directly rather than
                        // through saveImage, so a single generic toast is shown.
                        if (urls.isEmpty()) {
                            MyToast.getInstance().showLong("保存成功!");
                        } else if (saveTotalSize >= urls.size()) {
                            MyToast.getInstance().showLong(String.format("%s张图片保存成功！", saveSucceedSize));
                        }
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        // Failed loads add to the total, but only the ready callback compares it
                        // with the URL count and shows the summary toast.
                        saveTotalSize += 1;
                        Log.d("common", "WebView图片保存失败！");
                    }
                });
    }

    public boolean saveImageByBitmap(Context context, Bitmap bitmap) {
        String path = createPicturePath(context);
        Log.d("common", "WebView保存图片路径：" + path);
        // Holds the most recent target path, recorded before the write result is known.
        succeedPath = path;
        return BitmapUtils.saveImage2Jpg(context, bitmap, path);
    }


    private String createPicturePath(Context context) {
        // The name is the current millisecond timestamp, so each call yields a path based on when
        // it ran.
        String imageName = String.format("JL_WEB_IMG_%s.jpg", String.valueOf(System.currentTimeMillis()));
        String dir = SystemConfig.getPublicPictureDir(context);
        // The directory is created first so the JPEG write has a parent folder to write into.
        FileUtils.mkdirs(dir);
        return String.format("%s/%s", dir, imageName);
    }
}
