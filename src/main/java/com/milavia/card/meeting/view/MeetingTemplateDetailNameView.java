/*
 * Header frame for a meeting. It inflates its layout and sets the image view to center-crop and
 * round its corners. It then fills the image, title, time and place from a basic bean of the name
 * cell, image by URL and the rest as text.
 */
package com.milavia.card.meeting.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.milavia.card.meeting.R;
import com.milavia.card.meeting.cell.MeetingTemplateDetailNameCell;
import com.milavia.mall.common.widget.MyImageView;
import com.milavia.mall.common.widget.MyTextView;
import com.milavia.util.util.ScreenUtils;
import com.milavia.widget.image.transformation.RoundTransformation;

public class MeetingTemplateDetailNameView extends FrameLayout {

    private MyImageView photoView;
    private MyTextView titleName;
    private MyTextView timeView;
    private MyTextView addressView;

    public MeetingTemplateDetailNameView(Context context) {
        super(context);
        initViews(context);
    }

    public MeetingTemplateDetailNameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public MeetingTemplateDetailNameView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Each constructor calls this, so all four child views exist and the image transformations are
     * set before bindBean can run.
     */
    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.meet_template_detail_name_view, this, true);
        photoView = findViewById(R.id.meeting_template_detail_top_photo);
        // The transformations are set once at inflation, so each later setImageUrl load is cropped
        // to fill and then rounded, using a 5dp radius converted to pixels for the screen density.
        photoView.configTransformations(new CenterCrop(), new RoundTransformation(ScreenUtils.dip2px(context, 5f)));
        titleName = findViewById(R.id.meeting_template_detail_title);
        timeView = findViewById(R.id.meeting_template_detail_time);
        addressView = findViewById(R.id.meeting_template_detail_address);
    }

    /**
     * The bean must not be null, because each getter is called on it directly. Binding again
     * simply overwrites all four views.
     */
    public void bindBean(MeetingTemplateDetailNameCell.MeetingBasicBean bean) {
        photoView.setImageUrl(bean.getImgUrl());
        titleName.setText(bean.getName());
        timeView.setText(bean.getMeetTime());
        addressView.setText(bean.getPlaceName());
    }
}
