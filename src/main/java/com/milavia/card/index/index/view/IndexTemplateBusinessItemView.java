/*
 * Renders one business-post card: a rounded cover image, a circular author avatar with name, type
 * and job, a text that toggles between two states, content and place text, a collect toggle, up to
 * three viewer avatars with a view count, and a horizontal list of tag chips. The constructors
 * inflate the layout and cache every child view once. bindBean then fills all of them from an
 * IndexBusinessItemBean. bindInterestStatus and bindCollectStatus let a caller refresh a single
 * part after a toggle without rebinding the whole card. Click handling is not done here: the
 * caller supplies listeners for the avatar, the interest text and the collect controls.
 */
package com.milavia.card.index.index.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.milavia.card.index.R;
import com.milavia.card.index.index.adapter.BusinessTagAdapter;
import com.milavia.card.index.index.bean.bean.IndexBusinessItemBean;
import com.milavia.mall.common.widget.MyImageView;
import com.milavia.mall.common.widget.MyTextView;
import com.milavia.util.util.ScreenUtils;
import com.milavia.util.util.StringUtils;
import com.milavia.widget.image.transformation.CircleTransformation;
import com.milavia.widget.image.transformation.RoundTransformation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * description: 业务发布item
 */
public class IndexTemplateBusinessItemView extends LinearLayout {
    /**
     * Cover image with corners rounded by 5dp. It shows only the first URL of the bean's
     * comma-separated image list and is hidden when that list is null or empty.
     */
    private MyImageView topImageView;

    /**
     * Author avatar. CenterCrop fills the square bounds first, then CircleTransformation masks the
     * result to a circle, so images that are not square still fill the circle.
     */
    private MyImageView photoView;
    private MyTextView nameView;
    private MyTextView typeView;
    private MyTextView jobView;
    private MyTextView interestedView;

    private MyTextView contentView;
    private MyTextView moreView;

    private MyTextView addressView;

    /**
     * The icon and its text label together act as one collect control. bindCollectStatus swaps
     * both of them, and setOnClickCollectListener wires both to the same listener.
     */
    private MyImageView collectIconView;
    private MyTextView collectView;

    /**
     * Three fixed slots for viewer avatars. bindBrowser shows only as many of them as there are
     * URLs, up to three.
     */
    private MyImageView smallPhotoView1;
    private MyImageView smallPhotoView2;
    private MyImageView smallPhotoView3;

    private MyTextView browserCountView;

    private RecyclerView recyclerView;
    private BusinessTagAdapter businessTagAdapter;
    /**
     * Backing list for the tag chips. This same instance is handed to BusinessTagAdapter, so
     * bindBean changes its contents in place instead of assigning a new list.
     */
    private List<String> businessTags = new ArrayList<>();

    public IndexTemplateBusinessItemView(Context context) {
        super(context);

        initViews(context);
    }

