/*
 * Builds the header of a card detail screen: it inflates its layout, then bindData fills the
 * avatar, follow button, up to three circular viewer avatars, viewer count, follow and fan counts,
 * and the phone, chat and card-holder actions from one CardDetailBean. bindAddCard and
 * bindFollowStatus refresh single parts after the bean changes. The card-holder action only
 * reaches the screen through the ICardDetailView given to bindCardDetail; until then a tap does
 * nothing. translationY fades four line views by their on-screen position, using a threshold and
 * distance supplied by the toolbar behavior.
 */
package com.milavia.card.card.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.milavia.card.card.R;
import com.milavia.card.card.bean.CardDetailBean;
import com.milavia.card.card.mvp.view.ICardDetailView;
import com.milavia.mall.common.util.router.MyRouter;
import com.milavia.mall.common.widget.FollowView;
import com.milavia.mall.common.widget.MyImageView;
import com.milavia.mall.common.widget.MyTextView;
import com.milavia.util.util.StringUtils;
import com.milavia.util.util.number.CalculationUtils;
import com.milavia.widget.image.transformation.CircleTransformation;

public class CardDetailHeaderViewNews extends FrameLayout {

    private MyImageView mImageView;
    private FollowView mFollowedView;
    /**
     * Three avatar slots for recent viewers, filled in order by bindBrowser; any URL past the
     * third is not shown.
     */
    private MyImageView[] browserViews = new MyImageView[3];
    private MyTextView viewPeopleTitle;
    private MyTextView mFollowFansView;
    private View phoneView;
    private View talkView;
    private View cardView;
    private TextView cardTitleView;
    /**
     * The four rows whose alpha translationY recomputes from where each sits on screen.
     */
    private final View[] lineViews = new View[4];
    private ICardDetailView iCardDetailView;

    public CardDetailHeaderViewNews(Context context) {
        super(context);
        initView(context);
    }

    public CardDetailHeaderViewNews(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CardDetailHeaderViewNews(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void bindCardDetail(ICardDetailView iCardDetailView) {
        this.iCardDetailView = iCardDetailView;
    }

    /**
     * All later binding relies on these lookups, so every constructor runs this before any bind
     * method can be called.
     */
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.card_detail_activity_header_view_layout, this, true);

        mImageView = findViewById(R.id.card_detail_header_news_message_img);
        mFollowedView = findViewById(R.id.card_detail_header_news_follow);

        browserViews[0] = findViewById(R.id.card_detail_header_news_photo1);
        browserViews[1] = findViewById(R.id.card_detail_header_news_photo2);
        browserViews[2] = findViewById(R.id.card_detail_header_news_photo3);

        // Each viewer avatar is center-cropped and then clipped to a circle.
        browserViews[0].configTransformations(new CenterCrop(), new CircleTransformation());
        browserViews[1].configTransformations(new CenterCrop(), new CircleTransformation());
        browserViews[2].configTransformations(new CenterCrop(), new CircleTransformation());

        viewPeopleTitle = findViewById(R.id.card_detail_header_photo_news_title);
        mFollowFansView = findViewById(R.id.card_detail_header_news_fans);

        lineViews[0] = findViewById(R.id.card_detail_header_news_line1);
        lineViews[1] = findViewById(R.id.card_detail_header_news_line2);
        lineViews[2] = findViewById(R.id.card_detail_header_news_line3);
        lineViews[3] = findViewById(R.id.card_detail_header_news_line4);

        phoneView = findViewById(R.id.card_head_bottom_phone_news_group);
        talkView = findViewById(R.id.card_head_bottom_talk_news_group);
        cardView = findViewById(R.id.card_head_bottom_card_news_group);
        cardTitleView = findViewById(R.id.card_head_bottom_card_news_title);
    }

    /**
     * Each call replaces the three click listeners, so phone and chat always use the bean from the
     * latest bind.
     */
    public void bindData(CardDetailBean bean) {

        mImageView.setImageUrl(bean.getInfoModelImgUrl());

        mFollowedView.setStatus(bean.getIsFocus());
        // The follow button is shown only when showSign is exactly 1; any other value hides it.
        if (bean.getShowSign() == 1) {
            mFollowedView.setVisibility(VISIBLE);
        } else {
            mFollowedView.setVisibility(GONE);
        }

        bindBrowser(StringUtils.toArray(bean.getAccessHeadImg(), ","));

        // Shows the access count followed by the text for "people viewed".
        viewPeopleTitle.setText(String.format("%s人浏览", bean.getAccessCount()));

        bindFollowAFans(bean);

        // An isAddCard of 1 offers removal from the card holder, any other value offers adding;
        // bindAddCard applies the same rule.
        cardTitleView.setText(bean.getIsAddCard() == 1 ? "移出名片夹" : "加入名片夹");

        phoneView.setOnClickListener(v -> {
            MyRouter.callPhone(getContext(), bean.getPhone());
        });

        talkView.setOnClickListener(v -> {
            MyRouter.goSingleChat(getContext(), bean.getImUsername());
        });

        // The adding and removing itself is left to ICardDetailView, which later calls bindAddCard
        // to update this label.
        cardView.setOnClickListener(v -> {
            if (null != iCardDetailView) {
                iCardDetailView.addCard2Friend();
            }
        });

    }

