/*
 * Shows earnings rows with a VIP name, an opening count and an amount, reading TuiGuangRecordBean
 * entries from a list held by reference. WorkerDetailActivity fills the list in place, then calls
 * setData and notifyDataSetChanged to redraw it. The amount goes through MyTextView's
 * setTextAssSize together with "¥" and 10.
 */
package com.milavia.card_personal.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.milavia.card_personal.R;
import com.milavia.card_personal.bean.agent.TuiGuangRecordBean;
import com.milavia.mall.common.widget.MyTextView;

import java.util.List;

public class WorkDetailRecordAdapter extends RecyclerView.Adapter<WorkDetailRecordAdapter.ViewHolder> {

    private List<TuiGuangRecordBean> mListBeans;

    private final int viewId = R.layout.personal_work_detail_record_item_layout;
    private AdapterView.OnItemClickListener onItemClickListener;

    public WorkDetailRecordAdapter(List<TuiGuangRecordBean> mListBeans) {
        this.mListBeans = mListBeans;
    }

    /**
     * Swaps only the reference without notifying; callers pair it with notifyDataSetChanged, as
     * WorkerDetailActivity does.
     */
    public void setData(List<TuiGuangRecordBean> mListBeans) {
        this.mListBeans = mListBeans;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public WorkDetailRecordAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(viewId, parent, false);
        WorkDetailRecordAdapter.ViewHolder holder = new WorkDetailRecordAdapter.ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull WorkDetailRecordAdapter.ViewHolder holder, final int position) {
        // Position indexes the current list directly, so the list must not shrink between a notify
        // and the rebind.
        TuiGuangRecordBean bean = mListBeans.get(position);
        holder.vipNameView.setText(bean.getVipName());
        holder.numberView.setText(bean.getOpenNumber());
        holder.moneyView.setTextAssSize(bean.getMoney(), "¥", 10);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items instead of throwing.
        return mListBeans == null ? 0 : mListBeans.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private MyTextView vipNameView;
        private MyTextView numberView;
        private MyTextView moneyView;

        private ViewHolder(View view) {
            super(view);
            vipNameView = view.findViewById(R.id.work_detail_record_item_vip_name);
            numberView = view.findViewById(R.id.work_detail_record_item_num);
            moneyView = view.findViewById(R.id.work_detail_record_item_money);
        }
    }
}
