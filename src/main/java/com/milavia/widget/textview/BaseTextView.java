/*
 * Extends the platform TextView with helpers that build a SpannableString from plain text and pass
 * it to the superclass setText. The helpers can strike through the whole text or each occurrence
 * of a substring, color or resize each occurrence, hide the view when the text is empty, apply a
 * "#" color string, or render HTML. The substring helpers share one scan: indexOf from a moving
 * start, span the match, then resume after it, so matches never overlap. After each measure pass
 * the current line count goes to an optional listener.
 */
package com.milavia.widget.textview;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

public class BaseTextView extends TextView {
    public BaseTextView(Context context) {
        super(context);
    }

    public BaseTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private OnTextMeasuredLineListener onTextMeasuredLineListener;

    public void setOnTextMeasuredLineListener(OnTextMeasuredLineListener onTextMeasuredLineListener) {
        this.onTextMeasuredLineListener = onTextMeasuredLineListener;
    }


    /**
     * Strikes through the whole string; null or empty text clears the view instead.
     */
    public void setTextDelete(String text) {
        if (TextUtils.isEmpty(text)) {
            super.setText("");
            return;
        }
        SpannableString mSpan = new SpannableString(text);
        StrikethroughSpan mStrikethroughSpan = new StrikethroughSpan();
        // The span covers index 0 up to the text length, so every character is struck.
        mSpan.setSpan(mStrikethroughSpan, 0, text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        super.setText(mSpan);
    }

    public void setTextAssDelete(String text, String ass) {
        // Empty text clears the view; non-empty text with an empty substring is shown with no
        // spans at all.
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(ass)) {
            super.setText(TextUtils.isEmpty(text) ? "" : text);
            return;
        }
        int length = ass.length();
        SpannableString mSpan = new SpannableString(text);
        int i = 0;
        while (true) {
            int index = text.indexOf(ass, i);
            if (index < 0) {
                break;
            }
            StrikethroughSpan mStrikethroughSpan = new StrikethroughSpan();
            mSpan.setSpan(mStrikethroughSpan, index, index + length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            // The search resumes just past the match, so matches never overlap: in "aaa" with ass
            // "aa" only index 0 is struck, and the match that would start at index 1 is skipped.
            i = index + length;
        }
        super.setText(mSpan);
    }

    /**
     * Colors every non-overlapping occurrence of ass with the same scan as setTextAssDelete, one
     * new span per match.
     */
    public void setTextAssColor(String text, String ass, int color) {
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(ass)) {
            super.setText(TextUtils.isEmpty(text) ? "" : text);
            return;
        }
        int length = ass.length();
        SpannableString mSpan = new SpannableString(text);
        int i = 0;
        while (true) {
            int index = text.indexOf(ass, i);
            if (index < 0) {
                break;
            }
            ForegroundColorSpan mStrikethroughSpan = new ForegroundColorSpan(color);
            mSpan.setSpan(mStrikethroughSpan, index, index + length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            i = index + length;
        }
        super.setText(mSpan);
    }

    /**
     * When only is true, just the first occurrence is colored: text "a-b-a" with ass "a" colors
     * index 0 but not index 4. When only is false, the call goes to the overload that colors every
     * occurrence.
     */
    public void setTextAssColor(String text, String ass, int color, boolean only) {
        if (only) {
            if (TextUtils.isEmpty(text) || TextUtils.isEmpty(ass)) {
                super.setText(TextUtils.isEmpty(text) ? "" : text);
                return;
            }
            SpannableString mSpan = new SpannableString(text);
            int index = text.indexOf(ass);
            if (index >= 0) {
                ForegroundColorSpan mStrikethroughSpan = new ForegroundColorSpan(color);
                mSpan.setSpan(mStrikethroughSpan, index, index + ass.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            super.setText(mSpan);
        } else {
            setTextAssColor(text, ass, color);
        }

    }

    public void setTextAssSize(String text, String ass, int size) {
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(ass)) {
            super.setText(TextUtils.isEmpty(text) ? "" : text);
            return;
        }
        int length = ass.length();
        SpannableString mSpan = new SpannableString(text);
        int i = 0;
        while (true) {
            int index = text.indexOf(ass, i);
            if (index < 0) {
                break;
            }
            // The true flag makes size a dip value, scaled by screen density, rather than raw
            // pixels.
            AbsoluteSizeSpan mAbsoluteSizeSpan = new AbsoluteSizeSpan(size, true);
            mSpan.setSpan(mAbsoluteSizeSpan, index, index + length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            i = index + length;
        }
        super.setText(mSpan);
    }


    /**
     * Empty text also sets GONE, so the view takes no layout space; non-empty text makes it
     * VISIBLE again before showing the text.
     */
    public void setTextGone(String text) {
        if (TextUtils.isEmpty(text)) {
            super.setText("");
            super.setVisibility(View.GONE);
        } else {
            super.setVisibility(View.VISIBLE);
            super.setText(text);
        }
    }


    public void setTextColor(String color) {
        if (color == null || TextUtils.isEmpty(color)) {
            return;
        }
        // Only strings starting with "#" are applied; others leave the color unchanged, and
        // Color.parseColor throws IllegalArgumentException on a malformed value such as "#12".
        if (color.startsWith("#")) {
            super.setTextColor(Color.parseColor(color));
        }
    }


    public void setHtmlText(String text) {
        if (TextUtils.isEmpty(text)) {
            super.setText("");
        } else {
            // The Spanned returned by Html.fromHtml carries the styling from the markup, so tags
            // such as bold show as styled text rather than literally.
            super.setText(Html.fromHtml(text));
        }
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super.onMeasure must run first so the layout is built and getLineCount is current;
        // before a layout exists it returns 0, which the guard skips. The listener can fire
        // several times, since onMeasure may run more than once per layout.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 拿到行数,进行用户逻辑
        int lineCount = super.getLineCount();
        if (lineCount > 0 && onTextMeasuredLineListener != null) {
            onTextMeasuredLineListener.measureLined(lineCount);
        }
    }


    /**
     * Receives the positive line count after each measure pass of BaseTextView.
     */
    public interface OnTextMeasuredLineListener {
        void measureLined(int lineCount);
    }
}
