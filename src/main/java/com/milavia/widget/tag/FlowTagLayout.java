/*
 * Lays out child views left to right in rows that wrap when the next child would overflow the
 * padded width, with a 6dp gap between children and between rows. onMeasure and onLayout walk the
 * children with the same wrapping rule, so the measured height matches the rows laid out.
 * Subclasses add children through addTagView. They receive the taps and long presses together with
 * the position and text given when each view was made.
 */
package com.milavia.widget.tag;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 标签流式布局：一行放不下就换行；点击和长按交给子类
 */
public abstract class FlowTagLayout extends ViewGroup {
    public FlowTagLayout(Context context) {
        super(context);
    }

    public FlowTagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 加一个标签，点击和长按交给 onTagClick、onTagLongClick
     */
    protected TextView addTagView(final String text, final int position) {
        // Position and text are captured when the view is made, so they stay as given even if
        // other children are added or removed later.
        TextView view = new TextView(getContext());
        // Gives 8dp horizontal and 4dp vertical padding. TagLayout also uses the left padding as
        // its corner radius.
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding / 2, padding, padding / 2);
        view.setText(text);
        view.setOnClickListener(v -> onTagClick(position, text));
        // Returning true marks the long press as handled, so no click follows it.
        view.setOnLongClickListener(v -> {
            onTagLongClick(position, text);
            return true;
        });
        addView(view);
        return view;
    }

    protected abstract void onTagClick(int position, String text);

    protected abstract void onTagLongClick(int position, String text);

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int y = 0;
        int rowHeight = 0;
        int gap = (int) (6 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            // x > 0 means a child is already on this row, so a child wider than the whole row is
            // placed alone on a row. Example with maxWidth 300, gap 6 and widths 100, 120 and 90:
            // x reaches 106, then 232, and 232 + 90 = 322 > 300 wraps the third child.
            if (x > 0 && x + child.getMeasuredWidth() > maxWidth) {
                x = 0;
                y += rowHeight + gap;
                rowHeight = 0;
            }
            x += child.getMeasuredWidth() + gap;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        // Width always takes the spec's size. Height is the last row's top plus its height plus
        // padding, limited by the spec through resolveSize.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),
                resolveSize(y + rowHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Relies on the sizes measured in onMeasure. This loop must keep the same wrap test and
        // gap, or children would land outside the measured height.
        int maxWidth = r - l - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int y = 0;
        int rowHeight = 0;
        int gap = (int) (6 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (x > 0 && x + child.getMeasuredWidth() > maxWidth) {
                x = 0;
                y += rowHeight + gap;
                rowHeight = 0;
            }
            child.layout(getPaddingLeft() + x, getPaddingTop() + y, getPaddingLeft() + x + child.getMeasuredWidth(),
                    getPaddingTop() + y + child.getMeasuredHeight());
            x += child.getMeasuredWidth() + gap;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
    }
}
