/*
 * Computes a view's missing dimension from a stored width:height ratio and pushes the result back
 * to the owning view. The view forwards its MeasureSpecs to onMeasure, which records the spec
 * sizes and classifies the measure mode unless setCurrentMode pinned one. When both ratio parts
 * are non-zero, onMeasure then runs reMeasureViewSize. That reports reMeasureComplete first and
 * then exactly one mode-specific CallBackView method. setSizeScale lets code replace the ratio,
 * but only while mCoverScale is true.
 */
package com.milavia.widget.autosize;

import android.content.Context;
import android.view.View;

import com.milavia.widget.util.NumberUtils;

public class AutoSizeHelper implements IAutoSizeWidget {

    /**
     * Stored by setLog; log below discards messages regardless of it.
     */
    private boolean isLog = false;// 是否要打印

    /**
     * Gates setSizeScale and setSizeScaleValue; AutoSizeFragment and AutoSizeGroup set it to
     * whether their XML ratio is incomplete.
     */
    public boolean mCoverScale = true; // 默认开启

    /**
     * Ratio parts, not pixels; zero in either part turns scaling off.
     */
    public int mPercentWidth = 0; // 缩放比例，宽
    public int mPercentHeight = 0;// 缩放比例，高
    /**
     * Last size from a MeasureSpec or onSizeChanged; for a spec that is not EXACTLY, this is the
     * limit rather than the content size.
     */
    public int mCurrentWidth = 0; // 当前宽
    public int mCurrentHeight = 0;// 当前高
    public int mCurrentMode = WIDTH_ADAPT_HEIGHT_ADAPT;
    public boolean mModeIsCustom = false;

    public final CallBackView onCallBackView;

    public AutoSizeHelper(Context context, CallBackView callBackView) {
        this.onCallBackView = callBackView;
    }

    public void setLog(boolean log) {
        isLog = log;
    }

    public void log(String msg) {
    }

    @Override
    public String toString() {
        String info = "比例宽：%s，比例高：%s，当前宽：%s，当前高：%s";
        return String.format(info, String.valueOf(mPercentWidth), String.valueOf(mPercentHeight), String.valueOf(mCurrentWidth), String.valueOf(mCurrentHeight));
    }

    /**
     * 是否可以测量
     */
    @Override
    public boolean isAvailableScale() {
        return mPercentWidth != 0 && mPercentHeight != 0;
    }

    @Override
    public void setCoverScale(boolean cover) {
        mCoverScale = cover;
    }

    @Override
    public void setSizeScale(int width, int height) {
        if (mCoverScale) {
            setSizeScaleValue(width, height);
            // Negative inputs were clamped to 0, so a call such as (-4, 3) stores 0 and 3 and
            // stops here.
            if (mPercentWidth == 0 || mPercentHeight == 0) {
                return;
            }
            // Recomputes at once from the last stored size and mode; no new layout pass is
            // requested here.
            reMeasureViewSize();
        }
    }

    public void setSizeScaleValue(int width, int height) {
        if (mCoverScale) {
            mPercentWidth = Math.max(width, 0);
            mPercentHeight = Math.max(height, 0);
        }
    }

    public void setCurrentMode(int mode) {
        mCurrentMode = mode;
        mModeIsCustom = true;
    }

    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The spec sizes are used, not the size from the view's own measure pass.
        mCurrentWidth = View.MeasureSpec.getSize(widthMeasureSpec);
        mCurrentHeight = View.MeasureSpec.getSize(heightMeasureSpec);

