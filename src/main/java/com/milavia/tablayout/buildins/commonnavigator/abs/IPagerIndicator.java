/*
 * Indicator driven by CommonNavigator: it receives the tab positions after each layout, then the
 * page events.
 */
package com.milavia.tablayout.buildins.commonnavigator.abs;

import com.milavia.tablayout.buildins.commonnavigator.model.PositionData;

import java.util.List;

/**
 * 标签下的指示物
 */
public interface IPagerIndicator {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    /**
     * The list is reused and refilled in place on every layout.
     */
    void onPositionDataProvide(List<PositionData> dataList);
}
