// Replacement for the Matisse fork (not served): a zoomable image view, written from the image browser that uses it.
package com.zhihu.matisse.zoom;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Unlike the zoom library's ImageViewTouchBase, which also zooms, scrolls and bounds the scale
 * through methods such as zoomTo and scrollBy, this stub only fits the drawable by display type
 * and offers no zoom or scroll methods.
 */
public class ImageViewTouchBase extends AppCompatImageView {
    public enum DisplayType { NONE, FIT_TO_SCREEN, FIT_IF_BIGGER }

    protected final Matrix baseMatrix = new Matrix();
    protected final Matrix suppMatrix = new Matrix();
    private DisplayType displayType = DisplayType.FIT_TO_SCREEN;

    public ImageViewTouchBase(Context context) {
        super(context);
        setScaleType(ScaleType.MATRIX);
    }

    public ImageViewTouchBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
    }

    public void setDisplayType(DisplayType type) {
        this.displayType = type;
        resetMatrix();
    }

    /** back to the picture fitted in the view, unzoomed */
    public void resetMatrix() {
        suppMatrix.reset();
        fitBase();
        updateMatrix();
    }

    public float getScale() {
        float[] values = new float[9];
        suppMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        resetMatrix();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        resetMatrix();
    }

    protected void updateMatrix() {
        Matrix matrix = new Matrix(baseMatrix);
        matrix.postConcat(suppMatrix);
        setImageMatrix(matrix);
    }

    private void fitBase() {
        baseMatrix.reset();
        Drawable drawable = getDrawable();
        int w = getWidth(), h = getHeight();
        if (drawable == null || w == 0 || h == 0 || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) return;
        float dw = drawable.getIntrinsicWidth(), dh = drawable.getIntrinsicHeight();
        float scale = Math.min(w / dw, h / dh);
        if (displayType == DisplayType.NONE || (displayType == DisplayType.FIT_IF_BIGGER && scale > 1)) scale = 1;
        baseMatrix.postScale(scale, scale);
        baseMatrix.postTranslate((w - dw * scale) / 2, (h - dh * scale) / 2);
    }
}