        int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);

        if (!mModeIsCustom) mCurrentMode = getSizeType(widthMode, heightMode);

        if (isAvailableScale()) {
            reMeasureViewSize();
        }
    }

    /**
     * Keeps the stored size in step with the view after layout and after each ratio-driven
     * re-measure.
     */
    public void onSizeChanged(int w, int h, boolean isInit) {
        mCurrentWidth = w;
        mCurrentHeight = h;
    }

    /**
     * 根据宽计算高
     */
    public final double getHeightByWidth(int measureWidth, int currentHeight) {
        if (isAvailableScale()) {
            // The product is computed in int before dividing. Example: ratio 16:9 and width 1080
            // give 9*1080/16 = 607.5, which reMeasureViewSize rounds to 608.
            int height = mPercentHeight * measureWidth;
            return NumberUtils.divide(height, mPercentWidth, 2);
        }
        // Without a full ratio, the passed height comes back unchanged, so the division by zero is
        // never reached.
        return currentHeight;
    }

    /**
     * 根据高计算宽
     */
    public final double getWidthByHeight(int currentWidth, int measureHeight) {
        if (isAvailableScale()) {
            int height = mPercentWidth * measureHeight;
            return NumberUtils.divide(height, mPercentHeight, 2);
        }
        return currentWidth;
    }

    public void reMeasureViewSize() {
        // Sent first on every run, before the mode-specific call.
        onCallBackView.reMeasureComplete(mCurrentWidth, mCurrentHeight, mPercentWidth, mPercentHeight);

        switch (mCurrentMode) {
            case WIDTH_ADAPT_HEIGHT_ADAPT:
            default:
                log("宽高都是自适应");
                onCallBackView.reMeasureViewBothWarp(mCurrentWidth, mCurrentHeight, mPercentWidth, mPercentHeight);
                break;
            case WIDTH_EXACTLY_HEIGHT_ADAPT:
                // 宽固定，根据比例计算高
                double calculationHeight = getHeightByWidth(mCurrentWidth, mCurrentHeight);
                log("宽度确定：" + mCurrentWidth + "，计算高度：" + calculationHeight);
                onCallBackView.reMeasuredDimension(mCurrentWidth, (int) Math.round(calculationHeight));
                break;
            case WIDTH_ADAPT_HEIGHT_EXACTLY:
                // 高固定，根据比例计算宽
                double calculationWidth = getWidthByHeight(mCurrentWidth, mCurrentHeight);
                log("高度确定：" + mCurrentHeight + "，计算宽度：" + calculationWidth);
                onCallBackView.reMeasuredDimension((int) Math.round(calculationWidth), mCurrentHeight);
                break;
            case WIDTH_EXACTLY_HEIGHT_EXACTLY:
                // 宽高都是固定，不需要计算
                log("宽高都不需要计算了：" + mCurrentWidth + ":" + mCurrentHeight);
                // Both sides are fixed by the parent, so the ratio is only reported, not applied.
                onCallBackView.reMeasureViewBothMatch(mCurrentWidth, mCurrentHeight, mPercentWidth, mPercentHeight);
                break;
        }
    }

    public int getCurrentMode() {
        return mCurrentMode;
    }

    public int getCurrentWidth() {
        return mCurrentWidth;
    }

    public int getCurrentHeight() {
        return mCurrentHeight;
    }

    public int getPercentWidth() {
        return mPercentWidth;
    }

    public int getPercentHeight() {
        return mPercentHeight;
    }

    public boolean isCoverScale() {
        return mCoverScale;
    }

    /**
     * 根据模式判断宽高是否自适应或固定的
     */
    public final int getSizeType(final int widthMode, final int heightMode) {
        boolean heightExactly = false, widthExactly = false;
        if (heightMode == View.MeasureSpec.EXACTLY) {
            heightExactly = true;
        }
        if (widthMode == View.MeasureSpec.EXACTLY) {
            widthExactly = true;
        }
        // Only EXACTLY counts as fixed; AT_MOST and UNSPECIFIED count as adaptive. Example: an
        // EXACTLY width with an AT_MOST height returns WIDTH_EXACTLY_HEIGHT_ADAPT.
        if (heightExactly && !widthExactly) {
            return WIDTH_ADAPT_HEIGHT_EXACTLY;//宽度自适应,高度固定
        } else if (widthExactly && !heightExactly) {
            return WIDTH_EXACTLY_HEIGHT_ADAPT;//宽度固定,高度自适应
        } else if (heightExactly && widthExactly) {
            return WIDTH_EXACTLY_HEIGHT_EXACTLY; //宽高固定
        } else {
            return WIDTH_ADAPT_HEIGHT_ADAPT; //宽高都是自适应
        }
    }
}
