/*
 * A FrameLayout that inflates a horizontally paging RecyclerView with a text page indicator, and
 * listens to its own pager so each page change redraws the indicator through onPageSelected.
 * Styled attributes set the indicator's gravity, colour, size and padding, and choose a snap
 * helper through RecyclerBannerHelper. setAdapter and notifyDataSetChanged push the adapter's item
 * count to the pager as the page total and reset the indicator to page 1. A listener set before
 * setAdapter takes over the first indicator update as well as later ones.
 */
package com.milavia.widget.banner;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.milavia.widget.R;
import com.milavia.widget.recyclerview.PageRecyclerView;
import com.milavia.widget.textview.BaseTextView;
import com.milavia.widget.util.ScreenUtils;

/**
 * 基于 RecyclerView 实现的 Banner
 */
public class RecyclerBanner extends FrameLayout implements PageRecyclerView.OnPageChangeListener {

    private LinearLayout mIndicatorParentView;
    private PageRecyclerView mRecyclerView;
    private BaseTextView mIndicatorText;
    /**
     * When non-null, this replaces the built-in "position/total" text and its visibility logic
     * entirely.
     */
    private OnIndicatorChangeListener onIndicatorChangeListener;

    public void setOnIndicatorChangeListener(OnIndicatorChangeListener onIndicatorChangeListener) {
        this.onIndicatorChangeListener = onIndicatorChangeListener;
    }

    /**
     * With only a Context, initAttributes is skipped, so the indicator keeps the inflated layout's
     * styling and no snap helper is attached.
     */
    public RecyclerBanner(Context context) {
        super(context);
        initViews(context);
    }

    public RecyclerBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
        initAttributes(context, attrs);
    }

    public RecyclerBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
        initAttributes(context, attrs);
    }

    private void initViews(Context context) {
        // Attaching to this FrameLayout puts the inflated children inside the banner, so the
        // findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.widget_recyclerview_banner_layout, this, true);
        mRecyclerView = findViewById(R.id.widget_banner_recycler_pager);
        mIndicatorParentView = findViewById(R.id.widget_banner_indicator_parent);
        mIndicatorText = findViewById(R.id.widget_banner_text_indicator);

        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        mRecyclerView.setOnPageChangeListener(this);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RecyclerBanner);
        try {
            // Attribute codes go through RecyclerBannerHelper.getGravity; a missing attribute
            // gives code 5, which maps to Gravity.CENTER.
            mIndicatorParentView.setGravity(RecyclerBannerHelper.getGravity(a.getInt(R.styleable.RecyclerBanner_rvp_indicator_gravity, 5)));

            @ColorInt
            int textColor = Color.DKGRAY;
            textColor = a.getColor(R.styleable.RecyclerBanner_rvp_indicator_color, textColor);
            mIndicatorText.setTextColor(textColor);

            // The 10sp default is converted to pixels, and getDimension also returns pixels, so
            // the size is applied with COMPLEX_UNIT_PX to avoid scaling it twice.
            float textSize = ScreenUtils.sp2px(context, 10);
            textSize = a.getDimension(R.styleable.RecyclerBanner_rvp_indicator_size, textSize);
            mIndicatorText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

            int defaultPadding = ScreenUtils.dip2px(context, 12);
            int paddingLeft = a.getDimensionPixelSize(R.styleable.RecyclerBanner_rvp_indicator_margin_left, defaultPadding);
            int paddingRight = a.getDimensionPixelSize(R.styleable.RecyclerBanner_rvp_indicator_margin_right, defaultPadding);
            int paddingBottom = a.getDimensionPixelSize(R.styleable.RecyclerBanner_rvp_indicator_margin_bottom, defaultPadding);
            // The margin attributes are applied as padding on the indicator parent, and top
            // padding is always 0.
            mIndicatorParentView.setPadding(paddingLeft, 0, paddingRight, paddingBottom);

            // With no rvp_gravity attribute, code 5 becomes CENTER, which setGravitySnap turns
            // into a GravityPagerSnapHelper aligned to START.
            int snapGravity = RecyclerBannerHelper.getGravity(a.getInt(R.styleable.RecyclerBanner_rvp_gravity, 5));

            RecyclerBannerHelper.setGravitySnap(snapGravity, mRecyclerView);

        } finally {
            // Recycling in finally releases the TypedArray even if reading an attribute throws.
            a.recycle();
        }
    }


    /**
     * 设置 RecyclerView 的 Adapter
     *
     * @param adapter RecyclerView.Adapter
     */
    public void setAdapter(RecyclerView.Adapter adapter) {
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.init();

        handledIndicator();
    }

    /**
     * 获取 RecyclerView 的 Adapter
     *
     * @return RecyclerView.Adapter
     */
    public RecyclerView.Adapter getAdapter() {
        return mRecyclerView.getAdapter();
    }

    /**
     * 刷新数据：连带 Indicator
     */
    public void notifyDataSetChanged() {
        // With no adapter, only the indicator step runs, and it does nothing either.
        if (mRecyclerView.getAdapter() != null) mRecyclerView.getAdapter().notifyDataSetChanged();
        handledIndicator();
    }

    /**
     * Always resets the indicator to page 1, whatever page is currently showing.
     */
    private void handledIndicator() {
        if (mRecyclerView.getAdapter() != null) {
            int pageSum = mRecyclerView.getAdapter().getItemCount();
            mRecyclerView.setTotalPage(pageSum);
            onPageSelected(1, pageSum);
        }
    }

    @Override
    public void onPageSelected(int position, int pageSum) {
        if (onIndicatorChangeListener == null) {
            // Zero or one item hides the indicator, because there is nothing to page through.
            if (pageSum > 1) {
                mIndicatorText.setVisibility(View.VISIBLE);
                // For position 1 and pageSum 3 this builds "<font><big>1</big></font>/3", so the
                // current page is shown larger than the total.
                mIndicatorText.setHtmlText(String.format("<font><big>%s</big></font>/%s", String.valueOf(position), String.valueOf(pageSum)));
            } else {
                mIndicatorText.setVisibility(View.GONE);
            }
        } else {
            onIndicatorChangeListener.changeIndicator(mIndicatorText, position, pageSum);
        }
    }

    /**
     * Indicator 变化监听器
     */
    public interface OnIndicatorChangeListener {

        /**
         * 当位置发生变化时回调
         *
         * @param textView 文本显示的控件
         * @param index    有效位置：从 1 开始
         * @param total    有效页面总数
         */
        void changeIndicator(TextView textView, int index, int total);

    }

}
