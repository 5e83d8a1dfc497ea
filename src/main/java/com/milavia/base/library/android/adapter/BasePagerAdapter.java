/*
 * Adapts a list of beans to a ViewPager by inflating one subclass-chosen layout per page and
 * letting loadViews bind the bean at that position to the new view. The inflated view itself is
 * the page key returned from instantiateItem, so isViewFromObject compares by identity and
 * destroyItem casts the key back to a View to remove it. A null list gives zero pages.
 */
package com.milavia.base.library.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * 描　述：ViewPager的数据核心 Adapter
 */
public abstract class BasePagerAdapter<Bean> extends PagerAdapter {
    private List<Bean> baseData;
    private LayoutInflater layoutInflater;

    public BasePagerAdapter(Context context, List<Bean> baseData) {
        this(LayoutInflater.from(context), baseData);
    }

    protected abstract int getLayoutRes();

    public BasePagerAdapter(LayoutInflater layoutInflater, List<Bean> baseData) {
        this.layoutInflater = layoutInflater;
        this.baseData = baseData;
    }

    public Context getContext() {
        return layoutInflater.getContext();
    }

    public LayoutInflater getLayoutInflater() {
        return layoutInflater;
    }

    public List<Bean> getBaseData() {
        return baseData;
    }

    /**
     * Only swaps the list reference; the pager picks up the change once notifyDataSetChanged is
     * called on this adapter.
     */
    public void setData(List<Bean> baseData) {
        this.baseData = baseData;
    }

    @Override
    public int getCount() {
        return baseData == null ? 0 : baseData.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    protected abstract void loadViews(int position, View view, Bean bean);

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Passing false for attachToRoot keeps the container's layout params while the explicit
        // addView below does the attaching.
        View view = getLayoutInflater().inflate(getLayoutRes(), container, false);
        loadViews(position, view, getBaseData().get(position));
        container.addView(view);
        return view;
    }

}
