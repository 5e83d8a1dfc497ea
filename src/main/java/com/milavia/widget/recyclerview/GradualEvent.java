/*
 * Fades one set of views, and the backgrounds of a second set, in step with how far a RecyclerView
 * has scrolled from its top, and keeps that fade in step when the list sits inside a ViewPager.
 * onScrolled records the first visible position and an estimated scroll distance, then
 * handledAlphaByDistance maps them to a view alpha in 0..1 and a background alpha in 0..255. The
 * ViewPager callbacks reuse the last recorded position and distance: onPageScrolled can raise the
 * fade while the user drags away from page 0, and onPageSelected reapplies it or forces full
 * opacity. onDestroy nulls both lists, after which the alpha setters return early.
 */
package com.milavia.widget.recyclerview;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.milavia.widget.util.NumberUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚动渐变事件
 */
public class GradualEvent extends RecyclerView.OnScrollListener implements ViewPager.OnPageChangeListener {

    /**
     * 滚动透明的距离
     */
    protected int mScrollDistanceNotAlpha;

    /**
     * 滚动渐变的View
     */
    private List<View> viewList = new ArrayList<>();
    /**
     * 背景渐变的View
     */
    private List<View> backList = new ArrayList<>();

    /**
     * 所处的ViewPager下标
     */
    private int mViewPagerPosition = 0;
    /**
     * 当前所处的ViewPager的状态
     * SCROLL_STATE_IDLE 0
     * SCROLL_STATE_DRAGGING 1
     * SCROLL_STATE_SETTLING 2
     */
    private int mViewPagerStatus;
    /**
     * 当前所处的Item下标
     */
    private int mItemPosition;

    /**
     * 当前所处的Item的滚动距离
     */
    private int mItemDistance;

    /**
     * 当前透明度
     */
    private float currentAlpha = 0f;

    /**
     * 构造函数
     *
     * @param fadeView 滚动渐变的View
     * @param backView 背景渐变的View
     */
    public GradualEvent(List<View> fadeView, List<View> backView) {
        // Null arguments are skipped, and the elements are copied into this object's own lists, so
        // later addView or addBackView calls do not change the caller's lists.
        if (fadeView != null) {
            this.viewList.addAll(fadeView);
        }
        if (backView != null) {
            this.backList.addAll(backView);
        }
    }

    /**
     * 设置是否完全不透明的滚动距离
     *
     * @param distance 透明距离
     */
    public void setFullOpaqueDistance(final int distance) {
        // With the default of 0, any positive distance falls past the division branch in
        // handledAlphaByDistance and goes straight to full opacity, so the divisor there is never
        // 0.
        this.mScrollDistanceNotAlpha = distance;
    }

    /**
     * 增加滚动渐变的View
     *
     * @param view 视图
     */
    public void addView(View view) {
        if (view != null) {
            viewList.add(view);
        }
    }

    /**
     * 增加背景渐变的View
     *
     * @param view 图
     */
    public void addBackView(View view) {
        if (view != null) {
            backList.add(view);
        }
    }

    /**
     * 设置ViewPager下标
     *
     * @param position 下标
     */
    public void setViewPagerPosition(int position) {
        this.mViewPagerPosition = position;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        // Only a LinearLayoutManager is handled; with any other layout manager the alpha and the
        // stored position and distance stay as they were.
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            mItemDistance = getItemScrollDistance(linearLayoutManager);
            mItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
            // The stored position and distance are read again later by onPageScrolled and
            // onPageSelected.
            handledAlphaByDistance(mItemPosition, mItemDistance);
        }
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {

    }

    /**
     * 透明度渐变
     *
     * @param position 下标
     * @param distance 滚动距离
     */
    protected void handledAlphaByDistance(int position, int distance) {
        // Example: full-opacity distance 200 and distance 50 give a ratio of 0.25, so the views
        // get alpha 0.25 and the backgrounds get 63 after the int cast of 63.75. Any position past
        // the first item means the top has scrolled away, so both are made fully opaque.
        if (position <= 0) {
            if (distance <= 0) {
                setViewAlpha(0f);
                setBackgroundAlpha(0);
            } else if (distance <= mScrollDistanceNotAlpha) {
                currentAlpha = NumberUtils.divide(distance, mScrollDistanceNotAlpha, 2);
                setViewAlpha(currentAlpha);
                setBackgroundAlpha((int) NumberUtils.multiply(currentAlpha, 255f));
            } else {
                setViewAlpha(1f);
                setBackgroundAlpha(255);
            }
        } else {
            setViewAlpha(1f);
            setBackgroundAlpha(255);
        }
    }

