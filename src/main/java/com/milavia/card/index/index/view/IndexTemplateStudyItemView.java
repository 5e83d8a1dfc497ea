/*
 * Displays one study-class card: a rounded photo, title, enrolled count, child name, up to three
 * description rows and enroll/interest controls. Construction inflates the layout and caches its
 * child views once, and bindBean then fills them from an IndexStudyItemBean. Binding sets text and
 * visibility only and leaves click listeners alone, so the two setOnClick methods are called
 * separately. bindBean can run again on the same view, since every branch sets each row's
 * visibility explicitly.
 */
package com.milavia.card.index.index.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.milavia.card.index.R;
import com.milavia.card.index.index.bean.bean.IndexStudyItemBean;
import com.milavia.mall.common.widget.MyImageView;
import com.milavia.mall.common.widget.MyTextView;
import com.milavia.util.util.ScreenUtils;
import com.milavia.util.util.StringUtils;
import com.milavia.widget.image.transformation.RoundTransformation;

public class IndexTemplateStudyItemView extends LinearLayout {

    //首个描述
    private View desc1GroupView;
    private MyTextView desc1View;
    //第2个描述
    private View desc2GroupView;
    private MyTextView desc2View;
    //第3个描述
    private View desc3GroupView;
    private MyTextView desc3View;
    //标题
    private MyTextView classNameView;
    //已报名人数
    private MyTextView signCountView;
    //图片
    private MyImageView photoView;
    //兴趣
    private MyTextView interestView;
    //报名
    private MyTextView signView;
    //儿童名称
    private MyTextView studyNameView;
    //已报名
    private ImageView signedView;

    public IndexTemplateStudyItemView(Context context) {
        super(context);
        initViews(context);
    }

    public IndexTemplateStudyItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public IndexTemplateStudyItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        // Inflating with attachToRoot true makes this LinearLayout the direct parent of the
        // layout's views, so the findViewById calls below search this view's own subtree.
        LayoutInflater.from(context).inflate(R.layout.index_template_study_item_view, this, true);
        classNameView = findViewById(R.id.index_template_study_item_title);
        signCountView = findViewById(R.id.index_template_study_item_sign_num);
        photoView = findViewById(R.id.index_template_study_item_photo);
        // Converts the corner radius from 5 dp to pixels for the current screen, so corners look
        // the same size on every density.
        photoView.configTransformation(new RoundTransformation(ScreenUtils.dip2px(context, 5)));
        studyNameView = findViewById(R.id.index_template_business_item_subtitle);
        desc1GroupView = findViewById(R.id.index_template_business_item_desc1_group);
        desc2GroupView = findViewById(R.id.index_template_business_item_desc2_group);
        desc3GroupView = findViewById(R.id.index_template_business_item_desc3_group);
        desc1View = findViewById(R.id.index_template_business_item_desc1);
        desc2View = findViewById(R.id.index_template_business_item_desc2);
        desc3View = findViewById(R.id.index_template_business_item_desc3);
        interestView = findViewById(R.id.index_template_business_item_xingqu);
        signView = findViewById(R.id.index_template_business_item_sign);
        signedView = findViewById(R.id.index_template_study_item_signed);
    }

    public void bindBean(IndexStudyItemBean itemBean) {
        classNameView.setText(itemBean.getName());
        // The count goes through %s, so it appears exactly as the getter renders it, e.g. a count
        // of 12 shows as "已报名：12人".
        signCountView.setText(String.format("已报名：%s人", itemBean.getRegistrationUserCount()));
        photoView.setImageUrl(itemBean.getImgUrl());
        studyNameView.setText(itemBean.getChildName());
        // The recruit description is split on commas into rows, e.g. "周末班,小班,试听" fills all three
        // rows. The split result goes to bindDesc, which treats a null array as empty.
        bindDesc(StringUtils.toArray(itemBean.getRecruitDesc(), ","));
        // handledApply sets the visibility of the sign and interest views, and handledInterest
        // only changes the interest text, so the applied state decides whether the interest text
        // is seen.
        handledApply(itemBean);
        handledInterest(itemBean);
    }

    public void setOnClickApplyListener(OnClickListener listener) {
        signView.setOnClickListener(listener);
    }

    public void setOnClickInterestListener(OnClickListener listener) {
        interestView.setOnClickListener(listener);
    }

    /**
     * When applied, the two buttons become INVISIBLE rather than GONE, so they keep their space
     * and the row does not shift when the signed badge appears. When not applied, the badge is
     * GONE.
     */
    public void handledApply(IndexStudyItemBean itemBean){
        if(itemBean.isApply()){
            signView.setText("已报名");
            interestView.setVisibility(INVISIBLE);
            signView.setVisibility(INVISIBLE);
            signedView.setVisibility(VISIBLE);
        }else{
            signView.setText("去报名");
            interestView.setVisibility(VISIBLE);
            signView.setVisibility(VISIBLE);
            signedView.setVisibility(GONE);
        }
    }

    public void handledInterest(IndexStudyItemBean itemBean){
        if(itemBean.isInterest()){
            interestView.setText("已对接");
        }else{
            interestView.setText("可对接");
        }
    }

    /**
     * 绑定描述对象
     *
     * @param desc 描述数组
     */
    public void bindDesc(String[] desc) {
        // Row count follows the array length: 0 hides all rows, 1 to 3 show that many rows in
        // order, and more than 3 falls to the last branch, which hides every row. Hidden rows keep
        // their old text, and it is only replaced when a later bind shows that row again.
        int size = desc == null ? 0 : desc.length;
        if (size == 0) {
            desc1GroupView.setVisibility(GONE);
            desc2GroupView.setVisibility(GONE);
            desc3GroupView.setVisibility(GONE);
        } else if (size == 1) {
            desc1GroupView.setVisibility(VISIBLE);
            desc2GroupView.setVisibility(GONE);
            desc3GroupView.setVisibility(GONE);
            desc1View.setText(desc[0]);
        } else if (size == 2) {
            desc1GroupView.setVisibility(VISIBLE);
            desc2GroupView.setVisibility(VISIBLE);
            desc3GroupView.setVisibility(GONE);
            desc1View.setText(desc[0]);
            desc2View.setText(desc[1]);
        } else if (size == 3) {
            desc1GroupView.setVisibility(VISIBLE);
            desc2GroupView.setVisibility(VISIBLE);
            desc3GroupView.setVisibility(VISIBLE);
            desc1View.setText(desc[0]);
            desc2View.setText(desc[1]);
            desc3View.setText(desc[2]);
        } else {
            desc1GroupView.setVisibility(GONE);
            desc2GroupView.setVisibility(GONE);
            desc3GroupView.setVisibility(GONE);
        }
    }
}
