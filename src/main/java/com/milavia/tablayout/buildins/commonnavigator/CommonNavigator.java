/*
 * Navigator that lays out a row of title views from a CommonNavigatorAdapter on top of an
 * indicator view, and animates both from ViewPager events. init rebuilds the whole hierarchy
 * whenever the adapter is set or changes, or the navigator is attached. onLayout then measures
 * each title into a shared PositionData list that the indicator reads. onPageScrolled moves the
 * indicator, hands leave and enter fractions to the titles and, when the row scrolls, keeps the
 * moving tab at the pivot. onPageSelected and onPageScrollStateChanged record the state that
 * onLayout uses to restore the view after each layout.
 */
package com.milavia.tablayout.buildins.commonnavigator;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.milavia.tablayout.IPagerNavigator;
import com.milavia.tablayout.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.milavia.tablayout.buildins.commonnavigator.abs.IMeasurablePagerTitleView;
import com.milavia.tablayout.buildins.commonnavigator.abs.IPagerIndicator;
import com.milavia.tablayout.buildins.commonnavigator.abs.IPagerTitleView;
import com.milavia.tablayout.buildins.commonnavigator.model.PositionData;

import java.util.ArrayList;
import java.util.List;

/**
 * 一排标签加一个指示物。adjustMode 时标签平分宽度，否则可以横向滚动，选中的标签滚到 scrollPivotX 处
 */
public class CommonNavigator extends FrameLayout implements IPagerNavigator {
    /**
     * This is null in adjust mode, which is how onPageScrolled knows not to scroll.
     */
    private HorizontalScrollView mScrollView;
    private LinearLayout mTitleContainer;
    private FrameLayout mIndicatorContainer;
    private IPagerIndicator mIndicator;
    private CommonNavigatorAdapter mAdapter;
    private boolean mAdjustMode;
    /**
     * Fraction of the visible width where the tab's center is placed: 0.5 centers it, and 0 puts
     * it at the left edge.
     */
    private float mScrollPivotX = 0.5f;
    /**
     * Last selected page, replayed by onLayout.
     */
    private int mSelected;
    private int mScrollState = ViewPager.SCROLL_STATE_IDLE;
    /**
     * Refilled on every layout but always the same list object, which the indicator keeps a
     * reference to.
     */
    private final List<PositionData> mPositionDataList = new ArrayList<>();

