/*
 * Registers two routes under scheme "jiumeng" and host "app" on the UriAnnotationHandler given to
 * init, each mapping a path to the activity it opens.
 */
package com.milavia.card.meeting.common;

import com.milavia.card.meeting.activity.MeetingDetailActivity;
import com.milavia.card.meeting.activity.MyMeetingNewsActivity;
import com.sankuai.waimai.router.common.UriAnnotationHandler;

public class MeetingRouterConfig {

    public static void init(UriAnnotationHandler handler) {
        // 集会详情
        handler.register("jiumeng", "app", "meeting_detail", MeetingDetailActivity.class, false);
        // 我的集会
        handler.register("jiumeng", "app", "my_meeting", MyMeetingNewsActivity.class, false);
    }
}
