/*
 * LinearLayout that holds a width-to-height ratio from its XML attributes and lets an
 * AutoSizeHelper correct its measured size. Each onMeasure runs the normal LinearLayout pass
 * first. The helper then checks which dimension is EXACTLY and, if only one is, derives the other
 * from the ratio and reports it through reMeasuredDimension. onSizeChanged and reMeasuredDimension
 * both keep the helper's current size in step with the view.
 */
package com.milavia.widget.autosize;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.milavia.widget.R;

public class AutoSizeGroup extends LinearLayout implements IAutoSizeWidget.CallBackView {

    /**
     * 帮助类，这是装饰目标类
     */
    private final AutoSizeHelper mAutoSizeHelper;

    public AutoSizeGroup(@NonNull Context context) {
        this(context, null);
    }

    public AutoSizeGroup(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoSizeGroup(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mAutoSizeHelper = new AutoSizeHelper(context, this);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.AutoSizeGroup, defStyleAttr, 0);
        mAutoSizeHelper.mPercentWidth = ta.getInt(R.styleable.AutoSizeGroup_widget_width_scale, 0);
        mAutoSizeHelper.mPercentHeight = ta.getInt(R.styleable.AutoSizeGroup_widget_height_scale, 0);
        // Cover is on only when the XML ratio is incomplete, so setSizeScale at runtime can still
        // supply one.
        mAutoSizeHelper.setCoverScale(!mAutoSizeHelper.isAvailableScale());
        ta.recycle();
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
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
        // Example: ratio 16:9 with height fixed at 900 and width not EXACTLY gives
        // setMeasuredDimension(1600, 900).
        super.setMeasuredDimension(width, height);
        mAutoSizeHelper.onSizeChanged(width, height, false);
    }

    /**
     * This callback and the both-match and both-wrap callbacks below leave the size as measured.
     */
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
