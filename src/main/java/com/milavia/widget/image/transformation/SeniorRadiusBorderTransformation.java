/*
 * Rounds each corner of the source bitmap separately and adds an optional border, drawing Path
 * round rectangles onto a pooled ARGB_8888 bitmap the size of the source as a Glide
 * transformation. The constructors and setters store the four radii, the border width and the
 * color. build() copies the radii into the eight-value array that transform draws with, so it must
 * run after the radii are set. equals and the disk cache key use the toCompare string of the
 * stored fields, not that array.
 */
package com.milavia.widget.image.transformation;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.util.Util;

import java.security.MessageDigest;

/**
 * 自定义四个 圆角转换
 */
public class SeniorRadiusBorderTransformation extends BitmapTransformation {

    private final String ID = getClass().getName();

    //边框宽度
    private float borderWidth = 0;
    //圆角 背景
    private float radiusLeftTop;
    private float radiusLeftBottom;
    private float radiusRightTop;
    private float radiusRightBottom;
    //边框颜色
    private int borderColor;

    //图片边框
    private final RectF mRectFBorder = new RectF();
    //圆角背景
    private final RectF mRectFRadius = new RectF();

    /**
     * One path is reused for the border outline and then for the image outline, and transform
     * resets it before building each.
     */
    private final Path mPath = new Path();

    //圆角，build() 时按 左上、右上、右下、左下 每角两个值填入
    private final float[] mRadius = new float[]{
            0, 0, 0, 0,
            0, 0, 0, 0
    };


    public SeniorRadiusBorderTransformation() {
        setBorderWidth(0);
        setBorderColor(Color.TRANSPARENT);
    }

    public SeniorRadiusBorderTransformation(float radius) {
        setBorderWidth(0);
        setBorderColor(Color.TRANSPARENT);
        setRadiusLeftTop(radius);
        setRadiusLeftBottom(radius);
        setRadiusRightTop(radius);
        setRadiusRightBottom(radius);
    }

    /**
     * The radii are given clockwise from the top left: top left, top right, bottom right, bottom
     * left. setRadius takes them in the same order.
     */
    public SeniorRadiusBorderTransformation(float radiusLeftTop, float radiusRightTop, float radiusRightBottom, float radiusLeftBottom) {
        setBorderWidth(0);
        setBorderColor(Color.TRANSPARENT);
        setRadiusLeftTop(radiusLeftTop);
        setRadiusLeftBottom(radiusLeftBottom);
        setRadiusRightTop(radiusRightTop);
        setRadiusRightBottom(radiusRightBottom);
    }

    public SeniorRadiusBorderTransformation(float radiusLeftTop, float radiusRightTop, float radiusRightBottom, float radiusLeftBottom, int borderWidth, int borderColor) {
        setBorderWidth(borderWidth);
        setBorderColor(borderColor);
        setRadiusLeftTop(radiusLeftTop);
        setRadiusLeftBottom(radiusLeftBottom);
        setRadiusRightTop(radiusRightTop);
        setRadiusRightBottom(radiusRightBottom);
    }
    /**
     * @param radius      圆角大小
     * @param borderWidth 边框宽度
     * @param borderColor 边框颜色
     */
    public SeniorRadiusBorderTransformation(float radius, int borderWidth, int borderColor) {
        setBorderWidth(borderWidth);
        setBorderColor(borderColor);
        setRadiusLeftTop(radius);
        setRadiusLeftBottom(radius);
        setRadiusRightTop(radius);
        setRadiusRightBottom(radius);
    }

    /**
     * This parameter string is behind equals and the cache key, and it reads the radius fields
     * directly, so it reflects setter calls even before build().
     */
    public String toCompare() {
        return String.format("border_width=%s,border_color=%s,left_top=%s,right_top=%s,right_bottom=%s,left_bottom=%s",
                String.valueOf(borderWidth), String.valueOf(borderColor),
                String.valueOf(radiusLeftTop), String.valueOf(radiusRightTop),
                String.valueOf(radiusRightBottom), String.valueOf(radiusLeftBottom));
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

    public void setRadiusLeftTop(float radiusLeftTop) {
        this.radiusLeftTop = radiusLeftTop;
    }

    public void setRadiusLeftBottom(float radiusLeftBottom) {
        this.radiusLeftBottom = radiusLeftBottom;
    }

    public void setRadiusRightTop(float radiusRightTop) {
        this.radiusRightTop = radiusRightTop;
    }

    public void setRadiusRightBottom(float radiusRightBottom) {
        this.radiusRightBottom = radiusRightBottom;
    }

    public void setRadius(float radiusLeftTop, float radiusRightTop, float radiusRightBottom, float radiusLeftBottom) {
        setRadiusLeftTop(radiusLeftTop);
        setRadiusLeftBottom(radiusLeftBottom);
        setRadiusRightTop(radiusRightTop);
        setRadiusRightBottom(radiusRightBottom);
    }

    /**
     * Fills mRadius with x/y pairs in the corner order Path.addRoundRect expects: top left, top
     * right, bottom right, bottom left. For example, radii 8, 0, 0, 8 give 8,8,0,0,0,0,8,8, which
     * rounds only the left corners. Without this call the array keeps its earlier values (all zero
     * after construction), and transform draws square corners.
     */
    public SeniorRadiusBorderTransformation build() {
        mRadius[0] = mRadius[1] = radiusLeftTop;
        mRadius[2] = mRadius[3] = radiusRightTop;
        mRadius[4] = mRadius[5] = radiusRightBottom;
        mRadius[6] = mRadius[7] = radiusLeftBottom;
        return this;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        final int width = toTransform.getWidth();
        final int height = toTransform.getHeight();
        // The result takes the source's size whatever outWidth and outHeight are, and is marked as
        // having alpha so the area outside the rounded path stays transparent.
        final Bitmap bitmapResult = pool.get(width, height, Bitmap.Config.ARGB_8888);
        bitmapResult.setHasAlpha(true);
        //创建画布绘制
        final Canvas canvas = new Canvas(bitmapResult);

        final Paint paint = new Paint();
        paint.setAntiAlias(true);
        //TODO：注意顺序问题
        if (borderWidth > 0) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(borderWidth);
            paint.setColor(borderColor);
            mRectFBorder.set(borderWidth, borderWidth, width - borderWidth, height - borderWidth);
            mPath.reset();
            mPath.addRoundRect(mRectFBorder, mRadius, Path.Direction.CW);
            canvas.drawPath(mPath, paint);
        }
        // Clears the border outline so that the path being filled holds only the image rectangle.
        mPath.reset();

        // Reset drops the stroke style, width and color so the next draw fills, which is why
        // anti-aliasing has to be set again.
        paint.reset();
        paint.setAntiAlias(true);
        mRectFRadius.set(0 + borderWidth, 0 + borderWidth, width - borderWidth, height - borderWidth);
        mPath.addRoundRect(mRectFRadius, mRadius, Path.Direction.CW);
        // The CLAMP shader paints the source at its own coordinates inside the path, without
        // scaling.
        paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        canvas.drawPath(mPath, paint);
        return bitmapResult;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof SeniorRadiusBorderTransformation) {
            SeniorRadiusBorderTransformation that = (SeniorRadiusBorderTransformation) o;
            return toCompare().equals(that.toCompare());
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // The hash uses only the class name, so every instance shares it, which keeps it in line
        // with equals.
        return Util.hashCode(ID.hashCode());
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        //缓存键包含参数，避免不同圆角/边框共用磁盘缓存
        messageDigest.update((ID + toCompare()).getBytes(CHARSET));
    }

}
