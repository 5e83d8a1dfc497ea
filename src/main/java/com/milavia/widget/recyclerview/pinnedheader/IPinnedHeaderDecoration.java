/*
 * Exposes the adapter position of the pinned header currently visible and the rect it should be
 * pinned to.
 */
package com.milavia.widget.recyclerview.pinnedheader;

import android.graphics.Rect;

public interface IPinnedHeaderDecoration {
    /**
     * 当前可见的吸顶view的position
     */
    int getPinnedHeaderPosition();

    /**
     * 当前可见的吸顶view需要吸附位置的rect
     */
    Rect getPinnedHeaderRect();
}
