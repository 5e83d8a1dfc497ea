/*
 * Row that inflates a QR-code entry layout into itself and sends click listeners to its inner text
 * view instead of the row.
 */
package com.milavia.card.meeting.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.milavia.card.meeting.R;
import com.milavia.mall.common.widget.MyTextView;

public class MeetingTemplateDetailQrCodeView extends LinearLayout {

    private MyTextView nameView;

    public MeetingTemplateDetailQrCodeView(Context context) {
        super(context);
        initViews(context);
    }

    public MeetingTemplateDetailQrCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public MeetingTemplateDetailQrCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.meet_template_detail_qrcode_view, this, true);
        nameView = findViewById(R.id.meeting_template_detail_qr_code);
    }

    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        nameView.setOnClickListener(l);
    }

}
