/*
 * Starts Weibo SSO authorization through the SsoHandler of the shared WeiBoSingle and turns the
 * SDK callbacks into OnAuthListener calls. Success and cancel are tagged with the WEIBO app type.
 * The handler expects the calling activity to forward its activity result through
 * WeiBoSingle.onWeiboAuthCallBack.
 */
package com.milavia.third.weibo.auth;

import android.app.Activity;

import com.milavia.third.AppTypeHelper;
import com.milavia.third.auth.OnAuthListener;
import com.milavia.third.weibo.WeiBoSingle;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;

public class WeiBoAuth {

    public static void auth(Activity activity, OnAuthListener<Oauth2AccessToken> authListener){
        WeiBoSingle.getInstance(activity).getSsoHandler().authorize(new WbAuthListener() {
            @Override
            public void onSuccess(Oauth2AccessToken oauth2AccessToken) {
                authListener.onAuthSuccess(AppTypeHelper.AppType.WEIBO, oauth2AccessToken);
            }

            @Override
            public void cancel() {
                authListener.onAuthCancel(AppTypeHelper.AppType.WEIBO);
            }

            @Override
            public void onFailure(WbConnectErrorMessage e) {
                // Failure passes on only the SDK's error message text, with no app type.
                authListener.onAuthFail(e.getErrorMessage());
            }
        });
    }
}
