/*
 * Renders IndexServiceTabBean entries as tags in a RecyclerView, giving a row the checked
 * background and white text when its bean is checked, and the outlined background and blue text
 * otherwise. Taps are forwarded to an AdapterView.OnItemClickListener with the row's position, so
 * the listener can change the beans' check flags and then refresh the list. The bean list is held
 * by reference and replaced with setData, and a null list counts as empty.
 */
package com.milavia.card.index.index.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.milavia.card.index.R;
import com.milavia.card.index.index.bean.bean.IndexServiceTabBean;
import com.milavia.mall.common.widget.MyTextView;

import java.util.List;

public class ServiceTagAdapter extends RecyclerView.Adapter<ServiceTagAdapter.ViewHolder> {

    private List<IndexServiceTabBean> mListBeans;
    private final int viewId = R.layout.index_service_tag_item_view;
    private Drawable checkedDrawable;
    private Drawable unCheckDrawable;
    /**
     * Optional: while it is null, taps on rows do nothing. The only call site passes null as the
     * AdapterView argument, so the listener must not rely on its parent parameter.
     */
    private AdapterView.OnItemClickListener onItemClickListener;

    public ServiceTagAdapter(Context context, List<IndexServiceTabBean> beans) {
        mListBeans = beans;
        // Both drawables are loaded once, with the context passed to the constructor, and every
        // row gets its own copy of them.
        checkedDrawable = ContextCompat.getDrawable(context, R.drawable.resource_shape_rectangle_solid_theme_border_no_corner_30);
        unCheckDrawable = ContextCompat.getDrawable(context, R.drawable.resource_shape_rectangle_solid_trans_border_1dp_theme_corner_30dp);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setData(List<IndexServiceTabBean> list) {
        mListBeans = list;
    }

    @NonNull
    @Override
    public ServiceTagAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(viewId, parent, false);
        return new ServiceTagAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ServiceTagAdapter.ViewHolder holder, final int position) {
        IndexServiceTabBean bean = mListBeans.get(position);
        // isCheck decides both the background and the text color, so a row only shows a changed
        // flag after it is rebound.
        if (bean.isCheck()) {
            holder.mTitleView.setBackground(checkedDrawable.getConstantState().newDrawable());
            holder.mTitleView.setTextColor(Color.WHITE);
        } else {
            holder.mTitleView.setBackground(unCheckDrawable.getConstantState().newDrawable());
            holder.mTitleView.setTextColor(Color.parseColor("#2A8EF2"));
        }
        holder.mTitleView.setText(bean.getType());
        // The position captured here is the one this row was bound with, and the fourth argument
        // passed is the clicked view's id rather than an item id.
        holder.mTitleView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(null, v, position, v.getId());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mListBeans != null ? mListBeans.size() : 0;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private MyTextView mTitleView;

        private ViewHolder(View view) {
            super(view);
            mTitleView = view.findViewById(R.id.index_service_tag_item_content);
        }
    }
}
