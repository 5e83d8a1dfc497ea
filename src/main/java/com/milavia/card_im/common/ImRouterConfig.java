/*
 * Maps six paths under the jiumeng scheme and app host onto chat and circle screens by registering
 * each with the WMRouter annotation handler passed in; init must run before any of these URIs is
 * routed, or they find no target.
 */
package com.milavia.card_im.common;

import com.milavia.card_im.app.CreateCircleActivity;
import com.milavia.card_im.app.FindCircleActivity;
import com.milavia.card_im.app.GroupChatActivity;
import com.milavia.card_im.app.MyCircleActivity;
import com.milavia.card_im.app.MyMessageActivity;
import com.milavia.card_im.app.SingleChatActivity;
import com.sankuai.waimai.router.common.UriAnnotationHandler;

/**
 * Holds no state; its one static method only writes routes into the handler it is given.
 */
public class ImRouterConfig {
	
    /**
     * 初始化Uri路由
     */
    public static void init(UriAnnotationHandler uriAnnotationHandler) {
        // 例子："jiumeng://app/my_circle"
        uriAnnotationHandler.register("jiumeng", "app", "my_circle", MyCircleActivity.class, false);
        // Each entry differs only in its path and target screen, and all pass the same false flag.
        uriAnnotationHandler.register("jiumeng", "app", "my_message", MyMessageActivity.class, false);
        uriAnnotationHandler.register("jiumeng", "app", "create_circle", CreateCircleActivity.class, false);
        uriAnnotationHandler.register("jiumeng", "app", "find_circle", FindCircleActivity.class, false);
        uriAnnotationHandler.register("jiumeng", "app", "single_chat", SingleChatActivity.class, false);
        uriAnnotationHandler.register("jiumeng", "app", "group_chat", GroupChatActivity.class, false);
    }
}
