/*
 * Header of the card detail screen. It shows the owner's avatar and VIP badge, name, job, company,
 * follow button, contact details, up to three viewer avatars with a count, and follow and fan
 * totals. bindData fills all of this from a CardDetailBean and rewires the bottom phone, talk and
 * add-card actions. The add-card action reaches the screen through the ICardDetailView given to
 * bindCardDetail. translationY fades a fixed list of decorative views by where each one sits on
 * screen, based on a threshold and a range from the caller.
 */
package com.milavia.card.card.view;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.milavia.card.card.R;
import com.milavia.card.card.bean.CardDetailBean;
import com.milavia.card.card.mvp.view.ICardDetailView;
import com.milavia.mall.common.util.router.MyRouter;
import com.milavia.mall.common.widget.FollowView;
import com.milavia.mall.common.widget.MyImageView;
import com.milavia.mall.common.widget.MyTextView;
import com.milavia.mall.common.widget.VipImageView;
import com.milavia.util.util.StringUtils;
import com.milavia.util.util.number.CalculationUtils;
import com.milavia.widget.image.transformation.CircleTransformation;

public class CardDetailHeaderView extends FrameLayout {

    /**
     * Views faded by translationY; slot 1 is the head photo itself, so the avatar fades along with
     * the decorative lines.
     */
    private final View[] lineViews = new View[8];
    private int colorTheme;

    private MyImageView mPhotoView;
    // VIP Icon
    private VipImageView mVipView;
    private MyTextView mNameView;
    private MyTextView mJobView;
    private MyTextView mCompanyView;
    private FollowView mFollowedView;

    private MyTextView mPhoneView;
    private MyTextView mEmailView;
    private MyTextView mAddressView;

    private MyImageView[] browserViews = new MyImageView[3];
    private MyTextView viewPeopleTitle;
    private MyTextView mFollowFansView;

    private View phoneView;
    private View talkView;
    private View cardView;


    /**
     * Set by bindCardDetail; while it is null, tapping the add-card action does nothing.
     */
    private ICardDetailView iCardDetailView;

    public CardDetailHeaderView(Context context) {
        super(context);
        initView(context);
    }

    public CardDetailHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CardDetailHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void bindCardDetail(ICardDetailView v) {
        iCardDetailView = v;
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.card_detail_activity_header_view, this, true);
        // Resolves the theme colour once from resources, at inflate time.
        colorTheme = ContextCompat.getColor(context, R.color.card_color_theme);
        mPhotoView = findViewById(R.id.card_detail_header_head_photo);
        // Center-crops the avatar and then makes it circular.
        mPhotoView.configTransformations(new CenterCrop(), new CircleTransformation());

        mVipView = findViewById(R.id.card_detail_header_vip_icon);

        mNameView = findViewById(R.id.card_detail_header_name);
        mJobView = findViewById(R.id.card_detail_header_job);
        mCompanyView = findViewById(R.id.card_detail_header_company);
        mFollowedView = findViewById(R.id.card_detail_header_follow);

        mPhoneView = findViewById(R.id.card_detail_header_union_phone);
        mEmailView = findViewById(R.id.card_detail_header_union_email);
        mAddressView = findViewById(R.id.card_detail_header_union_address);

        browserViews[0] = findViewById(R.id.card_detail_header_photo1);
        browserViews[1] = findViewById(R.id.card_detail_header_photo2);
        browserViews[2] = findViewById(R.id.card_detail_header_photo3);
        viewPeopleTitle = findViewById(R.id.card_detail_header_photo_title);
        mFollowFansView = findViewById(R.id.card_detail_header_fans);

        this.lineViews[0] = findViewById(R.id.card_detail_header_line1);
        this.lineViews[1] = mPhotoView;
        this.lineViews[2] = findViewById(R.id.card_detail_header_line3);
        this.lineViews[3] = findViewById(R.id.card_detail_header_line1);
        this.lineViews[4] = findViewById(R.id.card_detail_header_union_group);
        this.lineViews[5] = findViewById(R.id.card_detail_header_line2);
        this.lineViews[6] = findViewById(R.id.card_detail_header_line7);
        this.lineViews[7] = findViewById(R.id.card_detail_header_line8);

