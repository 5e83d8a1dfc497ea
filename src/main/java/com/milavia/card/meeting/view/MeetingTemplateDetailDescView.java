/*
 * Frame that inflates a description layout into itself and shows caller-supplied text in its
 * single content view.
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

public class MeetingTemplateDetailDescView extends FrameLayout {

    private MyTextView contentView;

    public MeetingTemplateDetailDescView(@NonNull Context context) {
        super(context);
        initViews(context);
    }

    public MeetingTemplateDetailDescView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public MeetingTemplateDetailDescView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Each constructor calls this, so contentView is found before setMeetDesc can run; the layout
     * must hold the content id.
     */
    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.meet_template_detail_desc_view, this, true);
        contentView = findViewById(R.id.meeting_template_detail_desc_content);
    }

    /**
     * The text is shown exactly as given, with no label, formatting or null replacement applied
     * here.
     */
    public void setMeetDesc(String str) {
        contentView.setText(str);
    }
}
