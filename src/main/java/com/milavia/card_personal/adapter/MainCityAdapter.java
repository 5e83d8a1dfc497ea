/*
 * Binds AddressBean rows in a letter-sorted list, reusing row views through a ViewHolder stored in
 * each view's tag. Each row shows its title, and the letter header is shown only on the first row
 * of its section. It uses the section lookups of BaseSortAdapter to find that first row.
 */
package com.milavia.card_personal.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.milavia.card_personal.R;
import com.milavia.card_personal.bean.AddressBean;
import com.milavia.widget.sort.BaseSortAdapter;

import java.util.List;

public class MainCityAdapter extends BaseSortAdapter<AddressBean> {

    public MainCityAdapter(Context context) {
        super(context);
    }

    public MainCityAdapter(Context context, List<AddressBean> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new view is inflated only when no recycled one is offered; otherwise the holder is
        // taken back from the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = getLayoutInflater().inflate(R.layout.personal_item_main_city, null);
            viewHolder.tvLetter = convertView.findViewById(R.id.letter);
            viewHolder.tvTitle = convertView.findViewById(R.id.city);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        AddressBean bean = getData().get(position);

        //获取position所在的分类，只在分类的第一项显示字母
        int section = getSectionForPosition(position);

        // If section B starts at position 5, row 5 shows B and rows 6 onward hide it; the GONE
        // branch is needed because a recycled row may still have its letter visible.
        if (position == getPositionForSection(section)) {
            viewHolder.tvLetter.setVisibility(View.VISIBLE);
            viewHolder.tvLetter.setText(bean.getLetter());
        } else {
            viewHolder.tvLetter.setVisibility(View.GONE);
        }

        viewHolder.tvTitle.setText(bean.getTitle());
        return convertView;
    }

    private static class ViewHolder {
        TextView tvLetter;
        TextView tvTitle;
    }

}
