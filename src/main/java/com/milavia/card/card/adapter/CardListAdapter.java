/*
 * Binds a list of CardBean items to rows of two registered layouts, and only type 1 rows get data.
 * Each such row shows a round photo, the alias or else the name, the job and the company, and the
 * row group gets a click listener built from the card id. The page name given at construction is
 * the only state the rows share, and it decides whether the remark button appears.
 */
package com.milavia.card.card.adapter;

import android.text.TextUtils;
import android.view.View;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.milavia.card.card.R;
import com.milavia.card.card.bean.CardBean;
import com.milavia.card.card.support.Jump2CardDetailSupport;
import com.milavia.mall.common.widget.MyImageView;
import com.milavia.mall.common.widget.MyTextView;
import com.milavia.widget.image.transformation.CircleTransformation;

import java.util.List;

public class CardListAdapter extends BaseMultiItemQuickAdapter<CardBean, BaseViewHolder> {

    private final String mPageName;

    public CardListAdapter(List<CardBean> data, String pageName) {
        super(data);
        mPageName = pageName;
        // Type 0 has a layout, but convert binds nothing into it, so such rows show only what the
        // layout itself holds.
        addItemType(0, R.layout.card_list_item_0_layout);
        addItemType(1, R.layout.card_list_item_1_layout);
        // Registering the remark button id lets the adapter's child click listener receive its
        // taps; loadCardView only sets its visibility per row.
        super.addChildClickViewIds(R.id.card_list_item_name_remark_button);
    }

    @Override
    protected void convert(BaseViewHolder holder, CardBean item) {
        switch (item.getItemType()) {
            case 0:
                break;

            case 1:
                loadCardView(holder, item);
                break;

            default:
                break;
        }
    }

    private void loadCardView(BaseViewHolder holder, CardBean item) {
        final MyImageView photoImageView = holder.getView(R.id.card_list_item_photo);
        photoImageView.configTransformations(new CenterCrop(), new CircleTransformation());
        final MyTextView nameTextView = holder.getView(R.id.card_list_item_name);
        final MyTextView jobTextView = holder.getView(R.id.card_list_item_job);
        final MyTextView companyTextView = holder.getView(R.id.card_list_item_company);
        final View groupView = holder.getView(R.id.card_list_item_group);
        photoImageView.setImageUrl(item.getHeadImg());

        //名字   备注姓名
        if (TextUtils.isEmpty(item.getAlias()) ){
            // TextUtils.isEmpty treats null and "" alike, so a card with alias "" falls back to
            // its name.
            nameTextView.setText(item.getName());
        }else {
            nameTextView.setText(item.getAlias());
        }

        // Both branches set visibility because row holders are recycled, and a reused row would
        // otherwise keep the previous row's button state. The literal comes first so that a null
        // page name simply hides the button.
        if ("main".equals(mPageName)){
            holder.setVisible(R.id.card_list_item_name_remark_button, true);
        }else {
            holder.setVisible(R.id.card_list_item_name_remark_button, false);
        }

        jobTextView.setText(item.getJobName());

        companyTextView.setText(item.getCompany());
        // A new listener is set on each bind, so a recycled row always carries the id of its
        // current item; id 42 is passed as "42".
        groupView.setOnClickListener(new Jump2CardDetailSupport(String.valueOf(item.getId())));
    }
}
