/*
 * Static entry points that send WeChat shares through WeChatSingle. Each picks a target scene from
 * SendMessageToWX.Req: session for a friend, timeline for moments, or favorite for the collection.
 * Every other argument passes through unchanged. None of these methods checks first whether WeChat
 * is installed.
 */
package com.milavia.third.wechat.share;

import android.app.Activity;

import com.milavia.third.share.OnShareListener;
import com.milavia.third.wechat.WeChatSingle;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

public class WeChatShare {

    // 微信好友
    public static void shareToWeChat(Activity activity, int contentType, Object o, String title, String desc, String webUrl, OnShareListener onShareListener){
        WeChatSingle.getInstance(activity).share(activity, SendMessageToWX.Req.WXSceneSession,
                contentType, o, title, desc, webUrl, onShareListener);
    }

    // 朋友圈
    public static void shareToWeChatCircle(Activity activity, int contentType, Object o, String title, String desc, String webUrl, OnShareListener onShareListener){
        WeChatSingle.getInstance(activity).share(activity, SendMessageToWX.Req.WXSceneTimeline,
                contentType, o, title, desc, webUrl, onShareListener);
    }

    // 收藏
    public static void shareToWeChatCollect(Activity activity, int contentType, Object o, String title, String desc, String webUrl, OnShareListener onShareListener){
        WeChatSingle.getInstance(activity).share(activity, SendMessageToWX.Req.WXSceneFavorite,
                contentType, o, title, desc, webUrl, onShareListener);
    }

    /**
     * Calls shareMiniProgram instead of share, with the session scene fixed and the id argument in
     * the place the other methods use for the web URL.
     */
    public static void shareToMiniProgram(Activity activity, int contentType, Object o, String title, String desc, String id, OnShareListener onShareListener){
        WeChatSingle.getInstance(activity).shareMiniProgram(activity, SendMessageToWX.Req.WXSceneSession,
                contentType, o, title, desc, id, onShareListener);
    }
}