    public void bindAddCard(CardDetailBean bean) {
        if (null != cardTitleView) {
            cardTitleView.setText(bean.getIsAddCard() == 1 ? "移出名片夹" : "加入名片夹");
        }
    }

    /**
     * A null or empty array hides all three slots and the spacer; one or two URLs show that many
     * slots; three or more show all three.
     */
    public void bindBrowser(String[] urls) {
        View view = findViewById(R.id.card_detail_header_photo_news_space);
        if (urls == null || urls.length == 0) {
            browserViews[0].setVisibility(GONE);
            browserViews[1].setVisibility(GONE);
            browserViews[2].setVisibility(GONE);

            view.setVisibility(GONE);
        } else {
            view.setVisibility(VISIBLE);

            int length = urls.length;
            if (length == 1) {
                browserViews[0].setVisibility(VISIBLE);
                browserViews[1].setVisibility(GONE);
                browserViews[2].setVisibility(GONE);

                browserViews[0].setImageUrl(urls[0]);

            } else if (length == 2) {

                browserViews[0].setVisibility(VISIBLE);
                browserViews[1].setVisibility(VISIBLE);
                browserViews[2].setVisibility(GONE);

                browserViews[0].setImageUrl(urls[0]);
                browserViews[1].setImageUrl(urls[1]);
            } else {

                browserViews[0].setVisibility(VISIBLE);
                browserViews[1].setVisibility(VISIBLE);
                browserViews[2].setVisibility(VISIBLE);

                browserViews[0].setImageUrl(urls[0]);
                browserViews[1].setImageUrl(urls[1]);
                browserViews[2].setImageUrl(urls[2]);
            }
        }
    }

    /**
     * Only the numbers are colored: after "关注:" start is 3, and a count of 12 makes end 5, so the
     * span covers just those two digits.
     */
    public void bindFollowAFans(CardDetailBean bean) {

        int color = Color.parseColor("#2D2D2D");

        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append("关注:");
        int start = builder.length();
        builder.append(String.valueOf(bean.getFocusCount()));
        int end = builder.length();
        // An exclusive-exclusive span does not grow over text appended at its edges, so the " | "
        // added next stays uncolored.
        builder.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(" | ");
        builder.append("粉丝:");
        start = builder.length();
        builder.append(String.valueOf(bean.getFansCount()));
        end = builder.length();
        builder.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        mFollowFansView.setText(builder);
    }

    public void setOnClickFollowListener(OnClickListener listener) {
        mFollowedView.setOnClickListener(listener);
    }

    public void bindFollowStatus(CardDetailBean bean) {
        mFollowedView.setStatus(bean.getIsFocus());
    }

    /**
     * Reads each line's height and screen Y and hands them on; getLocationOnScreen puts the Y in
     * location[1].
     */
    public void translationY(int currentMax, int alphaDistance) {
        for (View view : lineViews) {
            int height = view.getHeight();

            int[] location = new int[2];
            view.getLocationOnScreen(location);

            handledSingleLineView(view, currentMax, alphaDistance, height, location[1]);
        }
    }

    /**
     * A Y at or above the top edge (0 or less) hides the row, a Y below currentMax shows it fully,
     * and anything between fades.
     */
    private void handledSingleLineView(View parentView, int currentMax, int alphaDistance, int parentViewHeight, int currentY) {
        if (currentY <= 0) {
            parentView.setAlpha(0);
        } else {
            if (currentY > currentMax) {
                parentView.setAlpha(1);
            } else {
                parentView.setAlpha(getAlphaValue(currentMax, alphaDistance, currentY));
            }
        }
    }

    private float getAlphaValue(int currentMax, int alphaDistance, int currentY) {
        if (currentY > currentMax) {
            return 1f;
        }
        // Example: currentMax 300, alphaDistance 100 and Y 250 give distance 50, a ratio of 0.5
        // and an alpha of 0.5; at distance 100 or more the row is fully hidden.
        int distance = Math.abs(currentY - currentMax);
        if (distance >= alphaDistance) {
            return 0;
        }

        return (1 - CalculationUtils.divide(distance, alphaDistance, 2));
    }
}
