/*
 * Event support for the personal screen that keeps the IPersonalView passed to its constructor
 * and, after the inherited dispatch, picks out click_falter_data events by type.
 */
package com.milavia.card_personal.support;

import com.milavia.card_personal.mvp.view.IPersonalView;
import com.tmall.wireless.tangram.eventbus.BusSupport;
import com.tmall.wireless.tangram.eventbus.Event;

public class PersonalBusSupport extends BusSupport {
    public static final String TYPE_CLICK_FALTER = "click_falter_data";

    private IPersonalView mCircleView;

    public PersonalBusSupport(IPersonalView presenter) {
        this.mCircleView = presenter;
    }

    @Override
    public synchronized void dispatch(Event event) {
        // Base dispatch runs for every event before the type check.
        super.dispatch(event);
        switch (event.type) {
            case TYPE_CLICK_FALTER:
                clickFalter(event);
                break;
        }
    }

    private void clickFalter(Event event) {
        if (event.args == null || event.args.isEmpty())
            return;
    }
}
