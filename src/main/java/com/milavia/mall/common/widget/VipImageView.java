/*
 * Image view that shows one of four badge drawables chosen by an integer membership type, starting
 * on the no-membership badge.
 */
package com.milavia.mall.common.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.milavia.mall.common.R;

public class VipImageView extends MyImageView {

    public VipImageView(Context context) {
        super(context);
        initView(context);
    }

    public VipImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public VipImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        super.setSizeScale(192,84);
        super.setImageResource(R.drawable.common_icon_vip_no);
    }

    /**
     * Types 2, 3 and 4 map to the card, normal and height badges; any other value, such as 0, 1 or
     * 5, falls back to the same badge shown at construction.
     */
    public void setVip(int vipType) {
        if (vipType == 2) {
            super.setImageResource(R.drawable.common_icon_vip_card);
        } else if (vipType == 3) {
            super.setImageResource(R.drawable.common_icon_vip_normal);
        } else if (vipType == 4) {
            super.setImageResource(R.drawable.common_icon_vip_height);
        } else {
            super.setImageResource(R.drawable.common_icon_vip_no);
        }
    }

}
