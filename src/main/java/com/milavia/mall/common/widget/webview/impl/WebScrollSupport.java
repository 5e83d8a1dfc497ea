/*
 * Maps a scroll offset onto three bands for title-bar styling, using two pixel thresholds
 * converted from 60dp and 80dp. At the top, the theme sets the icon and title colour and the
 * background is transparent. Between 0 and 80dp the background fades in proportionally, and the
 * foreground turns dark past 60dp. Beyond 80dp the background is opaque and the foreground is
 * dark. Background fading only affects views registered through addBackView.
 */
package com.milavia.mall.common.widget.webview.impl;

import android.graphics.Color;
import android.view.View;

import com.milavia.mall.common.R;
import com.milavia.mall.common.widget.MyImageView;
import com.milavia.mall.common.widget.MyTextView;
import com.milavia.util.util.ScreenUtils;
import com.milavia.widget.util.NumberUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * description: 根据页面滚动距离调整标题栏背景透明度和返回按钮、标题颜色
 */
public class WebScrollSupport {

    protected int mScrollDistanceNotAlpha;
    protected int mScrollDistanceDefaultLine;
    private MyImageView mButtonView;
    private MyTextView mTitleView;
    private boolean isDarkTheme = true;
    private float currentAlpha = 0.0f;

    private List<View> backViewList = new ArrayList<>();

    public WebScrollSupport(MyImageView backImageView, MyTextView tileView) {
        mButtonView = backImageView;
        mTitleView = tileView;
        // Converted once from dp so the bands cover the same physical distance on any screen
        // density.
        mScrollDistanceNotAlpha = ScreenUtils.dip2px(backImageView.getContext(), 80.0F);
        mScrollDistanceDefaultLine = ScreenUtils.dip2px(backImageView.getContext(), 60.0F);
    }

    public void setDarkTheme(boolean darkTheme) {
        isDarkTheme = darkTheme;
    }

    public void addBackView(View view) {
        if (view != null){
            backViewList.add(view);
        }
    }

    /**
     * 当页面滚动时执行
     */
    public void scroll(int scrollY) {
        if (scrollY <= 0) {
            setFrontColor(false);
            setBackgroundAlpha(0);
        } else if (scrollY <= mScrollDistanceNotAlpha) {

            // Past the 60dp line the icon and title turn dark while the background is still partly
            // transparent.
            setFrontColor(scrollY > mScrollDistanceDefaultLine);

            // Fraction of the fade distance covered. For example, a threshold of 240px and scrollY
            // of 120 give 0.5, which leads to an alpha of 127 after the int cast below.
            currentAlpha = NumberUtils.divide(scrollY, mScrollDistanceNotAlpha, 2);

            setBackgroundAlpha((int) NumberUtils.multiply(currentAlpha, 255.0F));

        } else {
            setFrontColor(true);
            setBackgroundAlpha(255);
        }
    }

    /**
     * A true argument forces the black icon and #2D2D2D title. Otherwise the theme decides, and
     * the non-dark theme uses the white icon and white text.
     */
    private void setFrontColor(boolean isChange) {
        if (isChange) {
            mButtonView.setImageResource(R.drawable.resource_back_black);
            mTitleView.setTextColor(Color.parseColor("#2D2D2D"));
        } else {
            if (isDarkTheme) {
                mButtonView.setImageResource(R.drawable.resource_back_black);
                mTitleView.setTextColor(Color.parseColor("#2D2D2D"));
            } else {
                mButtonView.setImageResource(R.drawable.resource_back_white);
                mTitleView.setTextColor(Color.WHITE);
            }
        }
    }

    /**
     * 设置背景view的透明度
     *
     * @param alpha 透明值，0-255
     */
    public void setBackgroundAlpha(int alpha) {
        if (backViewList == null || backViewList.isEmpty()) {
            return;
        }

        // Clamps the value into the 0–255 range that Drawable.setAlpha expects.
        if (alpha < 0) {
            alpha = 0;
        }
        if (alpha > 255) {
            alpha = 255;
        }
        for (View view : backViewList){
            if (view.getBackground() != null){
                // mutate gives this view its own drawable state, so the alpha change does not
                // spread to other views sharing the same drawable. Views without a background are
                // skipped.
                view.getBackground().mutate().setAlpha(alpha);
            }
        }
    }
}
