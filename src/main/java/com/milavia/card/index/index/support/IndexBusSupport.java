/*
 * Turns Tangram card click events into calls on the fragment view. After the normal bus dispatch,
 * the event type picks a handler. The handler reads "id" and "value", plus "templateId" for a
 * follow, from the event args and calls the matching httpPost method. A value of "1" becomes true,
 * and any other value, including a missing one, becomes false. Events with null or empty args, or
 * arriving when no view is set, do nothing further. Unknown types get only the base dispatch.
 */
package com.milavia.card.index.index.support;

import com.milavia.card.index.index.mvp.view.IIndexFragmentView;
import com.tmall.wireless.tangram.eventbus.BusSupport;
import com.tmall.wireless.tangram.eventbus.Event;

public class IndexBusSupport extends BusSupport {
    /** 业务-收藏回调 type **/
    public static final String TYPE_CLICK_BUSINESS_COLLECT = "click_business_collect";
    /** 业务-感兴趣回调 type **/
    public static final String TYPE_CLICK_BUSINESS_INTEREST = "click_business_interest";
    /** 人力- 关注回调 type **/
    public static final String TYPE_CLICK_RES_FOLLOW = "click_res_follow";

    /** 学习-感兴趣 type **/
    public static final String TYPE_CLICK_STUDY_INTEREST = "click_study_interest";
    /** 学习-报名 type **/
    public static final String TYPE_CLICK_STUDY_APPLY = "click_study_apply";

    /**
     * This is the target of every handler, and each handler checks it for null.
     */
    private IIndexFragmentView iIndexFragmentView;

    public IndexBusSupport(IIndexFragmentView iIndexFragmentView) {
        this.iIndexFragmentView = iIndexFragmentView;
    }

    @Override
    public synchronized void dispatch(Event event) {
        // This runs before the switch, so subscribers registered on the bus still receive every
        // event.
        super.dispatch(event);
        switch (event.type) {
            case TYPE_CLICK_BUSINESS_INTEREST:
                clickBusinessInterest(event);
                break;
            case TYPE_CLICK_BUSINESS_COLLECT:
                clickBusinessCollect(event);
                break;
            case TYPE_CLICK_RES_FOLLOW:
                if (event.args == null || event.args.isEmpty() || iIndexFragmentView == null) return;
                String id = event.args.get("id");
                String templateId = event.args.get("templateId");
                String value = event.args.get("value");

                // templateId is passed as the serviceId argument. For example, value "1" sends
                // true and "0" sends false.
                iIndexFragmentView.httpPostFollow(id, templateId, "1".equals(value));
                break;
            case TYPE_CLICK_STUDY_INTEREST:
                clickStudyInterest(event);
                break;
            case TYPE_CLICK_STUDY_APPLY:
                clickStudyApply(event);
                break;
        }
    }

    private void clickBusinessInterest(Event event) {
        if (event.args == null || event.args.isEmpty() || iIndexFragmentView == null) return;
        String id = event.args.get("id");
        String value = event.args.get("value");
        iIndexFragmentView.httpPostBusinessInterest(id, "1".equals(value));
    }

    private void clickBusinessCollect(Event event) {
        if (event.args == null || event.args.isEmpty() || iIndexFragmentView == null) return;
        String id = event.args.get("id");
        String value = event.args.get("value");
        iIndexFragmentView.httpPostBusinessCollect(id, "1".equals(value));
    }

    private void clickStudyInterest(Event event) {
        if (event.args == null || event.args.isEmpty() || iIndexFragmentView == null) return;
        String id = event.args.get("id");
        String value = event.args.get("value");
        iIndexFragmentView.httpPostStudyInterest(id, "1".equals(value));
    }

    private void clickStudyApply(Event event) {
        if (event.args == null || event.args.isEmpty() || iIndexFragmentView == null) return;
        String id = event.args.get("id");
        String value = event.args.get("value");
        iIndexFragmentView.httpPostStudyApply(id, "1".equals(value));
    }
}
