/*
 * A FrameLayout that, with the immersive status bar enabled, sets its top padding to the status
 * bar height so its children start below the bar; disabling it sets the top padding back to zero.
 */
package com.milavia.util.helper.statusbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.milavia.util.util.ScreenUtils;

/**
 * 沉浸式状态栏时，顶部留出状态栏的高度
 */
public class StatusBarFrameLayout extends FrameLayout {

    public StatusBarFrameLayout(Context context) {
        super(context);
    }

    public StatusBarFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StatusBarFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setEnableImmerseStatusBar(boolean enable) {
        // Any top padding from XML is replaced rather than added to, while left, right and bottom
        // padding are kept.
        setPadding(getPaddingLeft(), enable ? ScreenUtils.getStatusBarHeight(getContext()) : 0, getPaddingRight(), getPaddingBottom());
    }
}
