/*
 * Registers the publish and report screens with the router: each of the four paths under the same
 * scheme and host opens the activity class passed beside it, with the final flag set to false for
 * all of them.
 */
package com.milavia.card_publish.common;

import com.milavia.card_publish.circle.PublishCircleActivity;
import com.milavia.card_publish.meeting.PublishMeetingActivity;
import com.milavia.card_publish.project.PublishProjectActivity;
import com.sankuai.waimai.router.common.UriAnnotationHandler;

public class PublishRouterConfig {
    public static void init(UriAnnotationHandler handler) {
        // 名片圈子
        handler.register("jiumeng", "app",  "publish_circle", PublishCircleActivity.class, false);
        // 需求
        handler.register("jiumeng", "app",  "publish_project", PublishProjectActivity.class, false);
        // 会议
        handler.register("jiumeng", "app",  "publish_meeting", PublishMeetingActivity.class, false);
        // 举报
        handler.register("jiumeng", "app",  "report", ReportActivity.class, false);
    }
}
