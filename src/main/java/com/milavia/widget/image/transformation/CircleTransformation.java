/*
 * A Glide bitmap transformation that crops images to a circle. All instances are equal and share
 * one cache key, so Glide can reuse cached results across them.
 */
package com.milavia.widget.image.transformation;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

/**
 * 圆形图片
 */
public class CircleTransformation extends BitmapTransformation {

    private static final String ID = CircleTransformation.class.getName();

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        return TransformationUtils.circleCrop(pool, toTransform, outWidth, outHeight);
    }

    @Override
    public boolean equals(Object o) {
        // Equality and the hash depend only on the class, which keeps memory cache keys identical
        // for every instance.
        return o instanceof CircleTransformation;
    }

    @Override
    public int hashCode() {
        return ID.hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The class name is the disk cache key, so renaming the class invalidates previously
        // stored results.
        messageDigest.update(ID.getBytes(CHARSET));
    }
}
