/*
 * A text title that scales up to mEnlarge when selected and back to 1 when not, interpolating
 * linearly while the pager scrolls between tabs; colour changes still come from the parent's
 * onSelected and onDeselected.
 */
package com.milavia.tablayout.buildins.commonnavigator.titles;

import android.content.Context;

/**
 * 选中时放大到 enlarge 倍的文字标签，滑动时按比例过渡
 */
public class ScaleTransitionPagerTitleView extends SimplePagerTitleView {
    /**
     * The default of 1.0 means no scaling until setEnlarge is called.
     */
    private float mEnlarge = 1.0f;

    public ScaleTransitionPagerTitleView(Context context) {
        super(context);
    }

    private void scale(float scale) {
        setScaleX(scale);
        setScaleY(scale);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        super.onSelected(index, totalCount);
        scale(mEnlarge);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        super.onDeselected(index, totalCount);
        scale(1.0f);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        // leavePercent 0 keeps full enlargement and 1 returns to normal size; e.g. enlarge 1.2 at
        // 0.5 gives 1.1.
        scale(mEnlarge + (1.0f - mEnlarge) * leavePercent);
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        // Mirrors onLeave: enterPercent 0 is normal size and 1 is fully enlarged; e.g. enlarge 1.2
        // at 0.25 gives 1.05.
        scale(1.0f + (mEnlarge - 1.0f) * enterPercent);
    }

    public void setEnlarge(float enlarge) {
        mEnlarge = enlarge;
    }
}
