/*
 * Turns the cell's "data" payload into a MeetingBasicBean and lets the name view render it on
 * bind. Parsing runs fastjson on the raw "data" string, so the bean's fields are filled from the
 * matching JSON keys. When parsing yields null, the bind step leaves the view untouched.
 */
package com.milavia.card.meeting.cell;

import com.alibaba.fastjson.JSON;
import com.milavia.card.meeting.view.MeetingTemplateDetailNameView;
import com.tmall.wireless.tangram.MVHelper;
import com.tmall.wireless.tangram.structure.BaseCell;

import org.json.JSONObject;

public class MeetingTemplateDetailNameCell extends BaseCell<MeetingTemplateDetailNameView> {

    private MeetingBasicBean basicBean;

    @Override
    public void parseWith(JSONObject data, MVHelper helper) {
        super.parseWith(data, helper);
        basicBean = JSON.parseObject(data.optString("data"), MeetingBasicBean.class);
    }

    @Override
    public void bindView(MeetingTemplateDetailNameView view) {
        super.bindView(view);
        if (basicBean != null) {
            view.bindBean(basicBean);
        }
    }

    /**
     * Plain holder for id, imgUrl, name, meetTime and placeName. fastjson fills it through the
     * setters, so renaming a setter stops the matching JSON key from being read.
     */
    public static class MeetingBasicBean {
        private String id, imgUrl, name, meetTime, placeName;

        public void setId(String id) {
            this.id = id;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setMeetTime(String meetTime) {
            this.meetTime = meetTime;
        }

        public void setPlaceName(String placeName) {
            this.placeName = placeName;
        }

        public String getId() {
            return id;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getName() {
            return name;
        }

        public String getMeetTime() {
            return meetTime;
        }

        public String getPlaceName() {
            return placeName;
        }
    }
}
