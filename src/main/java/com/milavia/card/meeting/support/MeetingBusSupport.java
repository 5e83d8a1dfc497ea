/*
 * Tangram event bus that keeps the standard dispatch to subscribers and then routes each event by
 * its type string. The click type is the one recognised type. It holds the meeting view passed in
 * at construction.
 */
package com.milavia.card.meeting.support;

import com.milavia.card.meeting.mvp.view.IMeetingView;
import com.tmall.wireless.tangram.eventbus.BusSupport;
import com.tmall.wireless.tangram.eventbus.Event;

public class MeetingBusSupport extends BusSupport {

    public static final String TYPE_CLICK_FALTER = "click_falter_data";

    private IMeetingView mCircleView;

    public MeetingBusSupport(IMeetingView view) {
        mCircleView = view;
    }

    @Override
    public synchronized void dispatch(Event event) {
        // The base dispatch runs first, so subscribers registered with the bus receive every event
        // whatever the type switch below does.
        super.dispatch(event);
        String type = event.type;
        switch (type) {
            case TYPE_CLICK_FALTER:
                clickFalter(event);
                break;
            default:
                break;
        }
    }

    private void clickFalter(Event event) {
        // An event with null or empty args returns here before any further handling.
        if (event.args == null || event.args.isEmpty()) {
            return;
        }
    }
}
