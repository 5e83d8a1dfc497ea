/*
 * Shows a list of TagBean entries as tappable text tags in a RecyclerView and styles each row by
 * its check flag. The constructor loads two background drawables once, and every bound row reuses
 * them. onBindViewHolder picks one of them and a text color from TagBean.isCheck(), then sends
 * taps to an optional AdapterView.OnItemClickListener. The list is held by reference, so changing
 * a bean's check flag or passing a new list to setData only shows once the caller asks the
 * RecyclerView to bind again.
 */
package com.milavia.mall.common.android.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.milavia.mall.common.R;
import com.milavia.mall.common.widget.MyTextView;

import java.util.List;

/**
 * 公共的Tag适配器
 */
public class FilterTagAdapter extends RecyclerView.Adapter<FilterTagAdapter.ViewHolder> {
    private final int viewId = R.layout.common_filter_tag_item_view;
    private List<TagBean> mListBeans;
    /**
     * Loaded once in the constructor and shared by every row, not created on each bind.
     */
    private Drawable checkedDrawable, unCheckDrawable;
    private AdapterView.OnItemClickListener onItemClickListener;

    public FilterTagAdapter(Context context, List<TagBean> mListBeans) {
        this.mListBeans = mListBeans;
        checkedDrawable = ContextCompat.getDrawable(context, R.drawable.resource_shape_rectangle_solid_theme_border_no_corner_30);
        unCheckDrawable = ContextCompat.getDrawable(context, R.drawable.resource_shape_rectangle_solid_trans_border_1dp_theme_corner_30dp);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Only swaps the reference and sends no notify call, so the rows already on screen stay as
     * they were until the caller refreshes them.
     */
    public void setData(List<TagBean> mListBeans) {
        this.mListBeans = mListBeans;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(viewId, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The position used here is the one at bind time, and the click lambda below captures the
        // same value.
        TagBean tagBean = mListBeans.get(position);
        if (tagBean.isCheck()) {
            holder.mTitleView.setBackground(checkedDrawable);
            holder.mTitleView.setTextColor(Color.WHITE);
        } else {
            holder.mTitleView.setBackground(unCheckDrawable);
            holder.mTitleView.setTextColor(Color.parseColor("#2A8EF2"));
        }
        holder.mTitleView.setText(tagBean.getName());
        holder.mTitleView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                // There is no AdapterView here, so the parent argument is null, and the id
                // argument is the tapped view's resource id rather than a row id.
                onItemClickListener.onItemClick(null, v, position, v.getId());
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so nothing is bound until a list arrives.
        return mListBeans == null ? 0 : mListBeans.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private MyTextView mTitleView;

        private ViewHolder(View itemView) {
            super(itemView);
            mTitleView = itemView.findViewById(R.id.common_filter_tag_item_content);
        }
    }

    /**
     * Holds one tag: name is the text shown and check decides the styling. status is carried for
     * callers but never read by this adapter.
     */
    public static class TagBean {
        private String name;
        private String status;
        private boolean check = false;

        public TagBean() {
        }

        public TagBean(String name, String status) {
            this.name = name;
            this.status = status;
        }

        public TagBean(String name, String status, boolean check) {
            this.name = name;
            this.status = status;
            this.check = check;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }

        public String getName() {
            return name;
        }

        public String getStatus() {
            return status;
        }

        public boolean isCheck() {
            return check;
        }
    }
}
