/*
 * Registers the app module's three page routes, mapping each path under the jiumeng scheme and app
 * host to the activity class it opens.
 */
package com.milavia.card.common;

import com.milavia.card.app.AccountActivity;
import com.milavia.card.app.LoginActivity;
import com.milavia.card.app.MainActivity;
import com.sankuai.waimai.router.common.UriAnnotationHandler;

public class AppRouterConfig {

    public static void init(UriAnnotationHandler uriAnnotationHandler) {
        uriAnnotationHandler.register("jiumeng","app","backtohome", MainActivity.class,false);
        uriAnnotationHandler.register("jiumeng","app","login", LoginActivity.class,false);
        uriAnnotationHandler.register("jiumeng","app","account", AccountActivity.class,false);

    }
}
