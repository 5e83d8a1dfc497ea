/*
 * Shares to Weibo through WeiBoSingle: if the Weibo app is missing it shows a toast and returns
 * without calling the listener; otherwise the type, content and title go straight to
 * WeiBoSingle.share.
 */
package com.milavia.third.weibo.share;

import android.app.Activity;
import android.widget.Toast;

import com.milavia.third.share.OnShareListener;
import com.milavia.third.weibo.WeiBoSingle;

public class WeiBoShare {

    public static void share(Activity activity, int contentType, Object content, String title, OnShareListener onShareListener){
        if(!WeiBoSingle.getInstance(activity).weiboInstalled(activity)){
            Toast.makeText(activity, "请先安装微博！", Toast.LENGTH_SHORT).show();
            return;
        }

        WeiBoSingle.getInstance(activity).share(contentType, content, title, onShareListener);
    }
}
