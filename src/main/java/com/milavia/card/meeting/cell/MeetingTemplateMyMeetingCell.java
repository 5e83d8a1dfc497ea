/*
 * Works like the list item cell and uses the same view type. It parses a meeting entry and a page
 * name, binds them, and routes taps to the meeting detail by id and page name.
 */
package com.milavia.card.meeting.cell;

import com.alibaba.fastjson.JSON;
import com.milavia.card.meeting.bean.MeetingListItemBean;
import com.milavia.card.meeting.view.MeetingTemplateItemView;
import com.milavia.mall.common.util.router.MyRouter;
import com.tmall.wireless.tangram.MVHelper;
import com.tmall.wireless.tangram.structure.BaseCell;

import org.json.JSONObject;

public class MeetingTemplateMyMeetingCell extends BaseCell<MeetingTemplateItemView> {

    private MeetingListItemBean listItemBean;

    private String pageName;

    @Override
    public void parseWith(JSONObject data, MVHelper resolver) {
        super.parseWith(data, resolver);
        // "pageName" is read from the cell's top level, beside "data" rather than inside it, and a
        // missing key gives "".
        pageName = data.optString("pageName");
        listItemBean = JSON.parseObject(data.optString("data"), MeetingListItemBean.class);
    }

    @Override
    public void bindView(MeetingTemplateItemView view) {
        super.bindView(view);
        if (listItemBean != null) {
            view.bindBean(listItemBean, pageName);
            view.setOnClickListener(v -> {
                MyRouter.goMeetingDetail(v.getContext(), listItemBean.getId(), pageName);
            });
        }
    }
}
