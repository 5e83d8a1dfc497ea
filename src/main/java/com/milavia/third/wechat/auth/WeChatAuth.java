/*
 * Starts WeChat authorization: if WeChat is not installed it shows a short toast and returns
 * without calling the listener; otherwise the listener goes to WeChatSingle's auth call.
 */
package com.milavia.third.wechat.auth;

import android.content.Context;
import android.widget.Toast;

import com.milavia.third.auth.OnAuthListener;
import com.milavia.third.wechat.WeChatSingle;
import com.tencent.mm.opensdk.modelbase.BaseResp;

public class WeChatAuth {

    public static void auth(Context context, OnAuthListener<BaseResp> authListener){
        if(!WeChatSingle.getInstance(context).isInstallWeChat()){
            Toast.makeText(context,"请先安装微信！", Toast.LENGTH_SHORT).show();
            return;
        }

        WeChatSingle.getInstance(context).auth(authListener);
    }
}