        phoneView = findViewById(R.id.card_head_bottom_phone_group);
        talkView = findViewById(R.id.card_head_bottom_talk_group);
        cardView = findViewById(R.id.card_head_bottom_card_group);

    }


    /**
     * 绑定数据
     */
    public void bindData(CardDetailBean bean) {
        // Each call overwrites all fields and listeners, so binding a new bean fully replaces the
        // previous one.
        mPhotoView.setImageUrl(bean.getHeadImg());
        mVipView.setVip(bean.getAppVip());

        mNameView.setText(bean.getName());
        // The leading padded bar separates the job from the name shown before it, for example "  |
        // Engineer".
        mJobView.setText(String.format("  |  %s", bean.getJobName()));
        mCompanyView.setText(bean.getCompany());
        mFollowedView.setStatus(bean.getIsFocus());

        mPhoneView.setText(bean.getPhone());
        mEmailView.setText(bean.getEmail());
        mAddressView.setText(bean.getCompanyAddress());

        // The comma-separated avatar string is split here; bindBrowser decides how many slots to
        // show.
        String[] browserUrls = StringUtils.toArray(bean.getAccessHeadImg(), ",");
        bindBrowser(browserUrls);

        // Shows the access count from the bean, which can differ from the number of avatar URLs.
        viewPeopleTitle.setText(String.format("%s人浏览", bean.getAccessCount()));

        bindFollowAFans(bean);

        // The lambda captures this bean, so the call always dials the phone number from the latest
        // bind.
        phoneView.setOnClickListener(v -> MyRouter.callPhone(getContext(), bean.getPhone()));
        talkView.setOnClickListener(v -> {
        });
        // Delegates to the detail screen, which must be attached through bindCardDetail first.
        cardView.setOnClickListener(v -> {
            if (iCardDetailView != null) {
                iCardDetailView.addCard2Friend();
            }
        });
    }

    /**
     * Same slot logic as the dynamic card: up to three avatars shown in order, extra URLs ignored,
     * and all slots plus the spacer hidden for null or empty input.
     */
    public void bindBrowser(String[] browserUrls) {

        View viewSpace = findViewById(R.id.card_detail_header_photo_space);
        if (browserUrls == null || browserUrls.length == 0) {
            browserViews[0].setVisibility(View.GONE);
            browserViews[1].setVisibility(View.GONE);
            browserViews[2].setVisibility(View.GONE);
            viewSpace.setVisibility(View.GONE);
            return;
        }
        viewSpace.setVisibility(View.VISIBLE);
        if (browserUrls.length == 1) {
            browserViews[0].setVisibility(View.VISIBLE);
            browserViews[1].setVisibility(View.GONE);
            browserViews[2].setVisibility(View.GONE);
            browserViews[0].setImageUrl(browserUrls[0]);
        } else if (browserUrls.length == 2) {
            browserViews[0].setVisibility(View.VISIBLE);
            browserViews[1].setVisibility(View.VISIBLE);
            browserViews[2].setVisibility(View.GONE);
            browserViews[0].setImageUrl(browserUrls[0]);
            browserViews[1].setImageUrl(browserUrls[1]);
        } else {
            browserViews[0].setVisibility(View.VISIBLE);
            browserViews[1].setVisibility(View.VISIBLE);
            browserViews[2].setVisibility(View.VISIBLE);
            browserViews[0].setImageUrl(browserUrls[0]);
            browserViews[1].setImageUrl(browserUrls[1]);
            browserViews[2].setImageUrl(browserUrls[2]);
        }

    }

    /**
     * Builds "关注:N | 粉丝:M" with only the two numbers in the dark colour. For example, with 12
     * follows and 3 fans, "关注:" has length 3, so the first span covers 3 to 5 over "12".
     */
    public void bindFollowAFans(CardDetailBean bean) {
        int textColor = Color.parseColor("#2D2D2D");

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append("关注:");
        ForegroundColorSpan foregroundColorSpan;
        int start = spannableStringBuilder.length();
        spannableStringBuilder.append(String.valueOf(bean.getFocusCount()));
        int end = spannableStringBuilder.length();

        foregroundColorSpan = new ForegroundColorSpan(textColor);
        // EXCLUSIVE_EXCLUSIVE keeps the colour from spreading onto the " | " and label text
        // appended afterwards.
        spannableStringBuilder.setSpan(foregroundColorSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableStringBuilder.append(" | ");

        spannableStringBuilder.append("粉丝:");

        // Positions are read again after the separator and label are appended, so the second span
        // covers only the fan count.
        start = spannableStringBuilder.length();
        spannableStringBuilder.append(String.valueOf(bean.getFansCount()));
        end = spannableStringBuilder.length();

        foregroundColorSpan = new ForegroundColorSpan(textColor);
        spannableStringBuilder.setSpan(foregroundColorSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        mFollowFansView.setText(spannableStringBuilder);
    }

    /**
     * The owner handles follow taps and can then refresh the button with bindFollowStatus without
     * rebinding the whole header.
     */
    public void setOnClickFollowListener(OnClickListener listener) {
        mFollowedView.setOnClickListener(listener);
    }

    /**
     * 绑定关注状态
     */
    public void bindFollowStatus(CardDetailBean bean) {
        mFollowedView.setStatus(bean.getIsFocus());
    }

    /**
     * Only changes alpha, never position. Each call reads every view's current on-screen y again,
     * so it can be called repeatedly as the content moves.
     */
    public void translationY(int threshold, int range) {
        for (View view : this.lineViews) {
            int height = view.getHeight();
            int[] outLocation = new int[2];
            // outLocation[1] is the view's top edge in screen coordinates.
            view.getLocationOnScreen(outLocation);
            handledSingleLineView(view, threshold, range, height, outLocation[1]);
        }
    }

    /**
     * 单条装饰线进行上移隐藏逻辑
     *
     * @param view      装饰线
     * @param threshold 开始衰减的位置
     * @param range     衰减的区间长度
     * @param h         装饰线的高度
     * @param top       装饰线的top位置
     */
    private void handledSingleLineView(View view, int threshold, int range, int h, int top) {
        // A top at or above the screen edge is fully hidden; below the threshold the view stays
        // opaque; in between, the alpha scales with the distance.
        if (top <= 0) {
            // 隐藏
            view.setAlpha(0);
        } else if (top > threshold) {
            // 保持不变
            view.setAlpha(1);
        } else {
            float alpha = getAlphaValue(threshold, range, top);
            view.setAlpha(alpha);
        }
    }

    /**
     * With the top at or above the threshold, the distance is threshold minus top. For example,
     * threshold 300, range 200 and top 200 give distance 100, percent 0.5 and alpha 0.5. Any
     * distance at or beyond the range gives 0, which also covers a range of 0 before the division.
     */
    private float getAlphaValue(int threshold, int range, int top) {
        if (top > threshold) {
            return 1;
        }
        int distance = Math.abs(top - threshold);
        if (distance >= range) {
            return 0;
        }
        // Divides distance by range through CalculationUtils with a scale argument of 2; the
        // result is below 1 here because distance is smaller than range.
        float percent = CalculationUtils.divide(distance, range, 2);
        return 1 - percent;
    }

}
