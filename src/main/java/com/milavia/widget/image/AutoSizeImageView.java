/*
 * An ImageView whose measured size follows a width:height scale, with measuring handed to an
 * AutoSizeHelper that reports back through the CallBackView methods. The scale comes from XML
 * attributes or from setSizeScale, which first caps the height ratio at a configurable multiple of
 * the width. Size changes are passed to the helper from two places: layout passes them with true,
 * and the helper's own remeasure passes them with false.
 */
package com.milavia.widget.image;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.milavia.widget.R;
import com.milavia.widget.autosize.AutoSizeHelper;
import com.milavia.widget.autosize.IAutoSizeWidget;
import com.milavia.widget.util.NumberUtils;

/**
 * 可设置最大高度倍数的ImageView
 * 宽高比例通过scale来设置。
 *
 */

public class AutoSizeImageView extends ImageView implements IAutoSizeWidget.CallBackView {

    /**
     * Cap on height divided by width; 0 disables the cap.
     */
    private float mMaxHeightMultiple = 0f;

    /**
     * 总管类。
     */
    protected final AutoSizeHelper mAutoSizeHelper;

    public AutoSizeImageView(Context context) {
        this(context, null);
    }

    public AutoSizeImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoSizeImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The helper must exist before the attributes are read, because the scale values are
        // written straight into its fields.
        mAutoSizeHelper = new AutoSizeHelper(context, this);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.AutoSizeImageView, defStyleAttr, 0);
        mAutoSizeHelper.mPercentWidth = array.getInt(R.styleable.AutoSizeImageView_widget_width_scale, 0);
        mAutoSizeHelper.mPercentHeight = array.getInt(R.styleable.AutoSizeImageView_widget_height_scale, 0);
        mMaxHeightMultiple = array.getFloat(R.styleable.AutoSizeImageView_widget_max_height_multiple, 0);
        // Cover scale is enabled exactly when isAvailableScale() reports false for the values just
        // read.
        mAutoSizeHelper.setCoverScale(!mAutoSizeHelper.isAvailableScale());
        array.recycle();
    }

    public void setMaxHeightMultiple(float multiple) {
        this.mMaxHeightMultiple = multiple;
    }

    public void setCoverScale(boolean coverScale) {
        mAutoSizeHelper.setCoverScale(coverScale);
    }

    /**
     * Only an over-tall ratio changes the height scale. With multiple 1.5, a 100:200 scale has
     * ratio 2, above 1.5, so the height scale becomes 150, while a 100:120 scale passes unchanged.
     */
    public void setSizeScale(int widthScale, int heightScale) {
        int finalHeightScale;
        // The zero checks skip capping when no cap is set, and also prevent dividing by a zero
        // width scale.
        if (mMaxHeightMultiple == 0f ||
                widthScale == 0 ||
                heightScale == 0 ||
                NumberUtils.divide(heightScale, (float) widthScale, 2) <= mMaxHeightMultiple) {
            finalHeightScale = heightScale;
        } else {
            // 高宽比超过最大倍数时，按最大倍数截取高度比例
            finalHeightScale = (int) NumberUtils.multiply((float) widthScale, mMaxHeightMultiple);
        }
        mAutoSizeHelper.setSizeScale(widthScale, finalHeightScale);
    }

    public void setLog(boolean logFlag) {
        mAutoSizeHelper.setLog(logFlag);
    }

    /**
     * 该方法只是对如何测量进行定制
     */
    public void setCurrentMode(int currentMode) {
        mAutoSizeHelper.setCurrentMode(currentMode);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Calling super first gives a default measurement, which the helper may then replace
        // through reMeasuredDimension.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mAutoSizeHelper.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mAutoSizeHelper.onSizeChanged(w, h, true);
    }

    @Override
    public void reMeasuredDimension(int measuredWidth, int measuredHeight) {
        // Stores the helper's chosen size, then reports it back with false so the helper can tell
        // a remeasure from a layout change.
        super.setMeasuredDimension(measuredWidth, measuredHeight);
        mAutoSizeHelper.onSizeChanged(getMeasuredWidth(), getMeasuredHeight(), false);
    }

    /**
     * These three hooks are empty, so for these cases the view adds nothing beyond what
     * reMeasuredDimension does.
     */
    @Override
    public void reMeasureViewBothMatch(int widthSize, int heightSize, int widthScale, int heightScale) {
    }

    @Override
    public void reMeasureViewBothWarp(int widthSize, int heightSize, int widthScale, int heightScale) {
    }

    @Override
    public void reMeasureComplete(int widthUnSpecified, int heightUnSpecified, int widthScale, int heightScale) {
    }
}
