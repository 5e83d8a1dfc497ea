/*
 * Generic adapter for AdapterView widgets that recycles views by storing a holder in each view's
 * tag. Subclasses supply a layout resource, create a holder and bind each item. getView inflates a
 * view only when no recycled one is given, calls onInflater once to look up child views, then
 * calls onBindView for each non-null item.
 */
package com.milavia.base.library.android.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import java.util.List;

/**
 * 通用适配器
 */

public abstract class BaseAdapter<Bean, Holder extends BaseAdapter.BaseViewHolder> extends android.widget.BaseAdapter {

    /**
     * Held by reference. setData only swaps it and does not call notifyDataSetChanged.
     */
    private List<Bean> baseDatas;
    private LayoutInflater mInflater;

    public BaseAdapter(Context context, List<Bean> datas) {
        this(LayoutInflater.from(context), datas);
    }

    public BaseAdapter(LayoutInflater inflater, List<Bean> datas) {
        this.mInflater = inflater;
        this.baseDatas = datas;
    }


    public void setData(List<Bean> datas) {
        this.baseDatas = datas;
    }

    public List<Bean> getDatas() {
        return baseDatas;
    }

    protected LayoutInflater getInflater() {
        return mInflater;
    }

    protected Context getContext() {
        return getInflater().getContext();
    }

    public int getColor(int res) {
        return ContextCompat.getColor(getContext(), res);
    }

    public Drawable getDrawable(int res) {
        return ContextCompat.getDrawable(getContext(), res);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the widget shows no rows instead of failing.
        return baseDatas == null ? 0 : baseDatas.size();
    }

    @Override
    public Bean getItem(int position) {
        return baseDatas == null ? null : baseDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever the data changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Holder holder;
        if (convertView == null) {
            // attachToRoot is false so the parent's layout params apply, while the widget itself
            // adds the view.
            convertView = mInflater.inflate(getLayoutResource(), parent, false);
            holder = initViewHolder();
            holder.onInflater(convertView);
            convertView.setTag(holder);
        } else {
            // Recycled views carry the holder that was tagged when they were first inflated, so
            // the cast yields that same holder.
            holder = (Holder) convertView.getTag();
        }
        final Bean bean = getItem(position);
        // Null items are skipped, which leaves whatever content the recycled view showed last.
        if (bean != null && holder != null)
            onBindView(position, convertView, parent, bean, holder);
        return convertView;
    }

    public void onDestroy() {
    }

    public abstract int getLayoutResource();

    public abstract Holder initViewHolder();

    /**
     * Implementations look up child views here once per inflated view, so binding does not repeat
     * the lookups.
     */
    public interface BaseViewHolder {
        void onInflater(View view);
    }

    /**
     * 绑定视图
     *
     * @param position       位置
     * @param convertView    对应视图
     * @param parent         父
     * @param baseBean       当前bean
     * @param baseViewHolder 当前holder
     */
    public abstract void onBindView(int position, View convertView, ViewGroup parent, Bean baseBean, Holder baseViewHolder);
}
