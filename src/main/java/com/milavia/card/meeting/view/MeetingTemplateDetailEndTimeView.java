/*
 * Frame that inflates an end-time layout into itself and shows a caller-supplied time string in
 * its single content view.
 */
package com.milavia.card.meeting.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.milavia.card.meeting.R;
import com.milavia.mall.common.widget.MyTextView;

public class MeetingTemplateDetailEndTimeView extends FrameLayout {

    private MyTextView contentView;

    public MeetingTemplateDetailEndTimeView(@NonNull Context context) {
        super(context);
        initViews(context);
    }

    public MeetingTemplateDetailEndTimeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public MeetingTemplateDetailEndTimeView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Each constructor calls this, so contentView exists before setTime can be called; the layout
     * must hold the content id.
     */
    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.meet_template_detail_end_time_view, this, true);
        contentView = findViewById(R.id.meeting_template_detail_end_time_content);
    }

    /**
     * The string is shown as given; any date formatting must already be done by the caller.
     */
    public void setTime(String str) {
        contentView.setText(str);
    }
}
