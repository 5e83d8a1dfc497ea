/*
 * Wraps the source image in a rounded rectangle with an optional border, as a Glide bitmap
 * transformation that draws onto a pooled ARGB_8888 bitmap the same size as the source. The
 * constructors and setters only store the radius, border width and color, and transform reads them
 * when it draws. equals and the disk cache key both come from the toCompare string, so instances
 * with equal values count as the same transformation.
 */
package com.milavia.widget.image.transformation;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.util.Util;

import java.security.MessageDigest;

public class RadiusBorderTransformation extends BitmapTransformation {

    /**
     * 边框宽度
     */
    private float borderWidth = 0;
    /**
     * 边框颜色
     */
    private int borderColor;
    /**
     * 边框圆角
     */
    private float radius;


    private final String ID = getClass().getName();

    //图片边框
    private RectF mRectFBorder = new RectF();
    //图片区域
    private RectF mRectFBitmap = new RectF();

    public RadiusBorderTransformation() {
        setRadius(0);
        setBorderWidth(0);
        setBorderColor(Color.TRANSPARENT);
    }

    public RadiusBorderTransformation(float radius) {
        setRadius(radius);
        setBorderWidth(0);
        setBorderColor(Color.TRANSPARENT);
    }

    /**
     * @param radius      圆角大小
     * @param borderWidth 边框宽度
     * @param borderColor 边框颜色
     */
    public RadiusBorderTransformation(float radius, int borderWidth, int borderColor) {
        setRadius(radius);
        setBorderWidth(borderWidth);
        setBorderColor(borderColor);
    }

    /**
     * Builds the parameter string behind equals and the cache key, with each float printed by
     * String.valueOf; for example, width 2, color -1 and radius 8 give
     * border_width=2.0,border_color=-1,radius=8.0.
     */
    public String toCompare() {
        return String.format("border_width=%s,border_color=%s,radius=%s",
                String.valueOf(borderWidth), String.valueOf(borderColor), String.valueOf(radius));
    }

    /**
     * @param borderWidth 边框宽度
     */
    public void setBorderWidth(float borderWidth) {
        this.borderWidth = borderWidth;
    }

    /**
     * @param borderColor 边框颜色
     */
    public void setBorderColor(int borderColor) {
        this.borderColor = borderColor;
    }

    /**
     * @param radius 圆角大小
     */
    public void setRadius(float radius) {
        this.radius = radius;
    }


	@Override
	protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
		final int width = toTransform.getWidth();
		final int height = toTransform.getHeight();
		final Bitmap bitmapResult = pool.get(width, height, Bitmap.Config.ARGB_8888);
		bitmapResult.setHasAlpha(true);
		//创建画布绘制
		final Canvas canvas = new Canvas(bitmapResult);
		final Paint paint = new Paint();
		paint.setAntiAlias(true);
		// The stroke is centered on an outline inset by borderWidth, so it is drawn first and the
		// image fill painted after it covers the stroke's inner half; for example, width 100 and
		// border 4 put the stroke at 2 to 6 and the image at 4 to 96.
		if (borderWidth > 0) {
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(borderWidth);
			paint.setColor(borderColor);
			mRectFBorder.set(borderWidth, borderWidth, width - borderWidth, height - borderWidth);
			canvas.drawRoundRect(mRectFBorder, radius, radius, paint);
		}
		// Reset drops the stroke style, width and color so the next draw fills, which is why
		// anti-aliasing has to be set again.
		paint.reset();
		paint.setAntiAlias(true); //消除锯齿
		paint.setStyle(Paint.Style.FILL);
		// The CLAMP shader paints the source at its own coordinates, so the inset rectangle shows
		// source pixels from borderWidth inward, not a scaled copy.
		paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
		mRectFBitmap.set(0 + borderWidth, 0 + borderWidth, width - borderWidth, height - borderWidth);
		canvas.drawRoundRect(mRectFBitmap, radius, radius, paint);
		return bitmapResult;
	}


    @Override
    public boolean equals(Object o) {
        if (o instanceof RadiusBorderTransformation) {
            RadiusBorderTransformation that = (RadiusBorderTransformation) o;
            return toCompare().equals(that.toCompare());
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // The hash depends only on the class name, so all instances share it, and equal objects
        // therefore always hash alike.
        return Util.hashCode(ID.hashCode());
    }


    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        //缓存键包含参数，避免不同圆角/边框共用磁盘缓存
        messageDigest.update((ID + toCompare()).getBytes(CHARSET));
    }

}
