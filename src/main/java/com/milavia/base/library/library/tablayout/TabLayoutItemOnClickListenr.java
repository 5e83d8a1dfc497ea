/*
 * Callback that receives the index of a tapped tab.
 */
package com.milavia.base.library.library.tablayout;

/**
 * 标签点击
 */
public interface TabLayoutItemOnClickListenr {
    void onTabItemOnClick(int index);
}