    public IndexTemplateBusinessItemView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initViews(context);
    }

    public IndexTemplateBusinessItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater.from(context)
                .inflate(R.layout.index_template_business_item_view, this, true);

        topImageView = findViewById(R.id.index_template_business_item_top_image);
        // ScreenUtils.dip2px turns the 5dp radius into pixels for the current screen density.
        topImageView.configTransformation(new RoundTransformation(ScreenUtils.dip2px(context, 5f)));

        photoView = findViewById(R.id.index_template_business_item_photo);
        photoView.configTransformations(new CenterCrop(), new CircleTransformation());

        nameView = findViewById(R.id.index_template_business_item_name);
        typeView = findViewById(R.id.index_template_business_item_type);
        jobView = findViewById(R.id.index_template_business_item_job);
        interestedView = findViewById(R.id.index_template_business_item_interested);

        contentView = findViewById(R.id.index_template_business_item_content);
        moreView = findViewById(R.id.index_template_business_item_detail_more);

        addressView = findViewById(R.id.index_template_business_item_address);

        collectIconView = findViewById(R.id.index_template_business_item_collect_icon);
        collectView = findViewById(R.id.index_template_business_item_collect);

        smallPhotoView1 = findViewById(R.id.index_template_business_item_browser_p1);
        smallPhotoView1.configTransformations(new CenterCrop(), new CircleTransformation());

        smallPhotoView2 = findViewById(R.id.index_template_business_item_browser_p2);
        smallPhotoView2.configTransformations(new CenterCrop(), new CircleTransformation());

        smallPhotoView3 = findViewById(R.id.index_template_business_item_browser_p3);
        smallPhotoView3.configTransformations(new CenterCrop(), new CircleTransformation());

        browserCountView = findViewById(R.id.index_template_business_item_browser_number);

        recyclerView = findViewById(R.id.index_template_service_tag_list);
        // Tags scroll sideways in reading order, because the reverseLayout flag is false.
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));

        // The adapter is created once with the shared list. Later binds only change that list and
        // call notifyDataSetChanged.
        businessTagAdapter = new BusinessTagAdapter(businessTags);
        recyclerView.setAdapter(businessTagAdapter);
    }

    public void setOnClickHeadListener(OnClickListener l) {
        photoView.setOnClickListener(l);
    }

    public void setOnClickInterestListener(OnClickListener l) {
        interestedView.setOnClickListener(l);
    }

    /**
     * Registering the same listener on both views lets a tap on either the icon or the text
     * trigger the collect action.
     */
    public void setOnClickCollectListener(OnClickListener l) {
        collectIconView.setOnClickListener(l);
        collectView.setOnClickListener(l);
    }

    /**
     * Meant to be called again each time the view is reused for another bean. Every branch sets
     * the visibility explicitly, so no state from the previous bean is left showing.
     */
    public void bindBean(IndexBusinessItemBean bean) {

        // The cover is chosen from the comma-separated URL string. For example, "a.jpg,b.jpg"
        // shows a.jpg, while a null or empty result hides the cover with GONE, which also frees
        // its space in the layout.
        String[] imageUrls = StringUtils.toArray(bean.getImgUrl(), ",");
        if (imageUrls == null || imageUrls.length == 0) {
            topImageView.setVisibility(GONE);
        } else {
            topImageView.setVisibility(VISIBLE);
            topImageView.setImageUrl(imageUrls[0]);
        }

        photoView.setImageUrl(bean.getHeadImg());
        nameView.setText(bean.getName());
        typeView.setText(bean.getTypeName());
        jobView.setText(bean.getJobName());
        // A boolean selects one of two fixed labels. bindInterestStatus repeats this exact
        // expression, so the two places must stay in sync.
        interestedView.setText(bean.isInterest() ? "已对接" : "可对接");

        contentView.setText(bean.getBasicContent());
        addressView.setText(bean.getPlaceName());

        bindCollectStatus(bean);

        bindBrowser(StringUtils.toArray(bean.getBrowseUserImg(), ","));

        // The view count is formatted with %s, so a count of 12 becomes "12人浏览". Whatever
        // getBrowseCount returns, including null, is printed as is.
        browserCountView.setText(String.format("%s人浏览", bean.getBrowseCount()));

        // The comma-separated labels replace the previous tags. A null result from toArray adds
        // nothing and leaves the list empty. The items of Arrays.asList are copied into
        // businessTags, so the fixed-size array view is never stored.
        String[] tags = StringUtils.toArray(bean.getLabelName(), ",");
        businessTags.clear();
        businessTags.addAll(tags == null ? new ArrayList<>() : Arrays.asList(tags));
        // Without this notify, the RecyclerView would keep showing the chips of the previously
        // bound bean.
        businessTagAdapter.notifyDataSetChanged();

    }

    public void bindInterestStatus(IndexBusinessItemBean bean) {
        interestedView.setText(bean.isInterest() ? "已对接" : "可对接");
    }

    /**
     * Chooses between the filled and outline icon and between the two label texts. It is public so
     * that a caller can refresh only the collect state after toggling it.
     */
    public void bindCollectStatus(IndexBusinessItemBean bean) {
        if (bean.isCollect()) {
            collectIconView.setImageResource(R.drawable.index_icon_collect_ed);
            collectView.setText("取消收藏");
        } else {
            collectIconView.setImageResource(R.drawable.index_icon_collect_un);
            collectView.setText("收藏");
        }
    }

    /**
     * Maps the number of URLs to visible slots. A null or empty array hides all three; one URL
     * shows slot 1; two URLs show slots 1 and 2.
     */
    public void bindBrowser(String[] urls) {
        if (urls == null || urls.length == 0) {
            smallPhotoView1.setVisibility(GONE);
            smallPhotoView2.setVisibility(GONE);
            smallPhotoView3.setVisibility(GONE);
        } else if (urls.length == 1) {
            smallPhotoView1.setVisibility(VISIBLE);
            smallPhotoView2.setVisibility(GONE);
            smallPhotoView3.setVisibility(GONE);

            smallPhotoView1.setImageUrl(urls[0]);
        } else if (urls.length == 2) {
            smallPhotoView1.setVisibility(VISIBLE);
            smallPhotoView2.setVisibility(VISIBLE);
            smallPhotoView3.setVisibility(GONE);

            smallPhotoView1.setImageUrl(urls[0]);
            smallPhotoView2.setImageUrl(urls[1]);
        } else {
            // Three or more URLs show all slots. With five URLs, only urls[0] to urls[2] are
            // displayed and the rest are ignored.
            smallPhotoView1.setVisibility(VISIBLE);
            smallPhotoView2.setVisibility(VISIBLE);
            smallPhotoView3.setVisibility(VISIBLE);

            smallPhotoView1.setImageUrl(urls[0]);
            smallPhotoView2.setImageUrl(urls[1]);
            smallPhotoView3.setImageUrl(urls[2]);
        }
    }
}
