/*
 * Supplies the cell for one published dynamic post. parseWith keeps the template id and decodes
 * "data" into a PublishDynamicBean; bindView shows the post and sets tap, like and long-press
 * handlers. Tapping like does not change the bean. Instead it posts a "click_dynamic_like" event
 * with the current like flag, and the change happens only when handledLikeResult is later called
 * with a matching id. handledLikeResult then toggles the bean and redraws the kept view. A
 * confirmed long press posts "long_click_dynamic" so the post can be deleted, and bindView and
 * unbindView keep dynamicView in step with the bound view.
 */
package com.milavia.card_personal.cell;

import com.alibaba.fastjson.JSON;
import com.milavia.card.card.support.Jump2DynamicDetailSupport;
import com.milavia.card_personal.view.PersonalTemplatePublishDynamicView;
import com.milavia.mall.common.widget.MyDialog;
import com.tmall.wireless.tangram.MVHelper;
import com.tmall.wireless.tangram.eventbus.BusSupport;
import com.tmall.wireless.tangram.eventbus.Event;
import com.tmall.wireless.tangram.structure.BaseCell;

import org.json.JSONObject;

/**
 * desc  : 用户的动态cell
 */
public class PersonalMainTemplatePublishDynamicCell extends BaseCell<PersonalTemplatePublishDynamicView> {

    /**
     * Taken from the "id" key of the cell JSON and sent with both bus events, under a different
     * key name in each.
     */
    private String mTemplateId;
    /**
     * Null when decoding fails; the binding, the events and the like result then do nothing.
     */
    private PublishDynamicBean dynamicBean;
    /**
     * Kept so handledLikeResult can redraw the like state once the result arrives. It is null
     * while no view is bound.
     */
    private PersonalTemplatePublishDynamicView dynamicView;

    @Override
    public void parseWith(JSONObject data, MVHelper resolver) {
        super.parseWith(data, resolver);
        mTemplateId = data.optString("id");
        dynamicBean = JSON.parseObject(data.optString("data"), PublishDynamicBean.class);
    }

    /**
     * Gets the id of a post whose like request has finished. The cell toggles only if its bean's
     * id, written as text, equals that id exactly: bean id 7 matches "7" but not "07". A result
     * that arrives while no view is bound is dropped, and the bean keeps its old state.
     */
    public void handledLikeResult(String id) {
        if (dynamicView == null || dynamicBean == null) {
            return;
        }
        if (String.valueOf(dynamicBean.getId()).equals(id)) {
            // 切换点赞状态，更新数字和 view
            dynamicBean.setLikeAuto();
            dynamicView.bindLikeStatus(dynamicBean);
        }
    }

    @Override
    public void bindView(PersonalTemplatePublishDynamicView view) {
        super.bindView(view);
        dynamicView = view;
        if (dynamicBean != null) {
            view.bindData(dynamicBean);
            // The post id is captured as text when the view is bound, not when it is tapped.
            view.setOnClickListener(new Jump2DynamicDetailSupport(String.valueOf(dynamicBean.getId())));
            // The event carries the like flag from before the tap; the bean stays unchanged until
            // handledLikeResult runs.
            view.setOnClickLikeListener(v -> sendClickLikeBusEvent());
            view.setOnLongClickListener(v -> {
                MyDialog.showConfirmDialog(
                        v.getContext(), "删除提示", "确认要删除该条动态信息吗？", "取消", null, "删除",
                        (dialog, which) -> {
                            sendDeleteBusinessEvent();
                        }
                );
                // Returning true marks the long press as consumed, so no ordinary click follows
                // it.
                return true;
            });
        }
    }

    @Override
    public void unbindView(PersonalTemplatePublishDynamicView view) {
        super.unbindView(view);
        // The field is cleared only when it still points to this view. If the cell was already
        // bound to a newer view, unbinding the old one keeps the newer reference.
        if (dynamicView == view) {
            dynamicView = null;
        }
    }

    /**
     * Does nothing when there is no service manager or bean, so the like tap is ignored in that
     * case.
     */
    private void sendClickLikeBusEvent() {
        if (serviceManager == null || dynamicBean == null) {
            return;
        }
        BusSupport support = serviceManager.getService(BusSupport.class);
        Event event = new Event();
        event.type = "click_dynamic_like";
        event.appendArg("id", String.valueOf(dynamicBean.getId()));
        event.appendArg("templateId", mTemplateId);
        // Sent as "1" when the post was liked before the tap, or as another number, usually "0",
        // when it was not.
        event.appendArg("liked", String.valueOf(dynamicBean.getIsLike()));
        support.post(event);
    }

    private void sendDeleteBusinessEvent() {
        if (serviceManager == null || dynamicBean == null) {
            return;
        }
        BusSupport support = serviceManager.getService(BusSupport.class);
        Event event = new Event();
        event.type = "long_click_dynamic";
        event.appendArg("id", String.valueOf(dynamicBean.getId()));
        // The delete event uses the key "template_id" while the like event uses "templateId", so
        // each handler must read the key its own event uses.
        event.appendArg("template_id", mTemplateId);
        support.post(event);
    }

    /**
     * Data holder that fastjson fills through its setters. An isLike of 1 means liked; setLikeAuto
     * and isLiked treat every other value as not liked.
     */
    public static class PublishDynamicBean {

        private int commentNum;
        private String imgUrl;
        private String createTime;
        private int browseCount;
        private String browseUserImg;
        private String name;
        private int id;
        private int type;
        private String placeName;
        private String content;
        private String linkContent;
        private int likeNum;
        private int isLike;

        public void setCommentNum(int commentNum) {
            this.commentNum = commentNum;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setBrowseCount(int browseCount) {
            this.browseCount = browseCount;
        }

        public void setBrowseUserImg(String browseUserImg) {
            this.browseUserImg = browseUserImg;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setPlaceName(String placeName) {
            this.placeName = placeName;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setLinkContent(String linkContent) {
            this.linkContent = linkContent;
        }

        public void setLikeNum(int likeNum) {
            this.likeNum = likeNum;
        }

        public void setIsLike(int isLike) {
            this.isLike = isLike;
        }

        /**
         * Toggles the like and moves the count with it. For example, isLike 1 with likeNum 5
         * becomes 0 and 4, and isLike 0 with likeNum 4 becomes 1 and 5. Any value other than 1,
         * such as 2, is treated as not liked and becomes 1 with the count raised.
         */
        public void setLikeAuto() {
            if (isLike == 1) {
                // 原先点过赞，点击后变成取消点赞
                isLike = 0;
                likeNum--;
                // Keeps the count at zero when a post marked liked had a count of 0: isLike 1 with
                // likeNum 0 becomes 0 and 0.
                if (likeNum < 0) {
                    likeNum = 0;
                }
            } else {
                isLike = 1;
                likeNum++;
            }
        }

        public int getCommentNum() {
            return commentNum;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getCreateTime() {
            return createTime;
        }

        public int getBrowseCount() {
            return browseCount;
        }

        public String getBrowseUserImg() {
            return browseUserImg;
        }

        public String getName() {
            return name;
        }

        public int getId() {
            return id;
        }

        public int getType() {
            return type;
        }

        public String getPlaceName() {
            return placeName;
        }

        public String getContent() {
            return content;
        }

        public String getLinkContent() {
            return linkContent;
        }

        public int getLikeNum() {
            return likeNum;
        }

        public int getIsLike() {
            return isLike;
        }

        public boolean isLiked() {
            return isLike == 1;
        }
    }
}
