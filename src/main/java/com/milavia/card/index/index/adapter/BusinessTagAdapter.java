/*
 * Shows a list of plain strings as tag rows in a RecyclerView, inflating one item view per row and
 * setting its text on bind. The list is held by reference, can be swapped with setData, and a null
 * list gives zero items.
 */
package com.milavia.card.index.index.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.milavia.card.index.R;
import com.milavia.mall.common.widget.MyTextView;

import java.util.List;

public class BusinessTagAdapter extends RecyclerView.Adapter<BusinessTagAdapter.ViewHolder> {

    private final int viewId = R.layout.index_business_tag_item_view;
    private List<String> mBeans;

    public BusinessTagAdapter(List<String> listBeans) {
        this.mBeans = listBeans;
    }

    /**
     * Only replaces the reference; nothing here notifies the RecyclerView, so the caller must call
     * a notify method afterwards or the old rows stay on screen.
     */
    public void setData(List<String> list) {
        mBeans = list;
    }

    @NonNull
    @Override
    public BusinessTagAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false lets the RecyclerView attach the row itself while
        // still using the parent's layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(viewId, parent, false);
        return new BusinessTagAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BusinessTagAdapter.ViewHolder holder, final int position) {
        holder.mTitleView.setText(mBeans.get(position));

    }

    @Override
    public int getItemCount() {
        return mBeans != null ? mBeans.size() : 0;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private MyTextView mTitleView;

        private ViewHolder(View view) {
            super(view);
            mTitleView = view.findViewById(R.id.index_business_tag_item_content);
        }
    }

}
