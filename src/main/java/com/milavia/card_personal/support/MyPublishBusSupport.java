/*
 * Turns long-press events on the publish list into delete prompts on the bound
 * IPersonalPublishView, after the inherited DynamicSupport handling has run. bindPublishView must
 * be called before such events arrive; until then they are dropped.
 */
package com.milavia.card_personal.support;

import com.milavia.card.card.support.DynamicSupport;
import com.milavia.card_personal.mvp.view.IPersonalPublishView;
import com.tmall.wireless.tangram.eventbus.Event;

public class MyPublishBusSupport extends DynamicSupport {
    public static final String TYPE_LONG_CLICK_BUSINESS = "long_click_business"; //长按删除业务

    public static final String TYPE_LONG_CLICK_DYNAMIC = "long_click_dynamic"; //长按删除动态

    private IPersonalPublishView iPersonalPublishView;

    public void bindPublishView(IPersonalPublishView view) {
        iPersonalPublishView = view;
    }

    @Override
    public synchronized void dispatch(Event event) {
        // The superclass handles every event first, so the two long-press types get both its
        // handling and the delete prompt.
        super.dispatch(event);
        switch (event.type) {
            case TYPE_LONG_CLICK_BUSINESS:
                deleteBusiness(event);
                break;
            case TYPE_LONG_CLICK_DYNAMIC:
                deleteDynamic(event);
                break;
        }
    }

    private void deleteBusiness(Event event) {
        // Events without args, or arriving before a view is bound, are ignored; a missing id or
        // template_id key reaches the view as null.
        if (event.args == null || event.args.isEmpty() || iPersonalPublishView == null)
            return;
        String id = event.args.get("id");
        String templateId = event.args.get("template_id");
        iPersonalPublishView.preDeleteBusiness(templateId, id);
    }

    private void deleteDynamic(Event event) {
        if (event.args == null || event.args.isEmpty() || iPersonalPublishView == null)
            return;
        String id = event.args.get("id");
        String templateId = event.args.get("template_id");
        iPersonalPublishView.preDeleteDynamic(templateId, id);
    }
}
