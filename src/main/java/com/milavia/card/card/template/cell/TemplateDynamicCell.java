/*
 * Turns a Tangram cell's JSON into a CommonDynamicBean and binds it to a TemplateDynamicView. It
 * also wires the avatar, card and like clicks. A like click does not change state here; it posts a
 * "click_dynamic_like" event on the bus. A later call to handledLikeResult with the same id flips
 * the bean and refreshes the view that is still bound.
 */
package com.milavia.card.card.template.cell;

import com.alibaba.fastjson.JSON;
import com.milavia.card.card.bean.CommonDynamicBean;
import com.milavia.card.card.support.Jump2DynamicDetailSupport;
import com.milavia.card.card.template.view.TemplateDynamicView;
import com.milavia.mall.common.util.router.MyRouter;
import com.tmall.wireless.tangram.MVHelper;
import com.tmall.wireless.tangram.eventbus.BusSupport;
import com.tmall.wireless.tangram.eventbus.Event;
import com.tmall.wireless.tangram.structure.BaseCell;

import org.json.JSONObject;

/**
 * 动态的卡片，点击赞
 */
public class TemplateDynamicCell extends BaseCell<TemplateDynamicView> {

    /**
     * Stays null when the "data" payload does not parse, and every method that uses it checks for
     * that first.
     */
    private CommonDynamicBean dynamicBean;
    private String pageName;
    /**
     * Taken from the cell's "id" key and sent back in the like event so a handler can tell which
     * template it came from.
     */
    private String templateId;
    /**
     * The view currently showing this cell, kept so handledLikeResult can refresh it outside a
     * bind pass.
     */
    private TemplateDynamicView dynamicView;

    @Override
    public void parseWith(JSONObject data, MVHelper resolver) {
        super.parseWith(data, resolver);
        pageName = data.optString("pageName");
        templateId = data.optString("id");
        dynamicBean = JSON.parseObject(data.optString("data"), CommonDynamicBean.class);
    }

    @Override
    public void bindView(TemplateDynamicView view) {
        super.bindView(view);
        dynamicView = view;
        if (dynamicBean != null) {
            // Each bind replaces all three listeners, so a recycled view never keeps handlers from
            // a previous cell.
            dynamicView.setOnClickHeadListener(v -> MyRouter.goCardDetail(v.getContext(), String.valueOf(dynamicBean.getCreateId())));
            view.setOnClickListener(new Jump2DynamicDetailSupport(dynamicBean.getId()));
            view.setOnClickLikeListener(v -> sendClickLikeBusEvent());

            view.bindData(dynamicBean, pageName);
        }
    }

    @Override
    public void unbindView(TemplateDynamicView view) {
        super.unbindView(view);
        // Only clears the reference if it still points at the view being unbound, so an unbind of
        // an older view does not drop the current binding.
        if (dynamicView == view) {
            dynamicView = null;
        }
    }

    private void sendClickLikeBusEvent() {
        // Without the service manager or parsed data, the click is ignored and no event is sent.
        if (this.serviceManager != null && dynamicBean != null) {
            BusSupport busSupport = this.serviceManager.getService(BusSupport.class);
            Event event = new Event();
            event.type = "click_dynamic_like";
            event.appendArg("id", dynamicBean.getId());
            event.appendArg("templateId", templateId);
            // Sends the like state from before the click, as text.
            event.appendArg("liked", String.valueOf(dynamicBean.getIsLike()));
            busSupport.post(event);
        }
    }

    public void handledLikeResult(String id) {
        // Ignores results for other posts, and results that arrive while no view is bound.
        if (dynamicView != null && dynamicBean != null && dynamicBean.getId().equals(id)) {
            //手动更新like状态
            dynamicBean.setLikeAuto();
            dynamicView.bindLikeStatus(dynamicBean);
        }
    }
}
