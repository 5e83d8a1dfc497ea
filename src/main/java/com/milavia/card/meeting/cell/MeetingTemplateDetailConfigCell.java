/*
 * Parses a meeting's participant list from the cell's "data" object and wires two click listeners
 * on the config view that open the shared people chooser. parseWith must run before a click, since
 * it fills personalBeans, which both listeners read at click time. A null or empty list makes
 * either click do nothing. Both paths pass the same list and differ only in the boolean flag and
 * the tag string, which lets the receiver of the chooser's result tell the manager click from the
 * member click.
 */
package com.milavia.card.meeting.cell;

import com.alibaba.fastjson.JSON;
import com.milavia.card.meeting.bean.MeetDetailPersonalBean;
import com.milavia.card.meeting.view.MeetingTemplateDetailConfigView;
import com.milavia.mall.common.widget.choose_people.ChoosePeopleHelper;
import com.tmall.wireless.tangram.MVHelper;
import com.tmall.wireless.tangram.structure.BaseCell;

import java.util.List;

import org.json.JSONObject;

public class MeetingTemplateDetailConfigCell extends BaseCell<MeetingTemplateDetailConfigView> {

    private List<MeetDetailPersonalBean> personalBeans;

    @Override
    public void parseWith(JSONObject data, MVHelper resolver) {
        super.parseWith(data, resolver);
        JSONObject jsonObject = data.optJSONObject("data");
        if (jsonObject != null) {
            // The list lives under data.meetUserVOList, and a missing key hands optString's empty
            // string to the parser.
            personalBeans = JSON.parseArray(jsonObject.optString("meetUserVOList"), MeetDetailPersonalBean.class);
            if (personalBeans != null && !personalBeans.isEmpty()) {
                for (MeetDetailPersonalBean bean : personalBeans) {
                    bean.setLetter();
                }
            }
        }
    }

    @Override
    public void bindView(MeetingTemplateDetailConfigView view) {
        super.bindView(view);

        view.setOnClickManagerListener(v -> {
            if (personalBeans != null && !personalBeans.isEmpty()) {
                ChoosePeopleHelper.goChoosePeople(view.getContext(), personalBeans, true, "meet_detail_set_manager");
            }
        });

        view.setOnClickMemberListener(v -> {
            if (personalBeans != null && !personalBeans.isEmpty()) {
                ChoosePeopleHelper.goChoosePeople(view.getContext(), personalBeans, false, "meet_detail_set_other");
            }
        });
    }
}
