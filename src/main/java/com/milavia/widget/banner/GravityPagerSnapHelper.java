/*
 * A snap helper that moves at most one item per fling, then aligns the target by gravity through
 * GravitySnapHelper.
 */
package com.milavia.widget.banner;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 像翻页一样：一次滑动最多移动一项，停下时按 gravity 对齐
 */
public class GravityPagerSnapHelper extends GravitySnapHelper {

    public GravityPagerSnapHelper(int gravity) {
        super(gravity);
    }

    @Override
    public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
        // Non-linear layout managers fall back to the parent's velocity-based choice.
        if (!(layoutManager instanceof LinearLayoutManager)) {
            return super.findTargetSnapPosition(layoutManager, velocityX, velocityY);
        }
        int current = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
        if (current == RecyclerView.NO_POSITION) return RecyclerView.NO_POSITION;
        int velocity = layoutManager.canScrollHorizontally() ? velocityX : velocityY;
        // A positive fling goes to the next item and any other to the first visible one, clamped
        // to valid positions; e.g. first visible 4 of 5 items, flung forward, stays 4.
        return Math.max(0, Math.min(layoutManager.getItemCount() - 1, velocity > 0 ? current + 1 : current));
    }
}
