/*
 * Lists VIP-opening income records in a RecyclerView, each with a circle-cropped avatar, a name,
 * "开通" plus the type name, a signed amount and a date. The list is held by reference, and setData
 * swaps it without notifying, so the caller must trigger a redraw.
 */
package com.milavia.card_personal.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.milavia.card_personal.R;
import com.milavia.card_personal.bean.agent.VipRecordBean;
import com.milavia.mall.common.widget.MyImageView;
import com.milavia.mall.common.widget.MyTextView;
import com.milavia.widget.image.transformation.CircleTransformation;

import java.util.List;

public class VipRecordAdapter extends RecyclerView.Adapter<VipRecordAdapter.ViewHolder>{

    private List<VipRecordBean> mListBeans;

    private final int viewId=R.layout.personal_vip_record_item_layout;
    private AdapterView.OnItemClickListener onItemClickListener;

    public VipRecordAdapter(List<VipRecordBean> mListBeans){
        this.mListBeans=mListBeans;
    }

    /**
     * Replaces only the reference; nothing is redrawn until the caller calls a notify method.
     */
    public void setData(List<VipRecordBean> mListBeans){
        this.mListBeans=mListBeans;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener ){
        this.onItemClickListener=onItemClickListener ;
    }

    @NonNull
    @Override
    public VipRecordAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(viewId,parent,false);
        VipRecordAdapter.ViewHolder holder=new VipRecordAdapter.ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull VipRecordAdapter.ViewHolder holder, final int position) {
        VipRecordBean recordBean = mListBeans.get(position);
        holder.photoView.setImageUrl(recordBean.getOpenUserHeadImg());
        holder.nameView.setText(recordBean.getOpenUserIdName());
        holder.descView.setText(String.format("开通%s", recordBean.getOpenTypeName()));
        // An incomeType of "0" shows a plus sign and any other value, null included, shows a
        // minus, so 12.50 shows as "+12.50" for type "0" and "-12.50" for "1"; comparing against
        // the literal keeps a null type safe.
        if ("0".equals(recordBean.getIncomeType())) {
            holder.moneyView.setText(String.format("+%s", recordBean.getIncomePriceY()));
        } else {
            holder.moneyView.setText(String.format("-%s", recordBean.getIncomePriceY()));
        }
        holder.dateView.setText(recordBean.getCreateTime());
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items, so the list can be empty before setData runs.
        return mListBeans ==null?0: mListBeans.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        //头像
        private MyImageView photoView;
        private MyTextView nameView;
        private MyTextView descView;
        private MyTextView dateView;
        private MyTextView moneyView;

        private ViewHolder(View view) {
            super(view);
            photoView = view.findViewById(R.id.personal_vip_record_item_photo);
            // Set once per holder in the constructor, so recycled rows keep the centre crop and
            // round shape without reconfiguring on each bind.
            photoView.configTransformations(new CenterCrop(), new CircleTransformation());
            nameView = view.findViewById(R.id.personal_vip_record_item_name);
            descView = view.findViewById(R.id.personal_vip_record_item_desc);
            moneyView = view.findViewById(R.id.personal_vip_record_item_money);
            dateView = view.findViewById(R.id.personal_vip_record_item_date);
        }
    }
}
