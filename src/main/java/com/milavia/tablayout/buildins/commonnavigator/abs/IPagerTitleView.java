/*
 * Title callbacks from CommonNavigator. During a scroll, the current title leaves and the next one
 * enters by positionOffset, and leftToRight is always true.
 */
package com.milavia.tablayout.buildins.commonnavigator.abs;

/**
 * 一个标签：选中、取消选中，和滑动中离开、进入的比例
 */
public interface IPagerTitleView {
    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);

    void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight);

    void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight);
}
