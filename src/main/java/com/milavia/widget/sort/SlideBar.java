/*
 * Draws the 27 entries of LETTERS in equal vertical cells and turns a touch's y position into a
 * cell index. While a finger is down, each change of cell sets mChoose, tells the listener and
 * shows the letter in the linked TextView. Lifting or cancelling clears the choice and hides that
 * view. Every event triggers a redraw, so the chosen letter is painted black.
 */
package com.milavia.widget.sort;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * 竖排的 A-Z 和 #，按住滑动时回调当前字母，并在 textView 里显示
 */
public class SlideBar extends View {
    public static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q",
            "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String letter);
    }

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnTouchingLetterChangedListener mListener;
    private TextView mTextView;
    private int mColorUnSelect = Color.GRAY;
    /**
     * Index of the highlighted cell, or -1 when no finger is down. It also stops repeat callbacks
     * while the finger stays in the same cell.
     */
    private int mChoose = -1;

    public SlideBar(Context context) {
        super(context);
    }

    public SlideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        mListener = listener;
    }

    public void setTextView(TextView textView) {
        mTextView = textView;
    }

    public void setColorUnSelect(int color) {
        mColorUnSelect = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float itemHeight = (float) getHeight() / LETTERS.length;
        // Text takes 80% of the cell height or of the view width, whichever is smaller, so the
        // letters fit both ways.
        mPaint.setTextSize(Math.min(itemHeight * 0.8f, getWidth() * 0.8f));
        for (int i = 0; i < LETTERS.length; i++) {
            mPaint.setColor(i == mChoose ? Color.BLACK : mColorUnSelect);
            float x = (getWidth() - mPaint.measureText(LETTERS[i])) / 2;
            // The baseline sits 20% of a cell above the bottom edge of cell i.
            canvas.drawText(LETTERS[i], x, itemHeight * (i + 1) - itemHeight * 0.2f, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The cell index comes from the touch's share of the height. With a height of 540 and y =
        // 100, 100 / 540 * 27 = 5.0, which gives F.
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            mChoose = -1;
            if (mTextView != null) mTextView.setVisibility(View.INVISIBLE);
        } else if (index >= 0 && index < LETTERS.length && index != mChoose) {
            mChoose = index;
            if (mListener != null) mListener.onTouchingLetterChanged(LETTERS[index]);
            if (mTextView != null) {
                mTextView.setText(LETTERS[index]);
                mTextView.setVisibility(View.VISIBLE);
            }
        }
        invalidate();
        // Consuming every event, including the first down, keeps the rest of the gesture coming to
        // this view.
        return true;
    }
}
