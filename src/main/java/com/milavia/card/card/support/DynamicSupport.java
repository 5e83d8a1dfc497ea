/*
 * A Tangram event bus that, after normal dispatch, turns like-click events into a call on a bound
 * IDynamicView, passing the post id, template id and liked flag taken from the event's args.
 */
package com.milavia.card.card.support;

import com.milavia.card.card.mvp.view.IDynamicView;
import com.tmall.wireless.tangram.eventbus.BusSupport;
import com.tmall.wireless.tangram.eventbus.Event;

public class DynamicSupport extends BusSupport {

    final static public String TYPE_CLICK_DYNAMIC_LIKE = "click_dynamic_like";

    public DynamicSupport() {
    }

    private IDynamicView dynamicView;

    public DynamicSupport bindDynamicView(IDynamicView view) {
        dynamicView = view;
        return this;
    }

    @Override
    public synchronized void dispatch(Event event) {
        super.dispatch(event);

        String type = event.type;
        if (TYPE_CLICK_DYNAMIC_LIKE.equals(type)) {
            clickDynamicLike(event);
        }
    }

    private void clickDynamicLike(Event event) {
        // Events without args, or arriving before a view is bound, are ignored.
        if (event.args == null || event.args.isEmpty()) {
            return;
        }
        if (dynamicView == null) {
            return;
        }

        String id = event.args.get("id");
        String liked = event.args.get("liked");
        String templateId = event.args.get("templateId");
        // Only the string 1 counts as liked; any other value, or a missing one, gives false.
        dynamicView.httpPostLikeDynamic(id, templateId, "1".equals(liked));
    }
}
