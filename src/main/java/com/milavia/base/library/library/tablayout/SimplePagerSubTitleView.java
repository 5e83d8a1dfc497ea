/*
 * A tab title view for the common navigator that stacks a title over a subtitle and recolours both
 * when the navigator reports a selection change. The setters only store the colours. They take
 * effect at the next onSelected or onDeselected call, so set them before the navigator starts
 * calling back.
 */
package com.milavia.base.library.library.tablayout;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milavia.tablayout.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * 标题加副标题的标签，选中时两行都用选中色
 */
public class SimplePagerSubTitleView extends LinearLayout implements IPagerTitleView {
    private final TextView mTitle;
    private final TextView mSubTitle;
    private int mNormalColor;
    private int mSelectedColor;

    public SimplePagerSubTitleView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        mTitle = new TextView(context);
        mSubTitle = new TextView(context);
        addView(mTitle);
        addView(mSubTitle);
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    public void setSubTitle(String subTitle) {
        mSubTitle.setText(subTitle);
    }

    public void setNormalColor(int normalColor) {
        mNormalColor = normalColor;
    }

    public void setSelectedColor(int selectedColor) {
        mSelectedColor = selectedColor;
    }

    /**
     * Only the title is resized; the subtitle keeps its default size.
     */
    public void setTextSize(int unit, float size) {
        mTitle.setTextSize(unit, size);
    }

    private void color(int color) {
        mTitle.setTextColor(color);
        mSubTitle.setTextColor(color);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        color(mSelectedColor);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        color(mNormalColor);
    }

    /**
     * Leave and enter progress is ignored, so the colour switches in one step at selection instead
     * of blending during a swipe.
     */
    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
    }
}
