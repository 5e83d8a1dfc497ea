/*
 * Grid adapter for the share dialog. Each item is an integer target code, and getView maps that
 * code to an icon and a label, reusing row views through a ViewHolder stored as the view tag. A
 * code the switch does not list keeps whatever icon and text the inflated or recycled view already
 * had.
 */
package com.milavia.third.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.milavia.third.R;

import java.util.List;

public class ShareAdapter extends BaseAdapter {

    /**
     * The list is held by reference, so changes the caller makes to it show up when the grid
     * redraws.
     */
    private List<Integer> itemBeanList;

    private LayoutInflater layoutInflater;

    public ShareAdapter(Context context, List<Integer> itemBeanList) {
        this.itemBeanList = itemBeanList;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return itemBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return itemBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0; ShareDialog's click handler looks items up by position, not by
        // id.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // Inflating with a null parent means the item layout's root layout parameters are not
            // resolved against the grid.
            convertView = layoutInflater.inflate(R.layout.third_share_menu_item, null);
            viewHolder = new ViewHolder();
            viewHolder.icon = convertView.findViewById(R.id.socialize_image_view);
            viewHolder.title = convertView.findViewById(R.id.socialize_text_view);
            convertView.setTag(viewHolder);
        } else {
            // A recycled view carries the ViewHolder that was set when it was first inflated.
            viewHolder = (ViewHolder) convertView.getTag();
        }

        int target = itemBeanList.get(position);
        // These codes must match the ones ShareDialog checks: 1000 copies the link and 10000 hands
        // over the image URL, while any other code becomes a ShareBuilder share target.
        switch (target) {
            case 100:
                viewHolder.icon.setBackgroundResource(R.drawable.ico_partner_share_to_wx);
                viewHolder.title.setText("微信好友");
                break;
            case 101:
                viewHolder.icon.setBackgroundResource(R.drawable.ico_partner_share_to_wxpyq);
                viewHolder.title.setText("朋友圈");
                break;
            case 103:
                // Code 103 reuses the icon of code 101 but has its own label.
                viewHolder.icon.setBackgroundResource(R.drawable.ico_partner_share_to_wxpyq);
                viewHolder.title.setText("小程序");
                break;
            case 200:
                viewHolder.icon.setBackgroundResource(R.drawable.ico_share_to_qq);
                viewHolder.title.setText("QQ好友");
                break;
            case 201:
                viewHolder.icon.setBackgroundResource(R.drawable.ico_share_to_qzone);
                viewHolder.title.setText("QQ空间");
                break;
            case 300:
                viewHolder.icon.setBackgroundResource(R.drawable.ico_partner_share_to_sina);
                viewHolder.title.setText("微博");
                break;
            case 400:
                viewHolder.icon.setBackgroundResource(R.drawable.ico_partner_share_to_password);
                viewHolder.title.setText("生成口令");
                break;
            case 1000:
                viewHolder.icon.setBackgroundResource(R.drawable.ico_partner_share_to_copy);
                viewHolder.title.setText("复制链接");
                break;
            case 10000:
                viewHolder.icon.setBackgroundResource(R.drawable.ico_partner_share_to_poster);
                viewHolder.title.setText("下载图片");
                break;
            case 500:
                // After setting its values, code 500 runs on into default, which only breaks, so
                // the result is the same.
                viewHolder.icon.setBackgroundResource(R.drawable.ico_partner_share_to_poster);
                viewHolder.title.setText("保存海报");
            // Unlisted codes leave the icon and label as the layout or the previous row left them.
            default:
                break;
        }
        return convertView;
    }

    class ViewHolder {
        ImageView icon;
        TextView title;
    }
}