    /**
     * 设置滚动渐变的View的透明度
     *
     * @param alpha 透明度
     */
    private void setViewAlpha(float alpha) {
        // The null check covers calls that arrive after onDestroy.
        if (viewList == null || viewList.isEmpty()) {
            return;
        }
        if (alpha < 0) {
            alpha = 0;
        }
        if (alpha > 1f) {
            alpha = 1f;
        }
        for (View view : viewList) {
            view.setAlpha(alpha);
        }
    }

    /**
     * 设置背景渐变的View的透明度
     *
     * @param alpha 透明度
     */
    private void setBackgroundAlpha(int alpha) {
        if (backList == null || backList.isEmpty()) {
            return;
        }
        if (alpha < 0) {
            alpha = 0;
        }
        if (alpha > 255) {
            alpha = 255;
        }
        for (View view : backList) {
            if (view.getBackground() != null) {
                // mutate() is called before setAlpha so that the alpha change does not carry over
                // to other views whose drawables share the same state.
                view.getBackground().mutate().setAlpha(alpha);
            }
        }
    }

    /**
     * 处理RecyclerView再ViewPager中滚动时的渐变效果
     * 当RecyclerView所处的Position位置不为0时不进行处理
     *
     * @param position             当前页面
     * @param positionOffset       偏移量
     * @param positionOffsetPixels 偏移像素
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // This runs only while the list is still at its first item, the pager is on page 0 and the
        // user is dragging.
        if (mItemPosition <= 0 && position == 0 && mViewPagerStatus == ViewPager.SCROLL_STATE_DRAGGING) {
            // positionOffset runs from 0 to 1 across the swipe, so half a swipe with a
            // full-opacity distance of 200 gives 100.
            double distance = NumberUtils.multiply(mScrollDistanceNotAlpha, positionOffset);
            //已经开始滚动了，没必要再判断了
            if (distance > mItemDistance) {
                // The swipe can only raise the fade above what the list scroll already gives; it
                // never lowers it.
                handledAlphaByDistance(mItemPosition, (int) distance);
            }
        }
    }

    /**
     * 当页面选中时，如果不是处于RecyclerView的ViewPager，则视图完全不透明
     *
     * @param position 页面位置
     */
    @Override
    public void onPageSelected(int position) {
        // Only the page set by setViewPagerPosition gets the scroll-based fade; any other page
        // forces the views to full alpha and leaves the backgrounds unchanged.
        if (position == mViewPagerPosition) {
            handledAlphaByDistance(mItemPosition, mItemDistance);
        } else {
            setViewAlpha(1f);
        }
    }

    /**
     * viewPager在滚动时
     *
     * @param state SCROLL_STATE_IDLE 0:空闲 SCROLL_STATE_DRAGGING 1:拖拽 SCROLL_STATE_SETTLING 2:沿着轨道设定
     */
    @Override
    public void onPageScrollStateChanged(int state) {
        mViewPagerStatus = state;
    }

    /**
     * on destroy
     */
    public void onDestroy() {
        if (viewList != null) {
            viewList.clear();
            viewList = null;
        }

        if (backList != null) {
            backList.clear();
            backList = null;
        }
    }

    /**
     * 获取Item距离屏幕顶部距离
     *
     * @param linearLayoutManager RecyclerView的线性布局
     * @return 高度
     */
    private int getItemScrollDistance(LinearLayoutManager linearLayoutManager) {
        // The estimate assumes every item has the height of the first visible one. For example,
        // position 2, height 300 and top -50 give 2*300+50 = 650. It returns 0 when no view is
        // found for that position.
        int d = linearLayoutManager.findFirstVisibleItemPosition();
        View item = linearLayoutManager.findViewByPosition(d);
        if (item == null) {
            return 0;
        }
        return d * item.getHeight() - item.getTop();
    }
}
