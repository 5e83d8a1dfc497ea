/*
 * Text title that draws its label twice: once in the normal color, then again inside a clip
 * rectangle in the clip color. This highlights a fraction of the text from one side. The
 * navigator's select, deselect, leave and enter calls set that fraction and side, and onDraw
 * applies them.
 */
package com.milavia.tablayout.buildins.commonnavigator.titles;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.milavia.tablayout.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * 文字标签，选中的部分用 clipColor 画：滑动时颜色按比例从一边盖过去
 */
public class ClipPagerTitleView extends View implements IPagerTitleView {
    private String mText = "";
    private int mTextColor;
    private int mClipColor;
    private float mClipPercent;
    private boolean mLeftToRight;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ClipPagerTitleView(Context context) {
        super(context);
        // Defaults are 16 sp text and 10 dp padding on each side.
        mPaint.setTextSize(16 * context.getResources().getDisplayMetrics().scaledDensity);
        int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, 0, padding, 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The size is the text width plus padding by the font's full top-to-bottom height, then
        // fitted to the parent's measure spec.
        int width = (int) mPaint.measureText(mText) + getPaddingLeft() + getPaddingRight();
        Paint.FontMetrics metrics = mPaint.getFontMetrics();
        int height = (int) (metrics.bottom - metrics.top) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float x = (getWidth() - mPaint.measureText(mText)) / 2;
        Paint.FontMetrics metrics = mPaint.getFontMetrics();
        // This baseline centers the font box: height 100 with top -40 and bottom 10 gives (100 -
        // 10 + 40) / 2 = 65.
        float y = (getHeight() - metrics.bottom - metrics.top) / 2;
        mPaint.setColor(mTextColor);
        canvas.drawText(mText, x, y, mPaint);
        // save and restore keep the clip from affecting later drawing.
        canvas.save();
        float clip = getWidth() * mClipPercent;
        if (mLeftToRight) {
            canvas.clipRect(0, 0, clip, getHeight());
        } else {
            canvas.clipRect(getWidth() - clip, 0, getWidth(), getHeight());
        }
        mPaint.setColor(mClipColor);
        canvas.drawText(mText, x, y, mPaint);
        canvas.restore();
    }

    private void clip(float percent, boolean leftToRight) {
        mClipPercent = percent;
        mLeftToRight = leftToRight;
        invalidate();
    }

    @Override
    public void onSelected(int index, int totalCount) {
        clip(1.0f, true);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        clip(0.0f, true);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        // The leaving title keeps its highlight on the side opposite the swipe: leavePercent 0.3
        // with leftToRight true and width 100 clips 70 px on the right, from 30 to 100.
        clip(1.0f - leavePercent, !leftToRight);
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        clip(enterPercent, leftToRight);
    }

    public void setText(String text) {
        // Null becomes an empty string, and the size is recomputed because the width depends on
        // the text.
        mText = text == null ? "" : text;
        requestLayout();
    }

    public void setTextColor(int textColor) {
        mTextColor = textColor;
        invalidate();
    }

    public void setClipColor(int clipColor) {
        mClipColor = clipColor;
        invalidate();
    }
}
