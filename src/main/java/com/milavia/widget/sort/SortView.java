/*
 * Builds in code a full-size ListView, a hidden centred TextView with 40sp text and a 24dp-wide
 * SlideBar on the end edge. They are added in that order, so the bar and the letter draw over the
 * list. The bar shows its letter in the TextView and reports it back here. Here the adapter maps
 * the letter to a list position and the list jumps there.
 */
package com.milavia.widget.sort;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 按首字母分组的列表，右边是字母条，点字母跳到该组
 */
public class SortView<T extends ISortBean, A extends BaseSortAdapter<T>> extends FrameLayout implements SlideBar.OnTouchingLetterChangedListener {
    private final ListView mListView;
    private A mAdapter;

    public SortView(Context context) {
        this(context, null);
    }

    public SortView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Density converts the bar's 24dp width to pixels; at density 3 the bar is 72 pixels wide.
        float density = context.getResources().getDisplayMetrics().density;
        mListView = new ListView(context);
        addView(mListView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView letter = new TextView(context);
        letter.setTextSize(40);
        letter.setVisibility(INVISIBLE);
        addView(letter, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        SlideBar slideBar = new SlideBar(context);
        slideBar.setTextView(letter);
        slideBar.setOnTouchingLetterChangedListener(this);
        addView(slideBar, new LayoutParams((int) (24 * density), ViewGroup.LayoutParams.MATCH_PARENT, Gravity.END));
    }

    /**
     * Until an adapter is set, letter touches are ignored. The same object feeds both the list and
     * the letter lookup.
     */
    public void setAdapter(A adapter) {
        mAdapter = adapter;
        mListView.setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        mListView.setOnItemClickListener(listener);
    }

    @Override
    public void onTouchingLetterChanged(String letter) {
        if (mAdapter == null) return;
        // Only the first char of the letter is passed. A result of -1 means no matching position,
        // and the list stays where it is.
        int position = mAdapter.getPositionForSection(letter.charAt(0));
        if (position != -1) {
            mListView.setSelection(position);
        }
    }
}