    /**
     * Any call to the adapter's notifyDataSetChanged rebuilds all title and indicator views.
     */
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            init();
        }
    };

    public CommonNavigator(Context context) {
        super(context);
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        if (mAdapter == adapter) {
            return;
        }
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mObserver);
        }
        // Rebuilds even when the new adapter is null, which clears the old titles.
        init();
    }

    /**
     * This only takes effect at the next init, so set it before setAdapter or attachment.
     */
    public void setAdjustMode(boolean adjustMode) {
        mAdjustMode = adjustMode;
    }

    public void setScrollPivotX(float scrollPivotX) {
        mScrollPivotX = scrollPivotX;
    }

    public LinearLayout getTitleContainer() {
        return mTitleContainer;
    }

    @Override
    public void onAttachToMagicIndicator() {
        init();
    }

    @Override
    public void notifyDataSetChanged() {
        // Goes through the adapter's observable, which calls init back through mObserver.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    private void init() {
        removeAllViews();
        FrameLayout content = new FrameLayout(getContext());
        mIndicatorContainer = new FrameLayout(getContext());
        mTitleContainer = new LinearLayout(getContext());
        mTitleContainer.setOrientation(LinearLayout.HORIZONTAL);
        // The indicator container is added first so it is drawn underneath the titles.
        content.addView(mIndicatorContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        content.addView(mTitleContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (mAdjustMode) {
            mScrollView = null;
            addView(content, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            mScrollView = new HorizontalScrollView(getContext());
            mScrollView.setHorizontalScrollBarEnabled(false);
            // The content wraps its width, so the row can be wider than the view and scroll.
            mScrollView.addView(content, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
            addView(mScrollView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // Cleared before the adapter check, so a null adapter leaves no stale indicator.
        mIndicator = null;
        if (mAdapter == null) {
            return;
        }
        for (int i = 0; i < mAdapter.getCount(); i++) {
            IPagerTitleView title = mAdapter.getTitleView(getContext(), i);
            // Titles that are not Views are skipped, and container child indices then no longer
            // match adapter indices.
            if (title instanceof View) {
                // In adjust mode each title has width 0 and weight 1, so four titles in 400 px get
                // 100 px each.
                LinearLayout.LayoutParams lp = mAdjustMode
                        ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1)
                        : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                mTitleContainer.addView((View) title, lp);
            }
        }
        mIndicator = mAdapter.getIndicator(getContext());
        if (mIndicator instanceof View) {
            mIndicatorContainer.addView((View) mIndicator, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Positions come from the titles' laid-out bounds, so this runs after every layout pass.
        if (mAdapter == null || mTitleContainer == null) {
            return;
        }
        mPositionDataList.clear();
        for (int i = 0; i < mTitleContainer.getChildCount(); i++) {
            View v = mTitleContainer.getChildAt(i);
            PositionData data = new PositionData();
            data.mLeft = v.getLeft();
            data.mTop = v.getTop();
            data.mRight = v.getRight();
            data.mBottom = v.getBottom();
            // Titles that cannot report content bounds use their full bounds instead, so
            // content-based indicators line up with the tab edges.
            if (v instanceof IMeasurablePagerTitleView) {
                IMeasurablePagerTitleView measurable = (IMeasurablePagerTitleView) v;
                data.mContentLeft = measurable.getContentLeft();
                data.mContentTop = measurable.getContentTop();
                data.mContentRight = measurable.getContentRight();
                data.mContentBottom = measurable.getContentBottom();
            } else {
                data.mContentLeft = data.mLeft;
                data.mContentTop = data.mTop;
                data.mContentRight = data.mRight;
                data.mContentBottom = data.mBottom;
            }
            mPositionDataList.add(data);
        }
        if (mIndicator != null) {
            mIndicator.onPositionDataProvide(mPositionDataList);
        }
        // When the pager is at rest, this re-applies the selection and scrolls at offset 0, so
        // title states, the indicator and the scroll position follow the new layout. During a
        // drag, the next scroll event does this instead.
        if (mScrollState == ViewPager.SCROLL_STATE_IDLE) {
            onPageSelected(mSelected);
            onPageScrolled(mSelected, 0, 0);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mAdapter == null || mTitleContainer == null) {
            return;
        }
        int count = mTitleContainer.getChildCount();
        if (mIndicator != null) {
            mIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
        // getChildAt returns null past the end, so on the last page there is no next title and the
        // instanceof check skips it.
        View current = mTitleContainer.getChildAt(position);
        View next = mTitleContainer.getChildAt(position + 1);
        // leftToRight is always true here, and positionOffset serves as both the leave and the
        // enter fraction.
        if (current instanceof IPagerTitleView) {
            ((IPagerTitleView) current).onLeave(position, count, positionOffset, true);
        }
        if (next instanceof IPagerTitleView) {
            ((IPagerTitleView) next).onEnter(position + 1, count, positionOffset, true);
        }
        // Only the scrollable layout follows the tab, and only once position data exists for this
        // page.
        if (mScrollView != null && position >= 0 && position < mPositionDataList.size()) {
            PositionData from = mPositionDataList.get(position);
            // Clamped so the last tab pairs with itself.
            PositionData to = mPositionDataList.get(Math.min(position + 1, mPositionDataList.size() - 1));
            // Tab centers are blended by the offset: center 300 moving to 500 at offset 0.25 gives
            // 350. With a 400 px view and pivot 0.5, it scrolls to 350 - 200 = 150.
            float center = from.horizontalCenter() + (to.horizontalCenter() - from.horizontalCenter()) * positionOffset;
            mScrollView.scrollTo((int) (center - mScrollView.getWidth() * mScrollPivotX), 0);
        }
    }

    @Override
    public void onPageSelected(int position) {
        if (mTitleContainer == null) {
            return;
        }
        mSelected = position;
        int count = mTitleContainer.getChildCount();
        for (int i = 0; i < count; i++) {
            View v = mTitleContainer.getChildAt(i);
            if (v instanceof IPagerTitleView) {
                // Exactly one title gets onSelected and the rest get onDeselected; a position
                // outside the range deselects them all.
                if (i == position) {
                    ((IPagerTitleView) v).onSelected(i, count);
                } else {
                    ((IPagerTitleView) v).onDeselected(i, count);
                }
            }
        }
        if (mIndicator != null) {
            mIndicator.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Stored so that onLayout knows whether the pager is idle.
        mScrollState = state;
        if (mIndicator != null) {
            mIndicator.onPageScrollStateChanged(state);
        }
    }
}
