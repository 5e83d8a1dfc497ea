/*
 * Inflates a fixed meeting-item layout into this FrameLayout and fills it from a meeting list
 * bean. All three constructors run initViews, which looks up the child views and sets the photo to
 * center-crop and then round its corners. bindBean sets every text and picks a visibility in both
 * branches for the status and sign views, so reusing the view with another bean leaves no state
 * from the earlier one.
 */
package com.milavia.card.meeting.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.milavia.card.meeting.R;
import com.milavia.card.meeting.bean.MeetingListItemBean;
import com.milavia.mall.common.widget.MyImageView;
import com.milavia.mall.common.widget.MyTextView;
import com.milavia.util.util.ScreenUtils;
import com.milavia.widget.image.transformation.RoundTransformation;

public class MeetingTemplateItemView extends FrameLayout {

    private MyTextView titleName;
    private MyImageView photoView;
    private MyTextView timeView;
    private MyTextView statusView;
    private MyTextView addressView;
    private ImageView signStatusView;

    public MeetingTemplateItemView(Context context) {
        super(context);
        initViews(context);
    }

    public MeetingTemplateItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public MeetingTemplateItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        // Passing true attaches the inflated views as children of this view, which is why the
        // findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.meet_template_item_view, this, true);
        titleName = findViewById(R.id.meeting_template_item_title);
        photoView = findViewById(R.id.meeting_template_item_photo);

        // CenterCrop runs before rounding, so the corners are cut from the already cropped image;
        // the 5 dp radius is converted to pixels for the screen density.
        photoView.configTransformations(
                new CenterCrop(),
                new RoundTransformation(ScreenUtils.dip2px(context, 5)));

        timeView = findViewById(R.id.meeting_template_item_time);
        statusView = findViewById(R.id.meeting_template_item_status);
        addressView = findViewById(R.id.meeting_template_item_address);
        signStatusView = findViewById(R.id.meeting_template_item_sign_status);
    }

    public void bindBean(MeetingListItemBean bean,String page){
        photoView.setImageUrl(bean.getImgUrl());
        titleName.setText(bean.getName());
        timeView.setText(bean.getMeetTime());
        addressView.setText(bean.getPlaceName());
        statusView.setText(bean.getMeetStatusName());
        // On the "meet_list" page the status text is still set but INVISIBLE, so it keeps its
        // space and the row does not shift; any other page value, null included, shows it, since
        // equals is called on the literal.
        if("meet_list".equals(page)){
            statusView.setVisibility(View.INVISIBLE);
        }else {
            statusView.setVisibility(View.VISIBLE);
        }
        // The sign badge shows only for joinSign exactly 1; any other value uses GONE, which also
        // removes its space from the layout.
        if(bean.getJoinSign() == 1){
            signStatusView.setVisibility(View.VISIBLE);
        }else {
            signStatusView.setVisibility(View.GONE);
        }
    }

}
