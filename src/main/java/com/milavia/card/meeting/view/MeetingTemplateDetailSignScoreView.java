/*
 * Frame showing a sign-in record as two labelled lines, the sign-in time and the points earned,
 * each placed after a fixed Chinese label.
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

public class MeetingTemplateDetailSignScoreView extends FrameLayout {

    private MyTextView timeView;
    private MyTextView scoreView;

    public MeetingTemplateDetailSignScoreView(@NonNull Context context) {
        super(context);
        initViews(context);
    }

    public MeetingTemplateDetailSignScoreView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public MeetingTemplateDetailSignScoreView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Each constructor calls this, so both text views exist before setTime or setScore runs.
     */
    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.meet_template_detail_sign_score_view, this, true);
        timeView = findViewById(R.id.meeting_template_detail_sign_score_time);
        scoreView = findViewById(R.id.meeting_template_detail_sign_score_value);
    }

    public void setTime(String time) {
        // The time string is inserted after the label as given; for "09:00" the text reads
        // 签到时间：09:00.
        timeView.setText(String.format("签到时间：%s", time));
    }

    public void setScore(String score) {
        // Same pattern for the score; for "3" the text reads 签到会分：3, and null prints as null.
        scoreView.setText(String.format("签到会分：%s", score));
    }
}
