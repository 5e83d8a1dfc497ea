/*
 * Exposes a static instance that destroy() clears; getJiGuangPush() returns whatever is held,
 * which may be null.
 */
package com.milavia.third.jiguang.push;

/**
 * 极光推送：推送由 SDK 的服务和 receiver 接收，这里只持有实例以便退出时释放
 */
public class JiGuangPush {
    private static JiGuangPush jiGuangPush;

    public static JiGuangPush getJiGuangPush() {
        return jiGuangPush;
    }

    public void destroy() {
        jiGuangPush = null;
    }
}
