/*
 * Parses the meeting's participant list and makes a tap on the reward view open the shared people
 * chooser with it, tagged "meet_detail_select_reward". The list comes from data.meetUserVOList,
 * and setLetter is called on each bean before use.
 */
package com.milavia.card.meeting.cell;

import com.alibaba.fastjson.JSON;
import com.milavia.card.meeting.bean.MeetDetailPersonalBean;
import com.milavia.card.meeting.view.MeetingTemplateDetailRewardView;
import com.milavia.mall.common.widget.choose_people.ChoosePeopleHelper;
import com.tmall.wireless.tangram.MVHelper;
import com.tmall.wireless.tangram.structure.BaseCell;

import java.util.List;

import org.json.JSONObject;

public class MeetingTemplateDetailRewardCell extends BaseCell<MeetingTemplateDetailRewardView> {

    private List<MeetDetailPersonalBean> personalBeans;

    @Override
    public void parseWith(JSONObject data, MVHelper helper) {
        super.parseWith(data, helper);
        JSONObject jsonObject = data.optJSONObject("data");
        if (jsonObject != null) {
            // A missing key hands an empty string to the parser. The null and empty checks here
            // and in the click handler cover a list that could not be built.
            personalBeans = JSON.parseArray(jsonObject.optString("meetUserVOList"), MeetDetailPersonalBean.class);
            if (personalBeans != null && !personalBeans.isEmpty()) {
                for (MeetDetailPersonalBean bean : personalBeans) {
                    bean.setLetter();
                }
            }
        }
    }

    @Override
    public void bindView(MeetingTemplateDetailRewardView view) {
        super.bindView(view);
        view.setOnClickListener(v -> {
            // An absent or empty list makes the tap a no-op instead of opening the chooser.
            if (personalBeans != null && !personalBeans.isEmpty()) {
                ChoosePeopleHelper.goChoosePeople(view.getContext(), personalBeans, false, "meet_detail_select_reward");
            }
        });
    }
}
