package com.milavia.card.meeting.cell;

import com.alibaba.fastjson.JSON;
import com.milavia.card.meeting.bean.MeetingDetailRuleBean;
import com.milavia.card.meeting.view.MeetingTemplateDetailRewardRuleView;
import com.tmall.wireless.tangram.MVHelper;
import com.tmall.wireless.tangram.structure.BaseCell;

import java.util.List;

import org.json.JSONObject;

/**
 * Shows the reward rules, read from the nested data.data array.
 */
public class MeetingTemplateDetailRewardRuleCell extends BaseCell<MeetingTemplateDetailRewardRuleView> {

    private List<MeetingDetailRuleBean> detailRuleBeans;

    @Override
    public void parseWith(JSONObject data, MVHelper helper) {
        super.parseWith(data, helper);
        JSONObject jsonObject = data.optJSONObject("data");
        // The list is null when "data" or its array is absent, and it is handed to the view as null.
        detailRuleBeans = jsonObject == null ? null : JSON.parseArray(jsonObject.optString("data"), MeetingDetailRuleBean.class);
    }

    @Override
    public void bindView(MeetingTemplateDetailRewardRuleView view) {
        super.bindView(view);
        view.setRuleText(detailRuleBeans);
    }
}
