/*
 * Frame showing a reward or penalty entry as two labelled lines, a reason and a score, each placed
 * after a fixed Chinese label.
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

public class MeetingTemplateDetailOtherScoreView extends FrameLayout {

    private MyTextView tipView;
    private MyTextView valueView;

    public MeetingTemplateDetailOtherScoreView(@NonNull Context context) {
        super(context);
        initViews(context);
    }

    public MeetingTemplateDetailOtherScoreView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public MeetingTemplateDetailOtherScoreView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Each constructor calls this, so both text views exist before the setters run.
     */
    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.meet_template_detail_other_score_view, this, true);
        tipView = findViewById(R.id.meeting_template_detail_other_score_tip);
        valueView = findViewById(R.id.meeting_template_detail_other_score_value);
    }

    public void setReason(String str) {
        // String.format puts the argument after the label; for "late" the text reads 奖惩原因：late,
        // and a null argument prints as null.
        tipView.setText(String.format("奖惩原因：%s", str));
    }

    public void setScore(String str) {
        // Same pattern for the score; for "5" the text reads 奖惩会分：5.
        valueView.setText(String.format("奖惩会分：%s", str));
    }
}
