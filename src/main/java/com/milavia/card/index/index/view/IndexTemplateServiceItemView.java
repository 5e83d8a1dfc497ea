/*
 * Renders one service entry: a thumbnail with rounded corners, the title, an introduction, the
 * price with its unit, and an optional special-price tag. initViews caches the child views, and
 * bindBean fills them from an IndexServiceItemBean. A private helper can also build a styled price
 * string with a currency sign.
 */
package com.milavia.card.index.index.view;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.milavia.card.index.R;
import com.milavia.card.index.index.bean.bean.IndexServiceItemBean;
import com.milavia.mall.common.widget.MyImageView;
import com.milavia.mall.common.widget.MyTextView;
import com.milavia.util.util.ScreenUtils;
import com.milavia.widget.image.transformation.RoundTransformation;

/**
 * description: 服务栏目
 */
public class IndexTemplateServiceItemView extends LinearLayout {

    private MyImageView photoView;

    private MyTextView titleView;
    private MyTextView contentView;
    private MyTextView priceView;
    private MyTextView priceUnitView;
    private MyTextView tagView;

    public IndexTemplateServiceItemView(Context context) {
        super(context);

        initViews(context);
    }

    public IndexTemplateServiceItemView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initViews(context);
    }

    public IndexTemplateServiceItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater.from(context)
                .inflate(R.layout.index_template_service_item_view, this, true);

        photoView = findViewById(R.id.index_template_service_item_photo);
        photoView.configTransformations(new CenterCrop(), new RoundTransformation(ScreenUtils.dip2px(context, 5f)));

        titleView = findViewById(R.id.index_template_service_item_title);
        contentView = findViewById(R.id.index_template_service_item_desc);
        priceView = findViewById(R.id.index_template_service_item_price);
        priceUnitView = findViewById(R.id.index_template_service_item_price_unit);
        tagView = findViewById(R.id.index_template_service_item_tag);
    }

    /**
     * Price and unit are written as plain text into two separate views. Any styling comes from the
     * layout.
     */
    public void bindBean(IndexServiceItemBean bean) {

        photoView.setImageUrl(bean.getListImgUrl());
        titleView.setText(bean.getName());
        contentView.setText(bean.getServiceIntroduce());
        priceView.setText(bean.getServicePrice());
        priceUnitView.setText(bean.getServicePriceUnit());

        // Only a sign value of exactly 1 shows the tag. Any other value, such as 0 or 2, hides it
        // with GONE.
        if (bean.getSpecialPriceSign() == 1) {
            tagView.setVisibility(VISIBLE);
            tagView.setText("特惠价");
        } else {
            tagView.setVisibility(GONE);
        }
    }

    /**
     * Builds "¥" + price + unit, for example price "99" with unit "/次" gives "¥99/次". The theme
     * color covers indices 0 to 3, that is "¥99". The 25dp size and bold style cover only "99",
     * starting at index 1 so the currency sign keeps normal styling.
     */
    private void setPrice(String price, String unit) {

        int theme = ContextCompat.getColor(getContext(), R.color.index_theme);

        SpannableStringBuilder builder = new SpannableStringBuilder("¥");
        builder.append(price);
        builder.setSpan(new ForegroundColorSpan(theme), 0, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The true flag makes 25 a size in dp rather than in pixels.
        builder.setSpan(new AbsoluteSizeSpan(25, true), 1, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new StyleSpan(Typeface.BOLD), 1, builder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // The unit is appended after the spans are set. Each span is exclusive at its end, so the
        // unit does not take on the color, size or bold style and stays plain.
        builder.append(unit);

        priceView.setText(builder);
    }

}
