/*
 * Starts routes through a RouterBuilder, with a repeat-tap guard ahead of each overload that takes
 * a Context. The guard keeps its state in static fields, so the last target and the time it last
 * passed are shared by all route starts and by MyRouter's in-app web helpers, which call it with a
 * url instead of a path.
 */
package com.milavia.mall.common.util.router;

import android.content.Context;
import android.text.TextUtils;

import com.sankuai.waimai.router.Router;
import com.sankuai.waimai.router.core.OnCompleteListener;
import com.sankuai.waimai.router.core.UriRequest;

import java.util.HashMap;

public class RouterHelper {

    private static long mLastClickTime;
    private static final long INTERCEPT_TIME = 1200;
    private static String mLastTargetPath = "";

    /**
     * 防止重复点击拦截
     *
     * @param requestTarget 请求地址
     */
    public static boolean doubleClickIntercept(String requestTarget) {
        // Returns true to let a request through. The same target passes only after more than 1200
        // ms since it last passed, and blocked taps do not move that time: pass at 0, blocked at
        // 1000 and 1200, passes at 1300. A new target always passes and resets both fields.
        long clickTime = System.currentTimeMillis();
        if (TextUtils.isEmpty(mLastTargetPath)) {
            mLastTargetPath = requestTarget;
            mLastClickTime = clickTime;
            return true;
        }
        if (mLastTargetPath.equals(requestTarget)) {
            mLastTargetPath = requestTarget;
            if (clickTime - mLastClickTime > INTERCEPT_TIME) {
                mLastClickTime = clickTime;
                return true;
            }
            return false;
        } else {
            mLastTargetPath = requestTarget;
            mLastClickTime = clickTime;
            return true;
        }
    }

    /**
     * Takes a ready request and skips the repeat-tap guard.
     */
    public static void start(UriRequest request) {
        Router.startUri(request);
    }

    public static void start(Context context, String path) {
        if (!doubleClickIntercept(path)) return;
        new RouterBuilder(context, path).start();
    }

    public static void start(Context context, String path, HashMap<String, String> params) {
        if (!doubleClickIntercept(path)) return;
        new RouterBuilder(context, path, params).start();
    }

    public static void start(Context context, String path, HashMap<String, String> params, OnCompleteListener listener) {
        if (!doubleClickIntercept(path)) return;
        RouterBuilder routerBuilder = new RouterBuilder(context, path, params);
        if (listener != null)
            routerBuilder.setOnCompleteListener(listener);
        routerBuilder.start();

    }

    public static void start(Context context, String path, int rCode, HashMap<String, String> params) {
        if (!doubleClickIntercept(path)) return;
        RouterBuilder routerBuilder = new RouterBuilder(context, path, params);
        routerBuilder.setRequestCode(rCode);
        routerBuilder.start();
    }

}
