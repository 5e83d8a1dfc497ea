/*
 * Clips the source bitmap to a rounded rectangle of one radius, as a Glide transformation. It
 * fills a drawRoundRect with a bitmap shader on a pooled bitmap of the source's size, and the
 * radius goes into the disk cache key.
 */
package com.milavia.widget.image.transformation;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.util.Util;

import java.security.MessageDigest;

/**
 * 圆角
 */
public class RoundTransformation extends BitmapTransformation {

    private final String ID = getClass().getName();

    /**
     * 圆角大小
     */
    private float radius = 0;

    /**
     * 构造一个圆角转化
     *
     * @param radius 圆角大小
     */
    public RoundTransformation(float radius) {
        this.radius = radius;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        final int width = toTransform.getWidth();
        final int height = toTransform.getHeight();
        //创建位图
        final Bitmap bitmapResult = pool.get(width, height, Bitmap.Config.ARGB_8888);
        //创建画布绘制
        final Canvas canvas = new Canvas(bitmapResult);
        final Paint paint = new Paint();
        paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true); //消除锯齿
        //绘制圆角矩形
        RectF rectF = new RectF(0, 0, width, height);
        // The radius is used for both x and y, which gives circular corners; a radius of 0 draws
        // the whole rectangle unrounded.
        canvas.drawRoundRect(rectF, radius, radius, paint);
        return bitmapResult;
    }

    @Override
    public int hashCode() {
        // The hash uses only the class name, so every instance shares it.
        return Util.hashCode(ID.hashCode());
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // The key is the class name followed by the radius as a float string; for example, radius
        // 12 appends 12.0, so each radius caches separately.
        messageDigest.update((ID + radius).getBytes(CHARSET));
    }

}
