/*
 * Compound row that inflates its layout into itself and exposes two text items, one for managers
 * and one for members, whose click listeners the caller sets.
 */
package com.milavia.card.meeting.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.milavia.card.meeting.R;
import com.milavia.mall.common.widget.MyTextView;

public class MeetingTemplateDetailConfigView extends LinearLayout {

    private MyTextView configManagerView;
    private MyTextView configMemberView;

    public MeetingTemplateDetailConfigView(Context context) {
        super(context);
        initViews(context);
    }

    public MeetingTemplateDetailConfigView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public MeetingTemplateDetailConfigView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Each constructor calls this, so both child views are looked up before any setter runs; the
     * inflated layout must contain both ids or the setters below reach a null view.
     */
    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.meet_template_detail_config_view, this, true);
        configManagerView = findViewById(R.id.meeting_template_detail_config_manager);
        configMemberView = findViewById(R.id.meeting_template_detail_config_member);
    }

    /**
     * The listener goes on the manager text item only, not on the whole row;
     * setOnClickMemberListener does the same for the member item.
     */
    public void setOnClickManagerListener(OnClickListener l) {
        configManagerView.setOnClickListener(l);
    }

    public void setOnClickMemberListener(OnClickListener l) {
        configMemberView.setOnClickListener(l);
    }

}
