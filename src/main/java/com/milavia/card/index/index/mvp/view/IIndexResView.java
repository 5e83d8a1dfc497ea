/*
 * Adds a per-position count callback and a VIP guide prompt to the fragment view.
 */
package com.milavia.card.index.index.mvp.view;

public interface IIndexResView extends IIndexFragmentView {
    void handledCount(int pos, int count);

    /**
     * 显示VIP引导
     */
    void showVipGuide();
}
