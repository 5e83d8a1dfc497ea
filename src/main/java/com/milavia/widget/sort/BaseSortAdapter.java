/*
 * A ListView adapter base for items grouped by initial letter. A row's section is the char code of
 * the first character of its getLetter(). getPositionForSection scans linearly for the first row
 * with that code. Subclasses supply getView, using getLayoutInflater to inflate rows.
 */
package com.milavia.widget.sort;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 按首字母分组的列表：section 是首字母的字符值
 */
public abstract class BaseSortAdapter<T extends ISortBean> extends BaseAdapter {
    private final LayoutInflater mInflater;
    private List<T> mList;

    public BaseSortAdapter(Context context) {
        this(context, new ArrayList<>());
    }

    public BaseSortAdapter(Context context, List<T> list) {
        mInflater = LayoutInflater.from(context);
        // The given list is kept by reference, not copied, and null becomes an empty list.
        mList = list == null ? new ArrayList<>() : list;
    }

    public BaseSortAdapter<T> setData(List<T> list) {
        // Does not call notifyDataSetChanged, so callers must do that after swapping data.
        mList = list == null ? new ArrayList<>() : list;
        return this;
    }

    public List<T> getData() {
        return mList;
    }

    public LayoutInflater getLayoutInflater() {
        return mInflater;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public T getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 该项首字母的字符值
     */
    public int getSectionForPosition(int position) {
        // E.g. a letter of B gives 66; an empty letter string throws
        // StringIndexOutOfBoundsException.
        return mList.get(position).getLetter().charAt(0);
    }

    /**
     * 首字母为 section 的第一项，没有时为 -1
     */
    public int getPositionForSection(int section) {
        // Returns the first match in list order, so the list should be sorted by letter for each
        // section to be contiguous.
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).getLetter().charAt(0) == section) {
                return i;
            }
        }
        return -1;
    }

    public int getPositionForSection(char section) {
        // Widens the char to its code so both overloads match the same sections.
        return getPositionForSection((int) section);
    }
}
