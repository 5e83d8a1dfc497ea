/*
 * Renders one published dynamic post as a horizontal row: date badge, author name, text, an image
 * grid, up to three viewer avatars with a view count, like and comment labels, and an optional
 * detail link. The constructors inflate the layout and look up all child views. bindData then
 * fills them from a bean and can run again on the same view, because each branch resets visibility
 * and the detail click listener. The like and comment label methods are public and can be called
 * on their own to refresh just those labels, and setOnClickLikeListener attaches the host's
 * handler to the like label.
 */
package com.milavia.card_personal.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.milavia.card.card.view.DynamicImageView;
import com.milavia.card_personal.R;
import com.milavia.card_personal.cell.PersonalMainTemplatePublishDynamicCell.PublishDynamicBean;
import com.milavia.mall.common.util.router.MyRouter;
import com.milavia.mall.common.widget.MyImageView;
import com.milavia.mall.common.widget.MyTextView;
import com.milavia.util.util.DateUtils;
import com.milavia.util.util.StringUtils;
import com.milavia.widget.image.transformation.CircleTransformation;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

public class PersonalTemplatePublishDynamicView extends LinearLayout {
    private MyTextView dayView;
    private MyTextView monthView;
    private MyTextView nameView;
    private MyTextView contentView;
    private MyTextView detailView;
    private DynamicImageView imageViews;

    /**
     * Avatar slots, filled from viewIds in initViews. The length of three caps how many viewers
     * bindBrowser can show.
     */
    private MyImageView[] browserViews = new MyImageView[3];
    private MyTextView browserCounts;

    private MyTextView likeView;
    private MyTextView recommendView;

    public PersonalTemplatePublishDynamicView(Context context) {
        super(context);
        initViews(context);
    }

    public PersonalTemplatePublishDynamicView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public PersonalTemplatePublishDynamicView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        super.setOrientation(HORIZONTAL);
        LayoutInflater.from(context).inflate(R.layout.personal_template_publish_dynamic_view, this, true);
        dayView = findViewById(R.id.index_template_dynamic_item_date_day);
        monthView = findViewById(R.id.index_template_dynamic_item_date_month);
        nameView = findViewById(R.id.personal_template_publish_dynamic_name);
        contentView = findViewById(R.id.personal_template_publish_dynamic_content);
        detailView = findViewById(R.id.personal_template_publish_dynamic_detail);
        imageViews = findViewById(R.id.personal_template_publish_dynamic_images);

        // viewIds is declared below this method, but as an instance field initializer it is
        // already set by the time a constructor calls initViews.
        for (int i = 0; i < viewIds.length; i++) {
            browserViews[i] = findViewById(viewIds[i]);
            // Each avatar is center-cropped and then clipped to a circle.
            browserViews[i].configTransformations(new CenterCrop(), new CircleTransformation());
        }
        browserCounts = findViewById(R.id.personal_template_publish_dynamic_number);

        likeView = findViewById(R.id.personal_template_publish_dynamic_like_value);
        recommendView = findViewById(R.id.personal_template_publish_dynamic_recommend_value);
    }

    private final int[] viewIds = {
            R.id.personal_template_publish_dynamic_photo1,
            R.id.personal_template_publish_dynamic_photo2,
            R.id.personal_template_publish_dynamic_photo3,
    };

    public void setOnClickLikeListener(View.OnClickListener listener) {
        likeView.setOnClickListener(listener);
    }

    public void bindData(PublishDynamicBean bean) {
        // A null parse result shows fixed placeholder text. Otherwise MONTH is zero-based, so a
        // date in October reads MONTH 9 and shows 10月.
        Date date = DateUtils.getStringDateToLong("yyyy-MM-dd HH:mm", bean.getCreateTime());
        if (date == null) {
            dayView.setText("1");
            monthView.setText("10月");
        } else {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            int month = calendar.get(Calendar.MONTH);
            dayView.setText(String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)));
            monthView.setText(String.format("%s月", String.valueOf(month + 1)));
        }
        nameView.setText(bean.getName());
        contentView.setText(bean.getContent());
        // Every image URL is handed to the grid, unlike the avatar row, which stops at three; with
        // no URLs the grid is hidden.
        String[] images = StringUtils.toArray(bean.getImgUrl(), ",");
        if (images == null || images.length == 0) {
            imageViews.setVisibility(GONE);
        } else {
            imageViews.setVisibility(VISIBLE);
            imageViews.bindImageUrls(Arrays.asList(images));
        }
        String[] browser = StringUtils.toArray(bean.getBrowseUserImg(), ",");
        bindBrowser(browser);
        // The view count is formatted with %s, so whatever the bean returns is printed as is: 12
        // gives 12人浏览.
        browserCounts.setText(String.format("%s人浏览", bean.getBrowseCount()));

        bindLikeStatus(bean);
        bindRecommendStatus(bean);
        if (TextUtils.isEmpty(bean.getLinkContent())) {
            detailView.setVisibility(GONE);
            // Clearing the listener matters when the view is rebound. Without it, a view last
            // bound to a post with a link would still open that old link.
            detailView.setOnClickListener(null);
        } else {
            detailView.setVisibility(VISIBLE);
            // The lambda captures this bean, so a tap opens the link from the most recent bindData
            // call that had one.
            detailView.setOnClickListener(v -> {
                MyRouter.goWeb(v.getContext(), bean.getLinkContent());
            });
        }
    }

    public void bindLikeStatus(PublishDynamicBean dynamicBean) {
        // A count of zero or below shows the plain label text; a positive count such as 5 shows
        // "(5)".
        if (dynamicBean.getLikeNum() <= 0) {
            likeView.setText("点赞");
        } else {
            likeView.setText(String.format("(%s)", dynamicBean.getLikeNum()));
        }
    }

    public void bindRecommendStatus(PublishDynamicBean dynamicBean) {
        // Works like bindLikeStatus but uses the comment count: 0 keeps the label and 3 gives
        // "(3)".
        if (dynamicBean.getCommentNum() <= 0) {
            recommendView.setText("评论");
        } else {
            recommendView.setText(String.format("(%s)", dynamicBean.getCommentNum()));
        }
    }

    public void bindBrowser(String[] browsers) {
        // The spacer beside the avatars is looked up on every call and hidden together with them
        // when there are no viewers.
        View spaceView = findViewById(R.id.personal_template_publish_dynamic_photo_space);
        if (browsers == null || browsers.length == 0) {
            browserViews[0].setVisibility(GONE);
            browserViews[1].setVisibility(GONE);
            browserViews[2].setVisibility(GONE);
            spaceView.setVisibility(GONE);
            return;
        }
        spaceView.setVisibility(VISIBLE);
        if (browsers.length == 1) {
            browserViews[0].setVisibility(VISIBLE);
            browserViews[1].setVisibility(GONE);
            browserViews[2].setVisibility(GONE);
            browserViews[0].setImageUrl(browsers[0]);
        } else if (browsers.length == 2) {
            browserViews[0].setVisibility(VISIBLE);
            browserViews[1].setVisibility(VISIBLE);
            browserViews[2].setVisibility(GONE);
            browserViews[0].setImageUrl(browsers[0]);
            browserViews[1].setImageUrl(browsers[1]);
        } else {
            browserViews[0].setVisibility(VISIBLE);
            browserViews[1].setVisibility(VISIBLE);
            browserViews[2].setVisibility(VISIBLE);
            browserViews[0].setImageUrl(browsers[0]);
            browserViews[1].setImageUrl(browsers[1]);
            browserViews[2].setImageUrl(browsers[2]);
        }
    }
}
