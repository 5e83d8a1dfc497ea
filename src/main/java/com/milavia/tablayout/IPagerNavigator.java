/*
 * Contract that a MagicIndicator drives: page scroll, selection and state events, a hook called
 * when the navigator is attached, and a request to refresh its data.
 */
package com.milavia.tablayout;

/**
 * 指示器的导航：跟随 ViewPager 的滑动和选中
 */
public interface IPagerNavigator {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    void onAttachToMagicIndicator();

    void notifyDataSetChanged();
}
