/*
 * Shows a list of image URLs as a grid by inflating one of four fixed layouts with 3, 4, 6 or 9
 * image slots into this vertical LinearLayout. bindImageUrls clears the old grid, picks the
 * smallest layout with room for the list, capped at 9, and loadImages fills the slots in order.
 * Filled slots get a grey placeholder, center-crop with rounded corners and a click listener
 * carrying the whole list and the slot's index. Leftover slots get a transparent background.
 */
package com.milavia.card.card.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.milavia.mall.common.R;
import com.milavia.mall.common.android.event.OnclickImageListener;
import com.milavia.mall.common.widget.MyImageView;
import com.milavia.util.util.ScreenUtils;
import com.milavia.widget.image.transformation.RoundTransformation;

import java.util.List;

public class DynamicImageView extends LinearLayout {

    /**
     * Each layout resource pairs with the id array of the same number below; loadImages needs ids
     * for every slot it looks up.
     */
    private final int layoutRes3 = R.layout.common_image_gridview_3_layout;
    private final int layoutRes4 = R.layout.common_image_gridview_4_layout;
    private final int layoutRes6 = R.layout.common_image_gridview_6_layout;
    private final int layoutRes9 = R.layout.common_image_gridview_9_layout;

    private final int[] imageView3Ids = {R.id.common_image_grid_view_3_image_1, R.id.common_image_grid_view_3_image_2, R.id.common_image_grid_view_3_image_3};
    private final int[] imageView4Ids = {R.id.common_image_grid_view_4_image_1, R.id.common_image_grid_view_4_image_2, R.id.common_image_grid_view_4_image_3, R.id.common_image_grid_view_4_image_4};
    private final int[] imageView6Ids = {R.id.common_image_grid_view_6_image_1, R.id.common_image_grid_view_6_image_2, R.id.common_image_grid_view_6_image_3, R.id.common_image_grid_view_6_image_4, R.id.common_image_grid_view_6_image_5, R.id.common_image_grid_view_6_image_6};
    private final int[] imageView9Ids = {R.id.common_image_grid_view_9_image_1, R.id.common_image_grid_view_9_image_2, R.id.common_image_grid_view_9_image_3, R.id.common_image_grid_view_9_image_4, R.id.common_image_grid_view_9_image_5, R.id.common_image_grid_view_9_image_6, R.id.common_image_grid_view_9_image_7, R.id.common_image_grid_view_9_image_8, R.id.common_image_grid_view_9_image_9};

    /**
     * Grey shown behind an image slot until its picture loads.
     */
    private int placeHolderColor = Color.parseColor("#F3F4F5");
    /**
     * Corner radius in pixels, from 2dp in initView.
     */
    private int radius;

    public DynamicImageView(Context context) {
        super(context);
        initView(context);
    }

    public DynamicImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public DynamicImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        super.setOrientation(LinearLayout.VERTICAL);
        super.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        radius = ScreenUtils.dip2px(context, 2.0F);
    }

    public void bindImageUrls(List<String> urls) {
        // Clearing first means only the new grid's views match the ids looked up in loadImages.
        super.removeAllViews();
        int size = urls == null ? 0 : urls.size();
        if (size == 0) {
            return;
        }

        //根据url的数量，找到对应的标签
        //绑定对应的view
        if (size == 1 || size == 2 || size == 3) {
            // Example: 5 URLs pick the 6-slot layout, slots 0 to 4 get images and slot 5 stays
            // transparent.
            loadImages(urls, size, layoutRes3, imageView3Ids, 3);
        } else if (size == 4) {
            loadImages(urls, size, layoutRes4, imageView4Ids, 4);
        } else if (size == 5 || size == 6) {
            loadImages(urls, size, layoutRes6, imageView6Ids, 6);
        } else if (size == 7 || size == 8 || size == 9) {
            loadImages(urls, size, layoutRes9, imageView9Ids, 9);
        } else {
            // More than 9 URLs still use the 9-slot grid, so only the first 9 are shown.
            loadImages(urls, size, layoutRes9, imageView9Ids, 9);
        }
    }


    /**
     * Slots run from 0 to imageViewCount - 1, and a slot gets an image only when its index is
     * below urlCount, so urls must hold at least min(urlCount, imageViewCount) entries.
     */
    public void loadImages(List<String> urls, int urlCount, int layoutRes, int[] imageViewIds, int imageViewCount) {
        LayoutInflater.from(getContext()).inflate(layoutRes, this, true);

        MyImageView[] imageViews = new MyImageView[imageViewCount];

        for (int i = 0; i < imageViewCount; i++) {
            imageViews[i] = findViewById(imageViewIds[i]);
            if (i < urlCount) {
                imageViews[i].setBackgroundColor(placeHolderColor);
                imageViews[i].configTransformations(new CenterCrop(), new RoundTransformation(radius));
                // The listener gets the full list and the index, so a tap can open any image, not
                // only the one tapped.
                imageViews[i].setOnClickListener(new OnclickImageListener(urls, i));
                imageViews[i].setImageUrl(urls.get(i));
            } else {
                imageViews[i].setBackgroundColor(Color.TRANSPARENT);
            }
        }
    }
}
