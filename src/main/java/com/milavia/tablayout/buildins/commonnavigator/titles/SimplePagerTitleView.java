/*
 * A single-line, centred text tab that swaps between two colours on selection and ignores scroll
 * progress, so subclasses can add transitions. For indicator placement, it reports the bounds of
 * the drawn text, measured with the current paint. These bounds are centred within the view and
 * offset by the view's position in its parent.
 */
package com.milavia.tablayout.buildins.commonnavigator.titles;

import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.widget.TextView;

import com.milavia.tablayout.buildins.commonnavigator.abs.IMeasurablePagerTitleView;

/**
 * 文字标签：选中和未选中两种颜色
 */
public class SimplePagerTitleView extends TextView implements IMeasurablePagerTitleView {
    /**
     * Both colours stay 0, a fully transparent colour, until set, so set them before the first
     * selection callback.
     */
    protected int mSelectedColor;
    protected int mNormalColor;

    public SimplePagerTitleView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        // 10dp of horizontal padding in pixels, e.g. 30px at density 3; vertical padding is zero.
        int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, 0, padding, 0);
        setSingleLine();
    }

    @Override
    public void onSelected(int index, int totalCount) {
        setTextColor(mSelectedColor);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        setTextColor(mNormalColor);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
    }

    /**
     * Measures the whole current text with the view's paint on each call, so results follow text
     * and size changes; a new Rect is allocated every time.
     */
    private Rect textBounds() {
        Rect bound = new Rect();
        String text = getText().toString();
        getPaint().getTextBounds(text, 0, text.length(), bound);
        return bound;
    }

    @Override
    public int getContentLeft() {
        // Assumes the text is centred horizontally, matching the CENTER gravity from the
        // constructor; e.g. left 200, width 120 and text width 80 give 220.
        return getLeft() + (getWidth() - textBounds().width()) / 2;
    }

    @Override
    public int getContentTop() {
        // The same centring applied vertically, using the text's measured height rather than the
        // line height.
        return getTop() + (getHeight() - textBounds().height()) / 2;
    }

    @Override
    public int getContentRight() {
        return getLeft() + (getWidth() + textBounds().width()) / 2;
    }

    @Override
    public int getContentBottom() {
        return getTop() + (getHeight() + textBounds().height()) / 2;
    }

    public void setSelectedColor(int selectedColor) {
        mSelectedColor = selectedColor;
    }

    public void setNormalColor(int normalColor) {
        mNormalColor = normalColor;
    }
}
