/*
 * Draws the card detail toolbar on a dark ColorDrawable whose alpha follows how far the ViewPager
 * below has moved up. The first Y given to setAlphaByDistance is kept as the pager's resting
 * position. Later Y values are turned into alpha over a 400dp band: transparent at rest, opaque
 * once the pager has risen the full band. It also holds the header view that the toolbar behavior
 * reaches through getHeaderView, so bindHeaderView must come before that path runs.
 */
package com.milavia.card.card.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.milavia.card.card.R;
import com.milavia.card.card.bean.CardDetailBean;
import com.milavia.mall.common.widget.MyTextView;
import com.milavia.util.helper.statusbar.StatusBarFrameLayout;
import com.milavia.util.util.ScreenUtils;
import com.milavia.widget.util.NumberUtils;

public class CardHeaderToolbar extends StatusBarFrameLayout {

    private MyTextView mTitleView;
    private View mShareGroupView;
    private CardDetailHeaderViewNews headerView;
    /**
     * Scroll band in pixels, from 400dp, over which the background goes from transparent to
     * opaque.
     */
    private int mScrollDistanceNotAlpha = 0;
    /**
     * Pager Y at rest; 0 means not yet captured.
     */
    private float viewPagerInitY = 0;


    public CardHeaderToolbar(Context context) {
        super(context);
        initView(context);
    }

    public CardHeaderToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CardHeaderToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Set before inflating so setBackgroundAlpha always has a ColorDrawable to change.
        super.setBackground(new ColorDrawable(Color.parseColor("#333333")));
        LayoutInflater.from(context).inflate(R.layout.card_detail_activity_header_toolbar_layout, this, true);
        mTitleView = findViewById(R.id.card_detail_toolbar_title);
        mShareGroupView = findViewById(R.id.card_detail_toolbar_share_view);

        mScrollDistanceNotAlpha = ScreenUtils.dip2px(context, 400.0F);
        viewPagerInitY = 0;
    }

    public void bindHeaderView(CardDetailHeaderViewNews headerView) {
        this.headerView = headerView;
    }

    public void bindBean(CardDetailBean bean) {
        mTitleView.setText(bean.getName());
    }

    public void setOnClickTitleListener(OnClickListener listener) {
        mTitleView.setOnClickListener(listener);
    }

    public void setOnClickShareListener(OnClickListener listener) {
        mShareGroupView.setOnClickListener(listener);
    }

    /**
     * A captured Y of exactly 0 leaves the baseline unset, so the next call captures again.
     */
    public void setAlphaByDistance(float distance) {
        if (viewPagerInitY == 0) {
            viewPagerInitY = distance;
            setBackgroundAlpha(0);
        } else {
            if (distance < viewPagerInitY - mScrollDistanceNotAlpha) {
                setBackgroundAlpha(255);
            } else {
                if (distance > viewPagerInitY) {
                    setBackgroundAlpha(0);
                } else {
                    // Example: baseline 1500 and a 1200px band; a Y of 900 means 600px scrolled,
                    // half the band, giving an alpha near 127.
                    float divide = NumberUtils.divide(255.0F, mScrollDistanceNotAlpha, 2);
                    setBackgroundAlpha((int) NumberUtils.multiply(viewPagerInitY - distance, divide));
                }
            }
        }
    }

    /**
     * Clamps into 0 to 255; mutate keeps the alpha change off other drawables that share this
     * drawable's state.
     */
    private void setBackgroundAlpha(int alpha) {
        alpha = alpha < 0 ? 0 : alpha;
        alpha = alpha > 255 ? 255 : alpha;
        super.getBackground().mutate().setAlpha(alpha);
    }

    /**
     * Throws with a message that the HeaderView must be bound, instead of returning null.
     */
    public CardDetailHeaderViewNews getHeaderView() {
        if (headerView == null) {
            throw new NullPointerException("必须绑定HeaderView");
        }
        return headerView;
    }
}
