/*
 * Binds each people bean to a row of the sortable list, holding its views in a ViewHolder stored
 * as the row's tag so that a recycled row skips the id lookups. A letter header is shown only on
 * the first row of each section, and that row is found by comparing the row's position with the
 * position of its section. Each row also shows an image URL, a title, a subtitle and a check state
 * from the bean.
 */
package com.milavia.mall.common.widget.choose_people.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.milavia.mall.common.R;
import com.milavia.mall.common.widget.MyImageView;
import com.milavia.mall.common.widget.choose_people.bean.BasePeopleBean;
import com.milavia.widget.sort.BaseSortAdapter;

import java.util.List;

/**
 * 选择联系人 适配器
 *
 * @param <T> 任意继承于 BasePeopleBean 的类型
 */
public class ChoosePeopleAdapter<T extends BasePeopleBean> extends BaseSortAdapter<T> {

    private int layoutRes = R.layout.common_choose_people_item_layout;

    /**
     * getView reads these ids by index 0 to 4 as letter, image, title, subtitle and check, so
     * reordering them swaps which field each view displays.
     */
    private int[] viewIds = {
            R.id.common_choose_people_item_letter,
            R.id.common_choose_people_item_image,
            R.id.common_choose_people_item_title,
            R.id.common_choose_people_item_sub_title,
            R.id.common_choose_people_item_sub_check,
    };


    public ChoosePeopleAdapter(Context context, List<T> mList) {
        super(context, mList);
    }

    @Override
    public BaseSortAdapter<T> setData(List<T> selectList) {
        // Passes the list straight to the base adapter and returns its result unchanged.
        return super.setData(selectList);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = getLayoutInflater().inflate(layoutRes, null);

            holder.tvLetter = convertView.findViewById(viewIds[0]);
            holder.imageView = convertView.findViewById(viewIds[1]);
            holder.tvTitle = convertView.findViewById(viewIds[2]);
            holder.tvSubTitle = convertView.findViewById(viewIds[3]);
            holder.checkView = convertView.findViewById(viewIds[4]);

            convertView.setTag(holder);
        } else {
            // The cast holds because every row created above stores a ViewHolder as its tag.
            holder = (ViewHolder) convertView.getTag();
        }

        T bean = getData().get(position);
        //根据position获取分类的首字母的Char ascii值
        int section = getSectionForPosition(position);
        //如果当前位置等于该分类首字母的Char的位置 ，则认为是第一次出现
        if (position == getPositionForSection(section)) {
            holder.tvLetter.setVisibility(View.VISIBLE);
            holder.tvLetter.setText(bean.getLetter());
        } else {
            // Hiding must be explicit because a recycled row may still show the header it had at
            // an earlier position; with rows 0 to 2 in one section, only row 0 equals
            // getPositionForSection, so rows 1 and 2 hide the letter.
            holder.tvLetter.setVisibility(View.GONE);
        }

        holder.imageView.setImageUrl(bean.getImage());

        holder.tvTitle.setText(bean.getTitle());
        holder.tvSubTitle.setText(bean.getSubTitle());
        // The check mark is an ImageView, so its checked look comes from the selected state rather
        // than a checkbox.
        holder.checkView.setSelected(bean.isCheck());

        return convertView;
    }

    private static class ViewHolder {
        TextView tvLetter;
        MyImageView imageView;
        TextView tvTitle;
        TextView tvSubTitle;
        ImageView checkView;
    }
}
