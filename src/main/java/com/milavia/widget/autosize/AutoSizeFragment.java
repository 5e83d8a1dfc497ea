/*
 * FrameLayout that keeps a width-to-height ratio read from XML by handing measurement to an
 * AutoSizeHelper. After the normal measure pass, the helper may compute the non-fixed dimension
 * from the ratio and call back reMeasuredDimension. That call overwrites the measured size and
 * updates the helper's stored size. When the XML gives both ratio values, the cover flag is off
 * and runtime setSizeScale calls are ignored.
 */
package com.milavia.widget.autosize;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.milavia.widget.R;

public class AutoSizeFragment extends FrameLayout implements IAutoSizeWidget.CallBackView {

    /**
     * 帮助类，这是装饰目标类
     */
    protected final AutoSizeHelper mAutoSizeHelper;

    public AutoSizeFragment(@NonNull Context context) {
        this(context, null);
    }

    public AutoSizeFragment(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoSizeFragment(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.AutoSizeFragment, defStyleAttr, 0);
        mAutoSizeHelper = new AutoSizeHelper(context, this);
        mAutoSizeHelper.mPercentWidth = ta.getInt(R.styleable.AutoSizeFragment_widget_width_scale, 0);
        mAutoSizeHelper.mPercentHeight = ta.getInt(R.styleable.AutoSizeFragment_widget_height_scale, 0);
        // Example: widget_width_scale 16 and widget_height_scale 9 make the ratio available, so
        // cover is switched off; leaving either at the default 0 keeps cover on.
        mAutoSizeHelper.setCoverScale(!mAutoSizeHelper.isAvailableScale());
        ta.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super.onMeasure must run first so the helper's result replaces the default measured
        // size; children keep the measurement from that first pass.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mAutoSizeHelper.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mAutoSizeHelper.onSizeChanged(w, h, true);
    }

    @Override
    public void reMeasuredDimension(int width, int height) {
        super.setMeasuredDimension(width, height);
        mAutoSizeHelper.onSizeChanged(width, height, false);
    }

    @Override
    public void reMeasureComplete(int realWidth, int realHeight, int percentWidth, int percentHeight) {

    }

    @Override
    public void reMeasureViewBothMatch(int realWidth, int realHeight, int percentWidth, int percentHeight) {

    }

    @Override
    public void reMeasureViewBothWarp(int realWidth, int realHeight, int percentWidth, int percentHeight) {

    }
}
