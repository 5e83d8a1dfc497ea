/*
 * Displays setting rows, each an icon resource and a title from a SettingBean list, in a
 * RecyclerView. Taps are passed on to an AdapterView.OnItemClickListener with the row's position.
 */
package com.milavia.card_personal.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.milavia.card_personal.R;
import com.milavia.card_personal.bean.SettingBean;
import com.milavia.mall.common.widget.MyImageView;
import com.milavia.mall.common.widget.MyTextView;

import java.util.List;

public class PersonalSettingAdapter extends RecyclerView.Adapter<PersonalSettingAdapter.ViewHolder>{

    /**
     * Held by reference with no setter, so changes to the caller's list show only after a notify;
     * a null list counts as zero items.
     */
    private List<SettingBean> mListBeans;

    private final int viewId=R.layout.personal_setting_item_layout;
    private AdapterView.OnItemClickListener onItemClickListener;

    public PersonalSettingAdapter(List<SettingBean> mListBeans){
        this.mListBeans=mListBeans;
    }

    /**
     * Can be set after rows are bound, because the click lambda reads this field when the tap
     * happens.
     */
    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener){
        this.onItemClickListener=onItemClickListener;
    }

    @NonNull
    @Override
    public PersonalSettingAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(viewId,parent,false);
        PersonalSettingAdapter.ViewHolder holder=new PersonalSettingAdapter.ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull PersonalSettingAdapter.ViewHolder holder, final int position) {
        SettingBean settingBean=mListBeans.get(position);
        holder.iconView.setImageResource(settingBean.iconRes);
        holder.nameView.setText(settingBean.title);
        // The click passes a null parent, the tapped row view, the position captured at bind time
        // and the view's id as the id argument.
        holder.itemView.setOnClickListener(v->{
            if (onItemClickListener!=null){
                onItemClickListener.onItemClick(null,v,position,v.getId());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mListBeans==null?0:mListBeans.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        //图标
        private MyImageView iconView;
        private MyTextView nameView;

        private ViewHolder(View view) {
            super(view);
            iconView = view.findViewById(R.id.personal_setting_item_icon);
            nameView = view.findViewById(R.id.personal_setting_item_title);
        }
    }
}
