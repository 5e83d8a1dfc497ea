/*
 * Builder for route requests that fills in MyRouter's fixed scheme and host, so callers supply
 * only a path and optional parameters.
 */
package com.milavia.mall.common.util.router;

import android.content.Context;

import com.sankuai.waimai.router.BaseRouterBuilder;

import java.util.HashMap;

public class RouterBuilder extends BaseRouterBuilder<RouterBuilder> {

    public RouterBuilder(Context context, String path) {
        // With no parameters, null is passed as the map.
        this(context, MyRouter.ROUTER_SCHEME, MyRouter.ROUTER_HOST, path, null);
    }

    public RouterBuilder(Context context, String path, HashMap<String, String> params) {
        this(context, MyRouter.ROUTER_SCHEME, MyRouter.ROUTER_HOST, path, params);
    }

    public RouterBuilder(Context context, String scheme, String host, String path, HashMap<String, String> params) {
        super(context, scheme, host, path, params);
    }
}
