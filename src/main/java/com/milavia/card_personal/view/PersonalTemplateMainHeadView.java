/*
 * Top card of the personal main page. It inflates its layout, caches the avatar, name, job,
 * completeness bar and five counter views, and wires the avatar to open the user's own card
 * detail. Callers attach listeners for the send-card button, the edit icon and the five counter
 * groups through the setters, and fill the texts with bindBean. Construction must finish before
 * either call, and every constructor ensures this by running initViews.
 */
package com.milavia.card_personal.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.milavia.card_personal.R;
import com.milavia.card_personal.support.OnClickMyPhotoListener;
import com.milavia.mall.common.base.bean.UserBean;
import com.milavia.mall.common.widget.MyImageView;
import com.milavia.mall.common.widget.MyTextView;
import com.milavia.mall.common.widget.VipImageView;
import com.milavia.widget.image.transformation.CircleTransformation;

public class PersonalTemplateMainHeadView extends FrameLayout {
    private MyImageView photoView; //头像
    private VipImageView vipIconView;
    private MyTextView nameView; //姓名
    private MyTextView sendButtonName; //推荐名片
    private MyTextView jobName; //职务

    /**
     * Receives the completeness percentage unscaled in bindBean.
     */
    private ProgressBar progressBar; //名片完整度
    private MyImageView progressButtonView; //编辑图标
    private MyTextView progressTipView; //名片完整度描述

    private MyTextView followValueView; //关注数
    private MyTextView fansValueView; //粉丝数
    private MyTextView collectValueView; //收藏数
    private MyTextView scoreValueView; //积分
    private MyTextView meetValueView; //会分

    private View followGroupView;  //关注
    private View fansGroupView; //粉丝
    private View collectGroupView; //收藏
    private View scoreGroupView; //积分
    private View meetGroupView; //会分

    public PersonalTemplateMainHeadView(Context context) {
        super(context);
        initViews(context);
    }

    public PersonalTemplateMainHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public PersonalTemplateMainHeadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.personal_template_main_head_view, this, true);

        photoView = findViewById(R.id.personal_template_main_head_photo);
        // The avatar is shown center-cropped and circular. Clicking it opens the logged-in user's
        // card detail via OnClickMyPhotoListener, which reads the account service itself rather
        // than the bean bound later.
        photoView.configTransformations(new CenterCrop(), new CircleTransformation());
        photoView.setOnClickListener(new OnClickMyPhotoListener());

        vipIconView = findViewById(R.id.personal_template_main_head_vip_icon);
        nameView = findViewById(R.id.personal_template_main_head_name);
        sendButtonName = findViewById(R.id.personal_template_main_head_send_card);
        jobName = findViewById(R.id.personal_template_main_head_job);
        progressBar = findViewById(R.id.personal_template_main_head_progress_bar);
        progressTipView = findViewById(R.id.personal_template_main_head_progress_tip);
        progressButtonView = findViewById(R.id.personal_template_main_head_edit_card);
        followValueView = findViewById(R.id.personal_template_main_head_follow);
        fansValueView = findViewById(R.id.personal_template_main_head_fans);
        collectValueView = findViewById(R.id.personal_template_main_head_collect);
        scoreValueView = findViewById(R.id.personal_template_main_head_score);
        meetValueView = findViewById(R.id.personal_template_main_head_meet_score);

        followGroupView = findViewById(R.id.personal_template_main_head_follow_group);
        fansGroupView = findViewById(R.id.personal_template_main_head_group);
        collectGroupView = findViewById(R.id.personal_template_main_head_collect_group);
        scoreGroupView = findViewById(R.id.personal_template_main_head_score_group);
        meetGroupView = findViewById(R.id.personal_template_main_head_meet_score_group);
    }

    /**
     * Each setter hands its listener straight to one cached view, so a later call replaces the
     * earlier listener for that view.
     */
    public void setOnClickSendCaedListener(OnClickListener listener) {
        sendButtonName.setOnClickListener(listener);
    }

    public void setOnClickEditListener(OnClickListener listener) {
        progressButtonView.setOnClickListener(listener);
    }

    public void setOnClickFollowListener(OnClickListener listener) {
        followGroupView.setOnClickListener(listener);
    }

    public void setOnClickFansListener(OnClickListener listener) {
        fansGroupView.setOnClickListener(listener);
    }

    public void setOnClickCollectListener(OnClickListener listener) {
        collectGroupView.setOnClickListener(listener);
    }

    public void setOnClickScoreListener(OnClickListener listener) {
        scoreGroupView.setOnClickListener(listener);
    }

    public void setOnClickMeetListener(OnClickListener listener) {
        meetGroupView.setOnClickListener(listener);
    }

    /**
     * userBean must not be null, because every field is read without a check. Only texts, image
     * and progress change here; listeners are untouched, so it can be called again to refresh the
     * values.
     */
    public void bindBean(UserBean userBean) {
        photoView.setImageUrl(userBean.getHeadImg());
        vipIconView.setVip(userBean.getAppVip());
        nameView.setText(userBean.getName());
        // The job text gets a spaced bar prefix: a job of 经理 is shown as "  |  经理", and a null job
        // as "  |  null".
        jobName.setText(String.format("  |  %s", userBean.getJobName()));
        progressBar.setProgress(userBean.getCardPercentage());
        // The same value drives the bar and the tip: a percentage of 80 sets progress 80 and shows
        // 名片完整度80%.
        progressTipView.setText("名片完整度"+userBean.getCardPercentage()+"%");
        // Counts are turned into strings first, because an int handed to a TextView's setText is
        // read as a string resource id.
        followValueView.setText(String.valueOf(userBean.getFocusCount()));
        fansValueView.setText(String.valueOf(userBean.getFansCount()));
        collectValueView.setText(String.valueOf(userBean.getCollectCount()));
        scoreValueView.setText(String.valueOf(userBean.getIntegralCount()));
        meetValueView.setText(String.valueOf(userBean.getMeetingScoreCount()));
    }
}
