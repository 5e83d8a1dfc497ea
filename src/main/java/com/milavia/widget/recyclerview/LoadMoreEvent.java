/*
 * Asks an OnPreLoadMoreListener for more data as a LinearLayoutManager list nears its end.
 * onScrolled fires once the last visible item falls within the last preLoadItemCount positions.
 * onScrollStateChanged fires when scrolling stops with the final item visible and hasMoreData is
 * true. Both paths clear canPreLoadMore before the callback, so the caller must call
 * setCanPreLoadMore(true) once loading ends to allow the next request.
 */
package com.milavia.widget.recyclerview;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 加载更多事件
 */
public class LoadMoreEvent extends RecyclerView.OnScrollListener {

    /**
     * The setter stores its argument plus one, so this default of 5 and a setter value of 5 behave
     * differently.
     */
    private int preLoadItemCount = 5;
    /**
     * 预加载监听
     */
    private OnPreLoadMoreListener onPreLoadMoreListener;
    /**
     * 是否允许预加载，如果为true，则下滑时进行预加载
     */
    private boolean canPreLoadMore = true;

    /**
     * 是否还有更多数据
     */
    private boolean hasMoreData = false;

    /**
     * 构造函数
     *
     * @param listener 加载更多事件
     */
    public LoadMoreEvent(OnPreLoadMoreListener listener) {
        this.setCanPreLoadMore(true);
        this.setOnPreLoadMoreListener(listener);
    }

    /**
     * 加载更多事件
     *
     * @param onPreLoadMoreListener 预加载事件
     */
    public void setOnPreLoadMoreListener(OnPreLoadMoreListener onPreLoadMoreListener) {
        this.onPreLoadMoreListener = onPreLoadMoreListener;
    }

    /**
     * 是否加载更多，如果为true，下滑到接近底部时则进行预加载操作
     *
     * @param canPreLoadMore 是否加载更多
     */
    public void setCanPreLoadMore(boolean canPreLoadMore) {
        this.canPreLoadMore = canPreLoadMore;
    }

    /**
     * 设置当前滚动距离前预加载的条数
     *
     * @param preLoadItemCount 未滚动到底预加载的条数
     */
    public void setPreLoadItemCount(int preLoadItemCount) {
        // Example: a value of 5 is stored as 6, so with 50 items loading starts once position 44
        // or later is visible.
        this.preLoadItemCount = preLoadItemCount + 1;
    }

    /**
     * 设置是否还有更多数据
     *
     * @param hasMoreData 是否还有更多数据
     */
    public void setHasMoreData(boolean hasMoreData) {
        this.hasMoreData = hasMoreData;
    }

    /**
     * 获取是否还有更多数据
     *
     * @return 是否有更多数据
     */
    public boolean isHasMoreData() {
        return hasMoreData;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Without a listener the scroll checks are skipped entirely.
        if (onPreLoadMoreListener == null) {
            return;
        }
        //如果不允许继续加载，则往后面的逻辑不再走
        if (canPreLoadMore) {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) {
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                //总共的Item数量和最后一个可见的Item位置
                int lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
                // This path does not look at hasMoreData. A list with no more items than
                // preLoadItemCount never triggers here and relies on the idle check instead.
                int totalItemCount = linearLayoutManager.getItemCount();
                //最后可见的Item进入预加载范围时加载
                if (totalItemCount > preLoadItemCount && lastVisibleItemPosition >= totalItemCount - preLoadItemCount) {
                    //嗯，它走了之后，需要关闭了，不然下次走到也会刚好在条件里直接刷新
                    canPreLoadMore = false;
                    // The flag is cleared before the callback, so scroll events fired during
                    // loading cannot request the same page twice.
                    onPreLoadMoreListener.loadMoreData();
                }
            }
        }
    }


    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (onPreLoadMoreListener == null) {
            return;
        }
        // Fires on an idle stop with the last item visible, only while canPreLoadMore and
        // hasMoreData are both true, so it does not repeat a pre-load request.
        if (newState == RecyclerView.SCROLL_STATE_IDLE && canPreLoadMore && hasMoreData) {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) {
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                //总共的Item数量和最后一个可见的Item位置
                int lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
                // Subtracting one gives the index of the last item, so this matches only when the
                // very last item is visible.
                int totalItemCount = linearLayoutManager.getItemCount() - 1;
                //滚动停止且最后一个Item可见时加载更多
                if (totalItemCount == lastVisibleItemPosition) {
                    canPreLoadMore = false;
                    onPreLoadMoreListener.loadMoreData();
                }
            }
        }
    }

    public interface OnPreLoadMoreListener {
        /**
         * 加载更多数据
         */
        void loadMoreData();
    }
}
