/*
 * A tab title whose look is any caller-supplied view, centred inside a FrameLayout. Selection and
 * scroll-progress callbacks from the navigator are passed unchanged to an optional listener, which
 * restyles that view. The content bounds used to place the indicator come from the single child,
 * in the parent's coordinates. When no child is set, they fall back to the whole title.
 */
package com.milavia.tablayout.buildins.commonnavigator.titles;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.milavia.tablayout.buildins.commonnavigator.abs.IMeasurablePagerTitleView;

/**
 * 内容自定义的标签，选中和滑动交给 OnPagerTitleChangeListener
 */
public class CommonPagerTitleView extends FrameLayout implements IMeasurablePagerTitleView {
    /**
     * Optional; with none set, every selection and scroll event below is silently dropped.
     */
    private OnPagerTitleChangeListener mListener;

    public interface OnPagerTitleChangeListener {
        void onSelected(int index, int totalCount);

        void onDeselected(int index, int totalCount);

        void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight);

        void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight);
    }

    public CommonPagerTitleView(Context context) {
        super(context);
    }

    public void setContentView(View contentView) {
        // Old content is removed first so the title only ever holds one child, which content()
        // relies on.
        removeAllViews();
        if (contentView != null) {
            addView(contentView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
    }

    public void setOnPagerTitleChangeListener(OnPagerTitleChangeListener listener) {
        mListener = listener;
    }

    @Override
    public void onSelected(int index, int totalCount) {
        if (mListener != null) mListener.onSelected(index, totalCount);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        if (mListener != null) mListener.onDeselected(index, totalCount);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        if (mListener != null) mListener.onLeave(index, totalCount, leavePercent, leftToRight);
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        if (mListener != null) mListener.onEnter(index, totalCount, enterPercent, leftToRight);
    }

    /**
     * The first child is the content; with no child, the title itself stands in, so the bounds
     * collapse to this view's own frame.
     */
    private View content() {
        return getChildCount() > 0 ? getChildAt(0) : this;
    }

    @Override
    public int getContentLeft() {
        // The child's left is relative to this view, so adding getLeft() gives parent coordinates;
        // e.g. a title at left 100 with its child at 12 gives 112.
        return getLeft() + (content() == this ? 0 : content().getLeft());
    }

    @Override
    public int getContentTop() {
        return getTop() + (content() == this ? 0 : content().getTop());
    }

    @Override
    public int getContentRight() {
        // Adds to getLeft(), not getRight(), because the child's right is also measured from this
        // view's left edge; with no child, left plus width equals getRight().
        return getLeft() + (content() == this ? getWidth() : content().getRight());
    }

    @Override
    public int getContentBottom() {
        return getTop() + (content() == this ? getHeight() : content().getBottom());
    }
}
