/*
 * Contract for a page header with a left button, a title with an optional icon and a right button
 * that can show text or an image, plus click callbacks for each area. The self-bounded type H lets
 * build() return the implementing class itself.
 */
package com.milavia.mall.common.widget.header;

import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * 通用头部抽象接口
 *
 */
public interface IHeadView<H extends IHeadView<H>> {

    /**
     * Shared by the left and right buttons; the clicked view is passed in.
     */
    interface OnHeadButtonClickListener {
        void clickHeadButton(View view);
    }

    interface OnHeadTitleClickListener {
        void clickHeadTitle(View view);
    }

    void setHeadLeftButtonClickListener(OnHeadButtonClickListener clickListener);

    void setHeadRightButtonClickListener(OnHeadButtonClickListener clickListener);

    void setHeadTitleClickListener(OnHeadTitleClickListener clickListener);

    void setHeadLeftButton(int resId);

    void setHeadLeftButton(boolean isShow);

    void setHeadTitle(String str);

    void setHeadTitleView(int drawable);

    void setHeadTitleView(Drawable drawable);

    void setTextColor(int color);

    void setHeadRightButton(String str);

    void setHeadRightButton(int resId);

    void setHeadRightButton(Drawable drawable);

    void setHeadRightButtonTextSize(int textSize);

    void setHeadRightButton(boolean isShow);

    H build();
}
