/*
 * Shows the meeting reward and penalty rules as one colored text block. setRuleText shows a fixed
 * notice when no rules exist. Otherwise append writes one line per rule into a shared
 * SpannableStringBuilder. Each line colors the rule name gray, the reward amount with the yellow
 * color, and the late and absent deductions red.
 */
package com.milavia.card.meeting.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Spanned;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.milavia.card.meeting.R;
import com.milavia.card.meeting.bean.MeetingDetailRuleBean;
import com.milavia.mall.common.widget.MyTextView;

import java.util.List;

public class MeetingTemplateDetailRewardRuleView extends LinearLayout {

    private MyTextView contentView;

    /**
     * The three colors are parsed once per view instance and reused for every span.
     */
    private int colorGray = Color.parseColor("#797979");
    private int colorYellow = Color.parseColor("#F88A0A");
    private int colorRed = Color.parseColor("#FF0000");

    public MeetingTemplateDetailRewardRuleView(Context context) {
        super(context);
        initViews(context);
    }

    public MeetingTemplateDetailRewardRuleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public MeetingTemplateDetailRewardRuleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.meet_template_detail_reward_rule_view, this, true);
        contentView = findViewById(R.id.meeting_template_detail_reward);
    }

    public void setRuleText(List<MeetingDetailRuleBean> ruleList) {
        // A null list and an empty list both show the not-configured notice and skip building
        // spans.
        if (ruleList == null || ruleList.isEmpty()) {
            contentView.setText("还未配置会议奖惩");
            return;
        }

        SpannableStringBuilder builder = new SpannableStringBuilder();
        for (MeetingDetailRuleBean ruleBean : ruleList) {
            append(builder, ruleBean);
        }
        // One setText call with the finished builder keeps all the per-rule spans in a single
        // text.
        contentView.setText(builder);
    }

    /**
     * For a rule named A with amounts 10, 2 and 5, this appends A：奖励10会分，迟到扣2会分，未到扣5会分 and then a
     * newline.
     */
    private void append(SpannableStringBuilder builder, MeetingDetailRuleBean ruleBean) {
        String normalIntegral = ruleBean.getNormalIntegral();
        String lateIntegral = ruleBean.getLateIntegral();
        String refuseIntegral = ruleBean.getRefuseIntegral();

        // Each span covers only the text appended between the lengths read before and after. For
        // example, with 10 characters already present and a two-character name, the gray span
        // covers 10 to 13, including the full-width colon.
        int start = builder.length();
        builder.append(ruleBean.getName()).append("：");
        int end = builder.length();
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps a span from growing over text appended right after it, so
        // the plain labels that follow stay uncolored.
        builder.setSpan(new ForegroundColorSpan(colorGray), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        builder.append("奖励");
        // start is read after the plain reward label, so only the amount itself gets the yellow
        // color.
        start = builder.length();
        builder.append(normalIntegral);
        end = builder.length();
        builder.setSpan(new ForegroundColorSpan(colorYellow), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append("会分，");

        builder.append("迟到扣");
        // The late deduction and, below, the absent deduction use the same red color.
        start = builder.length();
        builder.append(lateIntegral);
        end = builder.length();
        builder.setSpan(new ForegroundColorSpan(colorRed), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append("会分，");

        builder.append("未到扣");
        start = builder.length();
        builder.append(refuseIntegral);
        end = builder.length();
        builder.setSpan(new ForegroundColorSpan(colorRed), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append("会分");

        // Every rule, including the last, ends with a newline, so the finished text ends in a
        // newline.
        builder.append("\n");
    }
}
