/*
 * Vertical sign-in block with a background color from resources, an address line and a sign button
 * image. showButton writes the address after a location label and picks the signed image only when
 * the status string is exactly "1". Click listeners set on the block go to the button image.
 */
package com.milavia.card.meeting.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.milavia.card.meeting.R;
import com.milavia.mall.common.widget.MyImageView;
import com.milavia.mall.common.widget.MyTextView;

public class MeetingTemplateDetailScanSignView extends LinearLayout {

    private MyTextView addressView;
    private MyImageView signView;

    public MeetingTemplateDetailScanSignView(Context context) {
        super(context);
        initViews(context);
    }

    public MeetingTemplateDetailScanSignView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public MeetingTemplateDetailScanSignView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {

        // The orientation and background are set on the container itself before its layout is
        // inflated into it.
        super.setOrientation(VERTICAL);
        super.setBackgroundColor(ContextCompat.getColor(context, R.color.common_color_background));

        LayoutInflater.from(context).inflate(R.layout.meet_template_detail_scan_sign_view, this, true);
        signView = findViewById(R.id.meeting_template_detail_sign_button);
        addressView = findViewById(R.id.meeting_template_detail_sign_address);
    }

    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        signView.setOnClickListener(l);
    }

    public void showButton(String status, String address) {
        // A null address prints as the text null after the label.
        addressView.setText(String.format("位置：%s", address));
        // Putting the constant first means a null status takes the unsigned branch instead of
        // throwing; any other value, such as "0", shows the unsigned image.
        if("1".equals(status)){
            signView.setImageResource(R.drawable.meet_detail_sign_true);
        }else{
            signView.setImageResource(R.drawable.meet_detail_sign_false);
        }
    }
}
