/*
 * Supplies the cell for one published business item. parseWith keeps the template id and uses
 * fastjson to decode the "data" string into a BusinessBean. bindView fills the view, opens the
 * business details on a tap, and asks for confirmation on a long press. Confirming posts a
 * "long_click_business" event on the Tangram bus with the item id and template id; the actual
 * removal is left to whoever handles that event. parseWith must run before bindView, and the event
 * is only sent when the cell has a service manager.
 */
package com.milavia.card_personal.cell;

import com.alibaba.fastjson.JSON;
import com.milavia.card_personal.view.PersonalTemplatePublishBusinessView;
import com.milavia.mall.common.util.router.MyRouter;
import com.milavia.mall.common.widget.MyDialog;
import com.tmall.wireless.tangram.MVHelper;
import com.tmall.wireless.tangram.eventbus.BusSupport;
import com.tmall.wireless.tangram.eventbus.Event;
import com.tmall.wireless.tangram.structure.BaseCell;

import org.json.JSONObject;

/**
 * desc  : 用户的商机 cell
 */
public class PersonalMainTemplatePublishBusinessCell extends BaseCell<PersonalTemplatePublishBusinessView> {

    /**
     * Read from the "id" key of the cell JSON and passed unchanged as the template_id argument of
     * the delete event.
     */
    private String mTemplateId;
    private BusinessBean businessBean;

    @Override
    public void parseWith(JSONObject data, MVHelper resolver) {
        super.parseWith(data, resolver);
        mTemplateId = data.optString("id");
        // If decoding yields null, bindView shows nothing and sendDeleteBusinessEvent returns
        // early, because both check businessBean.
        businessBean = JSON.parseObject(data.optString("data"), BusinessBean.class);
    }

    @Override
    public void bindView(PersonalTemplatePublishBusinessView view) {
        super.bindView(view);
        // With no bean, the view keeps whatever it showed before and gets no tap or long-press
        // handlers from this call.
        if (businessBean != null) {
            view.bindData(businessBean);
            // The numeric id is turned into text for routing; for example, id 42 opens the details
            // with "42".
            view.setOnClickListener(v -> MyRouter.goBusinessDetails(v.getContext(), String.valueOf(businessBean.getId())));
            view.setOnLongClickListener(v -> {
                // Only the "删除" button has a listener, which posts the delete event; the "取消"
                // button is passed a null listener, so choosing it sends nothing.
                MyDialog.showConfirmDialog(
                        v.getContext(), "删除提示", "确认要删除该条信息吗？", "取消", null, "删除",
                        (dialog, which) -> {
                            sendDeleteBusinessEvent();
                        }
                );
                // Returning true reports the long press to the view as consumed.
                return true;
            });
            view.bindData(businessBean);
        }
    }

    /**
     * Returns silently when the cell has no service manager or no bean, so a confirmed delete then
     * has no effect.
     */
    private void sendDeleteBusinessEvent() {
        if (serviceManager == null || businessBean == null) {
            return;
        }
        // The bus comes from the cell's service manager, so the event reaches only handlers
        // registered with that Tangram engine.
        BusSupport support = serviceManager.getService(BusSupport.class);
        Event event = new Event();
        // Handlers match on this type string and read the "id" and "template_id" keys, so renaming
        // any of them breaks deletion.
        event.type = "long_click_business";
        event.appendArg("id", String.valueOf(businessBean.getId()));
        event.appendArg("template_id", mTemplateId);
        support.post(event);
    }

    /**
     * Data holder that fastjson fills through its setters, so field and setter names must match
     * the JSON keys. Keys missing from the JSON leave int fields at 0 and String fields null. In
     * this file only getId is read.
     */
    public static class BusinessBean {

        /**
         * Kept as an int, so it is turned into text with String.valueOf both for routing and for
         * the event argument.
         */
        private int id;
        private String jobName;
        private String projectContent;
        private int isInterest;
        private String headImg;
        private int browseCount;
        private int isCollect;
        private int type;
        private String imgUrl;
        private int checkStatus;
        private String browseUserImg;
        private int createId;
        private String basicContent;
        private String name;
        private String labelName;
        private String placeName;
        private String createTime;
        private String longitude;
        private String latitude;

        public void setId(int id) {
            this.id = id;
        }

        public void setJobName(String jobName) {
            this.jobName = jobName;
        }

        public void setProjectContent(String projectContent) {
            this.projectContent = projectContent;
        }

        public void setIsInterest(int isInterest) {
            this.isInterest = isInterest;
        }

        public void setHeadImg(String headImg) {
            this.headImg = headImg;
        }

        public void setBrowseCount(int browseCount) {
            this.browseCount = browseCount;
        }

        public void setIsCollect(int isCollect) {
            this.isCollect = isCollect;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public void setCheckStatus(int checkStatus) {
            this.checkStatus = checkStatus;
        }

        public void setBrowseUserImg(String browseUserImg) {
            this.browseUserImg = browseUserImg;
        }

        public void setCreateId(int createId) {
            this.createId = createId;
        }

        public void setBasicContent(String basicContent) {
            this.basicContent = basicContent;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setLabelName(String labelName) {
            this.labelName = labelName;
        }

        public void setPlaceName(String placeName) {
            this.placeName = placeName;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public int getId() {
            return id;
        }

        public String getJobName() {
            return jobName;
        }

        public String getProjectContent() {
            return projectContent;
        }

        public int getIsInterest() {
            return isInterest;
        }

        public String getHeadImg() {
            return headImg;
        }

        public int getBrowseCount() {
            return browseCount;
        }

        public int getIsCollect() {
            return isCollect;
        }

        public int getType() {
            return type;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public int getCheckStatus() {
            return checkStatus;
        }

        public String getBrowseUserImg() {
            return browseUserImg;
        }

        public int getCreateId() {
            return createId;
        }

        public String getBasicContent() {
            return basicContent;
        }

        public String getName() {
            return name;
        }

        public String getLabelName() {
            return labelName;
        }

        public String getPlaceName() {
            return placeName;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getLongitude() {
            return longitude;
        }

        public String getLatitude() {
            return latitude;
        }
    }
}
