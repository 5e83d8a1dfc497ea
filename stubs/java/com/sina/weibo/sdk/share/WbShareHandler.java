// Stand-in for the Weibo SDK 4.x (not served here): there is no Weibo app, so sign-in and share answer failure.
package com.sina.weibo.sdk.share;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.api.WeiboMultiMessage;

public class WbShareHandler {
    private boolean shared;

    public WbShareHandler(Activity activity) {
    }

    public boolean registerApp() {
        return false;
    }

    /** nothing can receive the message: the result that follows is a failure */
    public void shareMessage(WeiboMultiMessage message, boolean clientOnly) {
        shared = true;
    }

    /**
     * Ignores the intent, unlike the SDK: one failure per shareMessage.
     */
    public void doResultIntent(Intent intent, WbShareCallback callback) {
        if (shared) {
            shared = false;
            callback.onWbShareFail();
        }
    }
}
