/*
 * Holds one process-wide Weibo SDK session: the AuthInfo, a share handler and an SSO handler, all
 * built together from the first Activity passed to getInstance. Sharing builds a multi-message
 * from a type code and a payload and sends it through the share handler, keeping the listener for
 * later retrieval through getOnShareListener. Authorization results reach the SSO handler only
 * when an activity forwards them through onWeiboAuthCallBack. After destroy, the next getInstance
 * call builds a fresh session.
 */
package com.milavia.third.weibo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.milavia.third.share.OnShareListener;
import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.VideoSourceObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.share.WbShareHandler;

public class WeiBoSingle {

    private static WeiBoSingle weiBoSingle;
    private WbShareHandler shareHandler;
    private SsoHandler ssoHandler;
    private AuthInfo authInfo;
    private OnShareListener onShareListener;

    /**
     * Installs the SDK with the AuthInfo before creating the handlers, then registers the share
     * handler with the app so that shareMessage can be used later. Both handlers are created with
     * this Activity, and later getInstance calls do not replace it.
     */
    private WeiBoSingle(Activity activity){
        //授权信息
        authInfo = new AuthInfo(activity, "YOUR_WEIBO_APP_KEY", "", "");
        WbSdk.install(activity, authInfo);

        shareHandler = new WbShareHandler(activity);
        ssoHandler = new SsoHandler(activity);

        shareHandler.registerApp();
    }

    /**
     * Double-checked lazy creation. The activity argument is used only while the instance is null,
     * so later calls return the existing session whichever Activity they pass.
     */
    public static WeiBoSingle getInstance(Activity activity){
        if(weiBoSingle == null){
            synchronized (WeiBoSingle.class){
                if(weiBoSingle == null){
                    weiBoSingle = new WeiBoSingle(activity);
                }
            }
        }
        return weiBoSingle;
    }

    /**
     * Returns the current instance without creating one, so it is null before the first
     * getInstance call and after destroy.
     */
    public static WeiBoSingle getWeiBoSingle(){
        return weiBoSingle;
    }

    public WbShareHandler getShareHandler() {
        return shareHandler;
    }

    public SsoHandler getSsoHandler() {
        return ssoHandler;
    }

    public boolean weiboInstalled(Context context){
        return WbSdk.isWbInstall(context);
    }

    /**
     * Stores the listener before sending so it can be read back later. A contentType of 0 or 4
     * with a String payload becomes a text object carrying the title. A contentType of 1 becomes
     * an image object that holds the bitmap only when the payload is a Bitmap. Other values attach
     * nothing. The message is sent in every case.
     */
    public void share(int contentType, Object o, String title, OnShareListener onShareListener){
        this.onShareListener = onShareListener;

        WeiboMultiMessage weiboMultiMessage = new WeiboMultiMessage();
        switch (contentType){
            case 0:
            case 4:
                if(o instanceof String){
                    TextObject textObject = new TextObject();
                    textObject.text = (String) o;
                    textObject.title = title;
                    textObject.actionUrl = "https://www.baidu.com";
                    weiboMultiMessage.textObject = textObject;
                }
                break;
            case 1:
                ImageObject imageObject = new ImageObject();
                if(o instanceof Bitmap){
                    imageObject.setImageObject((Bitmap) o);
                }
                weiboMultiMessage.imageObject = imageObject;
                break;
            case 3:
                VideoSourceObject videoSourceObject = new VideoSourceObject();
                break;
            default:
                break;
        }
        shareHandler.shareMessage(weiboMultiMessage, false);
    }

    /**
     * Forwards an activity result to the SSO handler so that a pending authorize call from
     * WeiBoAuth can complete; the call is skipped when the handler is null.
     */
    public void onWeiboAuthCallBack(Activity activity, int requestCode, int resultCode, Intent data){
        if(WeiBoSingle.getInstance(activity).getSsoHandler() != null){
            WeiBoSingle.getInstance(activity).getSsoHandler().authorizeCallBack(requestCode, resultCode, data);
        }
    }

    public OnShareListener getOnShareListener() {
        return onShareListener;
    }

    /**
     * Clears every held reference and the static instance, so getWeiBoSingle then returns null and
     * the next getInstance call redoes the SDK setup.
     */
    public void destroy(){
        if(shareHandler != null){
            shareHandler = null;
        }
        if(authInfo != null){
            authInfo = null;
        }
        if(ssoHandler != null){
            ssoHandler = null;
        }
        if(onShareListener != null){
            onShareListener = null;
        }
        weiBoSingle = null;
    }
}
