/*
 * Shows one post as a vertical card: author avatar, name and date, text, an image grid, up to
 * three viewer avatars with a view count, a like toggle and an optional link. Every constructor
 * inflates the same layout through initViews, so the child lookups always run before any bind
 * call. bindData fills every part from a CommonDynamicBean. bindLikeStatus can be called on its
 * own to refresh only the like row after a like result. Click handling is supplied by the owner
 * through the two listener setters.
 */
package com.milavia.card.card.template.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.milavia.card.card.R;
import com.milavia.card.card.bean.CommonDynamicBean;
import com.milavia.card.card.view.DynamicImageView;
import com.milavia.mall.common.util.router.MyRouter;
import com.milavia.mall.common.widget.MyImageView;
import com.milavia.mall.common.widget.MyTextView;
import com.milavia.util.util.StringUtils;
import com.milavia.widget.image.transformation.CircleTransformation;

import java.util.Arrays;

public class TemplateDynamicView extends LinearLayout {

    /**
     * Must have the same length as browserViews, because initViews indexes both arrays with the
     * same counter.
     */
    private final int[] viewIds = new int[]{
            R.id.card_template_dynamic_browser_photo1,
            R.id.card_template_dynamic_browser_photo2,
            R.id.card_template_dynamic_browser_photo3,
    };

    private MyImageView photoView;
    private MyTextView nameView;
    private MyTextView dateView;
    private MyTextView contentView;
    private MyTextView detailView;

    private MyTextView date2View;
    private DynamicImageView imageViews;
    private View userGroupView;

    /**
     * Holds the three viewer avatar slots, filled in order by bindBrowser.
     */
    private MyImageView[] browserViews = new MyImageView[3];
    private MyTextView browserCounts;

    private ImageView likeIconView;
    private MyTextView likeValueView;
    private MyTextView recommendView;

    public TemplateDynamicView(Context context) {
        super(context);
        this.initViews(context);
    }

    public TemplateDynamicView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initViews(context);
    }

    public TemplateDynamicView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initViews(context);
    }

    private void initViews(Context context) {
        // Forces a vertical stack whatever the XML attributes say, before the layout is inflated
        // into this view.
        super.setOrientation(LinearLayout.VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.card_template_dynamic_layout, this, true);

        userGroupView = findViewById(R.id.card_template_dynamic_user_group);
        photoView = findViewById(R.id.card_template_dynamic_photo);
        // Crops the avatar to the centre and then masks it to a circle; the viewer avatars below
        // get the same treatment.
        photoView.configTransformations(new CenterCrop(), new CircleTransformation());

        nameView = findViewById(R.id.card_template_dynamic_name);
        dateView = findViewById(R.id.card_template_dynamic_date);
        contentView = findViewById(R.id.card_template_dynamic_content);
        detailView = findViewById(R.id.card_template_dynamic_content_detail);

        date2View = findViewById(R.id.card_template_dynamic_date_2);
        imageViews = findViewById(R.id.card_template_dynamic_images);

        for (int i = 0; i < viewIds.length; i++) {
            browserViews[i] = findViewById(viewIds[i]);
            browserViews[i].configTransformations(new CenterCrop(), new CircleTransformation());
        }
        browserCounts = findViewById(R.id.card_template_dynamic_browser_number);

        likeIconView = findViewById(R.id.card_template_dynamic_like_icon);
        likeValueView = findViewById(R.id.card_template_dynamic_like_value);
        recommendView = findViewById(R.id.card_template_dynamic_recommend_value);

    }

    /**
     * Only the author avatar gets this listener; clicks on the rest of the card use the view's own
     * listener.
     */
    public void setOnClickHeadListener(OnClickListener listener) {
        photoView.setOnClickListener(listener);
    }

    /**
     * Resets every section's visibility and text on each call, because the view may be recycled
     * from another post.
     */
    public void bindData(CommonDynamicBean bean, String pageName) {
        // INVISIBLE rather than GONE, so the second date line keeps its space in the layout.
        date2View.setVisibility(View.INVISIBLE);
        userGroupView.setVisibility(View.VISIBLE);
        photoView.setImageUrl(bean.getHeadImg());
        nameView.setText(bean.getCreateName());
        dateView.setText(bean.getCreateTime());
        contentView.setText(bean.getContent());
        // 图片
        String[] imgUrls = StringUtils.toArray(bean.getImgUrl(), ",");
        // A missing or empty image string hides the grid entirely instead of leaving an empty
        // block.
        if (imgUrls == null || imgUrls.length == 0) {
            imageViews.setVisibility(View.GONE);
        } else {
            imageViews.setVisibility(View.VISIBLE);
            imageViews.bindImageUrls(Arrays.asList(imgUrls));
        }
        // 浏览人
        String[] browserUrls = StringUtils.toArray(bean.getBrowseUserImg(), ",");
        bindBrowser(browserUrls);
        // The view count comes from the bean's own field, not from the number of avatar URLs.
        browserCounts.setText(String.format("%s人浏览", bean.getBrowseCount()));

        bindLikeStatus(bean);

        // With no link the listener is also cleared, so a reused view cannot open a link left over
        // from an earlier post.
        if (TextUtils.isEmpty(bean.getLinkContent())) {
            detailView.setVisibility(View.GONE);
            detailView.setOnClickListener(null);
        } else {
            detailView.setVisibility(View.VISIBLE);
            detailView.setOnClickListener(v -> {
                MyRouter.goWeb(v.getContext(), bean.getLinkContent());
            });
        }
    }

    /**
     * Uses the selected state of the icon for the liked look, and the label switches between
     * cancel-like and like text to match.
     */
    public void bindLikeStatus(CommonDynamicBean bean) {
        if (bean.isLiked()) {
            likeIconView.setSelected(true);
            likeValueView.setText("取消点赞");
        } else {
            likeIconView.setSelected(false);
            likeValueView.setText("点赞");
        }
    }

    /**
     * Shows as many avatar slots as there are URLs, up to three. For example, five URLs show the
     * first three, and one URL shows only slot 0. Null or empty input hides all three slots and
     * the spacer.
     */
    public void bindBrowser(String[] browserUrls) {

        // The spacer is looked up again on each call rather than cached, and it is hidden together
        // with the avatars.
        View viewSpace = findViewById(R.id.card_template_dynamic_browser_space);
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
     * The icon and its label share one listener, so tapping either one sends the same like action.
     */
    public void setOnClickLikeListener(View.OnClickListener listener) {
        likeIconView.setOnClickListener(listener);
        likeValueView.setOnClickListener(listener);
    }
}
