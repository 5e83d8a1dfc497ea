/*
 * Shows a group circle's header, made up of photo, name, creator, member count and underlined
 * labels, with the circle's feed fragment below it. Every onResume fetches the group message for
 * the group_id extra through CardModel, and the success callback fills the header and stores the
 * returned id as circleMainId. The feed fragment is added only after that id is known, and only
 * once per activity instance, because loadCircleDynamic sets a flag before adding it. The same id
 * enables the publish action.
 */
package com.milavia.card.card.activity;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.milavia.card.card.R;
import com.milavia.card.card.bean.CommonDynamicParamBean;
import com.milavia.card.card.fragment.CommonCircleFragment;
import com.milavia.card.card.mvp.CardModel;
import com.milavia.mall.common.base.BaseActivity;
import com.milavia.mall.common.network.HttpRequestCallBack;
import com.milavia.mall.common.network.bean.ResponseResultBean;
import com.milavia.mall.common.util.router.MyRouter;
import com.milavia.mall.common.widget.MyImageView;
import com.milavia.mall.common.widget.MyTextView;
import com.milavia.util.util.StringUtils;
import com.milavia.widget.image.transformation.CircleTransformation;

public class GroupDynamicActivity extends BaseActivity {

    private String groupId;

    private CommonDynamicParamBean paramBean;

    private final String mFragmentTag = "activity_group_fragment";

    private MyImageView photoView;
    private MyTextView nameView;
    private MyTextView descView;
    private TextView labelView;
    private CardModel cardModel = new CardModel();

    /**
     * Becomes true the first time the feed is added, so later resumes refresh only the header.
     */
    private boolean loadCircleDynamic = false;

    /**
     * Empty until the first successful group request; both publishing and the feed wait for it.
     */
    private String circleMainId;

    @Override
    protected int getLayoutId() {
        return R.layout.card_group_dynamic_activity_layout;
    }

    public void onCLickPublish(View v) {
        // A tap before the first response arrives does nothing.
        if (!TextUtils.isEmpty(circleMainId)) {
            MyRouter.goPublishCircle(getContext(), circleMainId);
        }
    }

    @Override
    protected void onBeforeCreate(Bundle savedInstanceState) {
        super.onBeforeCreate(savedInstanceState);
        groupId = getIntent().getStringExtra("group_id");
        paramBean = new CommonDynamicParamBean();
        // Starts as the intent's group id, but loadCircleDynamic replaces it with circleMainId
        // before creating the fragment.
        paramBean.setCircleId(groupId);
        paramBean.setType("circle");
        paramBean.setImmediately(true);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        photoView = findViewById(R.id.card_activity_group_circle_head_photo);
        photoView.configTransformations(new CenterCrop(), new CircleTransformation());
        nameView = findViewById(R.id.card_activity_group_circle_head_name);
        descView = findViewById(R.id.card_activity_group_circle_head_desc);
        labelView = findViewById(R.id.card_activity_group_circle_head_label_1);
    }

    private void loadCircleDynamic() {
        // Example: the first response with id "x" sets the flag and adds the fragment; any later
        // response, with the same id or another, is skipped here.
        if (!TextUtils.isEmpty(circleMainId) && !loadCircleDynamic) {
            loadCircleDynamic = true;
            paramBean.setCircleId(circleMainId);
            FragmentManager mFragmentManager = super.getSupportFragmentManager();
            super.removeFragment(mFragmentManager, mFragmentTag);
            mFragmentManager.beginTransaction()
                    .add(R.id.card_activity_group_fragment_group,
                            CommonCircleFragment.newInstance(paramBean),
                            mFragmentTag)
                    .commitAllowingStateLoss();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        httpRequestData();
    }

    public void httpRequestData() {
        cardModel.httpRequestGroupMessage(groupId, new HttpRequestCallBack() {
            @Override
            public boolean onSuccess(String requestTag, ResponseResultBean result) {
                // Fields are read by key from the response's data object and fill the header
                // before the feed is considered.
                JSONObject data = result.getData();

                circleMainId = data.getString("id");
                photoView.setImageUrl(data.getString("headImg"));
                nameView.setText(data.getString("name"));
                setDesc(data.getString("createName"), data.getString("userCount"));
                // The labels come from userLabel, passed to StringUtils.toArray with "," as the
                // separator.
                setLabel(StringUtils.toArray(data.getString("userLabel"), ","));
                loadCircleDynamic();
                return false;
            }
        });
    }

    private void setDesc(String createName, String userCount) {
        // e.g. createName "Li" and userCount "12" give "创建者：Li   人数：12人".
        descView.setText(String.format("创建者：%s   人数：%s人", createName, userCount));
    }

    private void setLabel(String[] labels) {
        // e.g. labels {"a","b"} build "a   b   " with underlines on ranges 0–1 and 4–5, leaving
        // the gaps plain; a null or empty array clears the text.
        if (labels != null && labels.length != 0) {
            SpannableStringBuilder builder = new SpannableStringBuilder();
            for (String label : labels) {
                int start = builder.length();
                builder.append(label);
                int end = builder.length();
                builder.setSpan(new UnderlineSpan(), start, end, 0);
                builder.append("   ");
            }
            labelView.setText(builder);
        } else {
            labelView.setText("");
        }
    }

    /**
     * Turns on the immersive status bar and opts out of the common style for this header layout.
     */
    @Override
    public boolean isEnableImmerseStatusBar() {
        return true;
    }

    @Override
    public boolean isUseCommonStyle() {
        return false;
    }

}
