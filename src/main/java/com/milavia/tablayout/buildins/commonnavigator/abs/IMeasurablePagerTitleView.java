/*
 * Title that reports its text bounds. CommonNavigator stores them next to getLeft values, so they
 * must be in the title container's coordinates.
 */
package com.milavia.tablayout.buildins.commonnavigator.abs;

/**
 * 能给出内容(文字)边界的标签，指示器按内容宽度画
 */
public interface IMeasurablePagerTitleView extends IPagerTitleView {
    int getContentLeft();

    int getContentTop();

    int getContentRight();

    int getContentBottom();
}
