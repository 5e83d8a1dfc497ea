/*
 * Bounds of one title and of its text, in the title container's coordinates, filled in by
 * CommonNavigator after layout.
 */
package com.milavia.tablayout.buildins.commonnavigator.model;

/**
 * 一个标签的位置：整个标签和其中内容(文字)的边界
 */
public class PositionData {
    public int mLeft;
    public int mTop;
    public int mRight;
    public int mBottom;
    public int mContentLeft;
    public int mContentTop;
    public int mContentRight;
    public int mContentBottom;

    public int width() {
        return mRight - mLeft;
    }

    public int contentWidth() {
        return mContentRight - mContentLeft;
    }

    public int horizontalCenter() {
        // Uses integer division: left 101 with width 75 gives 101 + 37 = 138.
        return mLeft + width() / 2;
    }
}
