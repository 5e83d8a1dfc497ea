/*
 * A RecyclerView that works out which page of a horizontally scrolled list is showing and reports
 * it when a drag comes to rest. onScrolled adds every dx to the total offset scrollX, and adds dx
 * to slideDistance only while dragging, so the sign of slideDistance gives the direction. When the
 * scroll state turns idle after a drag, onScrollStateChanged derives currentPage from scrollX and
 * the view width. A move shorter than a third of the width snaps back to the previous page. It
 * then reports the page with totalPage and clears slideDistance. Pages count from 1 after init,
 * and forward moves are capped at totalPage.
 */
package com.milavia.widget.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 分页效果的RecyclerView
 */
public class PageRecyclerView extends RecyclerView {

    /**
     * 最小滑动距离
     */
    private int availableDistance = 0;
    /**
     * 滑动距离，向左为+ 向右为-
     */
    private float slideDistance = 0;
    /**
     * 滑动状态
     */
    private int scrollState = RecyclerView.SCROLL_STATE_IDLE;
    /**
     * 滑动的游标
     */
    private float scrollX = 0;

    /**
     * 当前页
     */
    private int currentPage = 0;

    /**
     * 总共页数
     */
    private int totalPage = 0;

    /**
     * 翻页监听回调
     */
    private OnPageChangeListener onPageChangeListener;

    /**
     * Instantiates a new Page recycler view.
     *
     * @param context the context
     */
    public PageRecyclerView(Context context) {
        super(context);
    }

    /**
     * Instantiates a new Page recycler view.
     *
     * @param context the context
     * @param attrs   the attrs
     */
    public PageRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Instantiates a new Page recycler view.
     *
     * @param context  the context
     * @param attrs    the attrs
     * @param defStyle the def style
     */
    public PageRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 设置滑动监听回调
     *
     * @param onPageChangeListener 监听回调
     */
    public void setOnPageChangeListener(OnPageChangeListener onPageChangeListener) {
        this.onPageChangeListener = onPageChangeListener;
    }

    /**
     * 初始化状态
     */
    public void init() {
        // Call this when the content is reset to offset 0 so that scrollX matches the list again;
        // pages count from 1.
        currentPage = 1;
        scrollX = 0;
        slideDistance = 0;
    }

    /**
     * 设置总共页数
     *
     * @param totalPage 总页数
     */
    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);
        // The threshold is set only at the first measure with a non-zero width, so later width
        // changes keep the old value.
        if (availableDistance == 0) {
            //最小滑动变化为宽度的1/3
            availableDistance = getMeasuredWidth() / 3;
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        switch (state) {
            case SCROLL_STATE_DRAGGING:
                scrollState = SCROLL_STATE_DRAGGING;
                break;
            case SCROLL_STATE_SETTLING:
                scrollState = SCROLL_STATE_SETTLING;
                break;
            case SCROLL_STATE_IDLE:
            default:
                scrollState = SCROLL_STATE_IDLE;
                // slideDistance is non-zero only if a drag happened, so an idle state reached by a
                // programmatic scroll alone reports nothing.
                if (slideDistance != 0) {
                    //向前翻页
                    if (slideDistance < 0) {
                        // Example for a backward move: with width 1000 and scrollX 1200, ceil(1.2)
                        // gives page 2.
                        currentPage = (int) Math.ceil(scrollX / getWidth());
                        // This needs a LinearLayoutManager or none; any other layout manager fails
                        // this cast.
                        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) getLayoutManager();
                        if (linearLayoutManager != null) {
                            int firstPos = linearLayoutManager.findFirstVisibleItemPosition();
                            View firstView = linearLayoutManager.findViewByPosition(firstPos);
                            if (firstView != null) {
                                int mediaWidth = firstView.getWidth();
                                int areaWidth = getWidth() - mediaWidth;
                                // currentPage*getWidth() - currentPage*areaWidth equals
                                // currentPage*mediaWidth. With full-width items (areaWidth 0),
                                // page 2 and scrollX 1200 give 800, which is not below a threshold
                                // of 333, so the page stays 2.
                                if (currentPage * getWidth() - currentPage * areaWidth - scrollX < availableDistance) {
                                    currentPage++;
                                }
                            }
                        }
                    } else {
                        //向后翻页
                        currentPage = (int) Math.ceil(scrollX / getWidth()) + 1;
                        // Example for a forward move: with width 1000 and scrollX 1200 the page is
                        // ceil(1.2)+1 = 3. lastPage is 1000, and 1200-1000 = 200 is below a
                        // threshold of 333, so the move snaps back to page 2.
                        if (currentPage <= totalPage) {
                            int lastPage = (currentPage - 2) * getWidth();
                            if (scrollX - lastPage < availableDistance) {
                                currentPage--;
                            }
                        } else {
                            currentPage = totalPage;
                        }
                    }
                    if (onPageChangeListener != null) {
                        onPageChangeListener.onPageSelected(currentPage, totalPage);
                    }
                    // Clearing the drag distance keeps a later idle state without a new drag from
                    // reporting again.
                    slideDistance = 0;
                }
                break;
        }
        // The base class is notified only after currentPage has been updated and reported.
        super.onScrollStateChanged(state);
    }

    @Override
    public void onScrolled(int dx, int dy) {
        // scrollX also counts the settling scroll after a fling, while slideDistance counts only
        // the dragged part.
        scrollX += dx;
        if (scrollState == SCROLL_STATE_DRAGGING) {
            slideDistance += dx;
        }
        super.onScrolled(dx, dy);
    }

    /**
     * 翻页监听回调
     */
    public interface OnPageChangeListener {

        /**
         * 当页面切换回调
         *
         * @param currentPageIndex 当前页数下标
         * @param pageSize         总共页数
         */
        void onPageSelected(int currentPageIndex, int pageSize);
    }
}
