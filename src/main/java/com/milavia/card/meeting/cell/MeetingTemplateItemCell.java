/*
 * Parses a meeting list entry plus a page name and renders them through bindBean. A tap then opens
 * the meeting detail for that entry's id, with the same page name.
 */
package com.milavia.card.meeting.cell;

import com.alibaba.fastjson.JSON;
import com.milavia.card.meeting.bean.MeetingListItemBean;
import com.milavia.card.meeting.view.MeetingTemplateItemView;
import com.milavia.mall.common.util.router.MyRouter;
import com.tmall.wireless.tangram.MVHelper;
import com.tmall.wireless.tangram.structure.BaseCell;

import org.json.JSONObject;

public class MeetingTemplateItemCell extends BaseCell<MeetingTemplateItemView> {

    private MeetingListItemBean listItemBean;

    private String pageName;

    @Override
    public void parseWith(JSONObject data, MVHelper resolver) {
        super.parseWith(data, resolver);
        pageName = data.optString("pageName");
        listItemBean = JSON.parseObject(data.optString("data"), MeetingListItemBean.class);
    }

    @Override
    public void bindView(MeetingTemplateItemView view) {
        super.bindView(view);

        // When the "data" string does not parse to a bean, neither the binding nor the click
        // listener is set.
        if (listItemBean != null) {
            view.bindBean(listItemBean, pageName);
            view.setOnClickListener(v -> {
                // listItemBean is read when the tap happens, not when the listener is created.
                MyRouter.goMeetingDetail(v.getContext(), listItemBean.getId(), pageName);
            });
        }
    }
}
