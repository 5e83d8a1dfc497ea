/*
 * An adapter base that marks which positions are pinned headers. By default it creates and binds
 * the pinned holder through the ordinary onCreateViewHolder and onBindViewHolder, so subclasses
 * override these only when the pinned view needs its own layout or binding.
 */
package com.milavia.widget.recyclerview.pinnedheader;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public abstract class PinnedHeaderAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    /**
     *  判断当前是否是吸附view
     */
    public abstract boolean isPinnedPosition(int position);

    /**
     *  创建吸附ViewHolder,默认使用onCreateViewHolder创建
     */
    public RecyclerView.ViewHolder onCreatePinnedViewHolder(ViewGroup parent, int viewType) {
        // An override may return any holder type, but onBindPinnedViewHolder takes VH, so a holder
        // it returns must still be a VH to be bound.
        return onCreateViewHolder(parent, viewType);
    }

    /**
     *  绑定吸附ViewHolder,默认使用onBindViewHolder绑定
     */
    public void onBindPinnedViewHolder(VH holder, int position) {
        onBindViewHolder(holder, position);
    }
}
