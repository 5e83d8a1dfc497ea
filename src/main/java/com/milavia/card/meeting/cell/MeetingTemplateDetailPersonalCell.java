/*
 * Builds the participants section of a meeting detail. parseWith reads the counts, two permission
 * flags and the participant list. bindView pushes them into the view and installs one listener for
 * item, add and remove taps. That listener reads personalBeans at tap time, so it sees whatever
 * the last parse produced. Item taps open a person's card, the add tap opens a card selector, and
 * the remove tap opens the people chooser with the current list.
 */
package com.milavia.card.meeting.cell;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.milavia.card.meeting.adapter.MeetDetailPersonalAdapter;
import com.milavia.card.meeting.bean.MeetDetailPersonalBean;
import com.milavia.card.meeting.view.MeetingTemplateDetailPersonalView;
import com.milavia.mall.common.util.router.MyRouter;
import com.milavia.mall.common.widget.choose_people.ChoosePeopleHelper;
import com.tmall.wireless.tangram.MVHelper;
import com.tmall.wireless.tangram.structure.BaseCell;

import java.util.List;

import org.json.JSONObject;

public class MeetingTemplateDetailPersonalCell extends BaseCell<MeetingTemplateDetailPersonalView> {

    private List<MeetDetailPersonalBean> personalBeans;
    private String people, peopleTotal;
    private boolean isEnableAdd = false;
    private boolean isEnableLess = false;

    @Override
    public void parseWith(JSONObject data, MVHelper helper) {
        super.parseWith(data, helper);
        JSONObject jsonObject = data.optJSONObject("data");
        if (jsonObject == null) {
            // Substituting an empty object makes every read below fall back to a default: both
            // flags false, both counts "", and the list parsed from an empty string.
            jsonObject = new JSONObject();
        }
        // optInt yields 0 for a missing key, so only an explicit 1 enables the control. A value of
        // 2, or no key at all, leaves it off.
        isEnableAdd = jsonObject.optInt("meetUserInviteStatus") == 1;
        isEnableLess = jsonObject.optInt("meetUserRemoveStatus") == 1;
        people = jsonObject.optString("people");
        peopleTotal = jsonObject.optString("peopleTotal");
        personalBeans = JSON.parseArray(jsonObject.optString("data"), MeetDetailPersonalBean.class);
        if (personalBeans != null && !personalBeans.isEmpty()) {
            for (MeetDetailPersonalBean bean : personalBeans) {
                bean.setLetter();
            }
        }
    }

    @Override
    public void bindView(MeetingTemplateDetailPersonalView view) {
        super.bindView(view);
        // With people "3" and peopleTotal "10" this shows "3/10". With both keys missing it shows
        // "/".
        view.setNumber(String.format("%s/%s", people, peopleTotal));
        view.setEnableEdit(isEnableAdd, isEnableLess);
        view.setOnItemClickListener(new MeetDetailPersonalAdapter.OnItemClickListener() {
            @Override
            public void clickItem(View v, int position) {
                // The position is checked against the list bounds, so an index the list doesn't
                // hold never reaches get.
                if (personalBeans != null && !personalBeans.isEmpty() && position >= 0 && position < personalBeans.size()) {
                    MyRouter.goCardDetail(v.getContext(), personalBeans.get(position).getUserId());
                }
            }

            @Override
            public void clickAdd(View v, int position) {
                MyRouter.selectByCardList(v.getContext(), "meet_detail_add_personal", "\u9080\u8bf7\u53c2\u4f1a\u4eba\u5458", false, 2);
            }

            @Override
            public void clickLess(View v, int position) {
                if (personalBeans != null && !personalBeans.isEmpty()) {
                    ChoosePeopleHelper.goChoosePeople(v.getContext(), personalBeans, false, "meet_detail_delete_personal");
                }
            }
        });
        view.setPersonal(personalBeans);
    }
}
