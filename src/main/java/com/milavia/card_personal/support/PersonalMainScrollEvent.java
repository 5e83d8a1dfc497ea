/*
 * Scroll listener for the personal main page. The inherited gradual-alpha logic fades the header
 * in, and this class then switches the header text and settings icon between white and black to
 * match. setHeadView must be called first; until then only the inherited handling runs.
 */
package com.milavia.card_personal.support;

import android.content.Context;
import android.graphics.Color;

import com.milavia.card_personal.R;
import com.milavia.mall.common.widget.header.CommonHeadView;
import com.milavia.util.util.ScreenUtils;
import com.milavia.widget.recyclerview.GradualEvent;

public class PersonalMainScrollEvent extends GradualEvent {
    private CommonHeadView commonHeadView;

    public PersonalMainScrollEvent(Context context) {
        super(null, null);
        //当recyclerview竖直向上滚动70dp的时候，HeadView将变为完全不透明
        super.setFullOpaqueDistance(ScreenUtils.dip2px(context, 70));
    }

    public void setHeadView(CommonHeadView commonHeadView) {
        this.commonHeadView = commonHeadView;
    }

    @Override
    protected void handledAlphaByDistance(int scrollUpDistance, int alpha) {
        super.handledAlphaByDistance(scrollUpDistance, alpha);
        if(commonHeadView == null)
            return;
        // At or above the top, the colors follow alpha: the header stays white while alpha is at
        // most the inherited mScrollDistanceNotAlpha threshold and turns black above it. Any
        // upward scroll forces black.
        if (scrollUpDistance <= 0) {
            if (alpha <= 0) {
                commonHeadView.setTextColor(Color.WHITE);
                commonHeadView.setHeadRightButton(R.drawable.personal_main_icon_setting);
            } else if (alpha <= mScrollDistanceNotAlpha) {
                commonHeadView.setTextColor(Color.WHITE);
                commonHeadView.setHeadRightButton(R.drawable.personal_main_icon_setting);
            } else {
                commonHeadView.setTextColor(Color.BLACK);
                commonHeadView.setHeadRightButton(R.drawable.personal_main_icon_setting_black);
            }
        } else {
            commonHeadView.setTextColor(Color.BLACK);
            commonHeadView.setHeadRightButton(R.drawable.personal_main_icon_setting_black);
        }
    }
}
