/*
 * Wraps one shared QQ SDK client for login and sharing. getInstance lazily builds the single
 * instance and its Tencent client. auth starts login, and the result is delivered when the host
 * activity passes its activity result, with a listener, to onActivityResult. shareToQQ and
 * shareToQZone turn a type code and content into the SDK's parameter bundle and report the outcome
 * to the given share listener. The last auth and share listeners are kept for lookup, and destroy
 * drops the client, both listeners and the shared instance.
 */
package com.milavia.third.qq;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.milavia.third.AppTypeHelper;
import com.milavia.third.auth.OnAuthListener;
import com.milavia.third.share.OnShareListener;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.ArrayList;

public class TencentSingle {
    /**
     * Shared instance; it is null until getInstance first runs and becomes null again after
     * destroy.
     */
    private static TencentSingle tencentSingle;
    private Tencent mTencent;
    private OnAuthListener<Object> onAuthListener;
    private OnShareListener onShareListener;//分享回调

    /**
     * The client is built with the first caller's context; later calls ignore their context
     * argument.
     */
    public static TencentSingle getInstance(Context context) {
        if (tencentSingle == null) {
            synchronized (TencentSingle.class) {
                if (tencentSingle == null) {
                    tencentSingle = new TencentSingle(context);
                }
            }
        }
        return tencentSingle;
    }

    /**
     * Unlike getInstance, this never creates the instance, so it returns null before the first
     * getInstance or after destroy.
     */
    public static TencentSingle getTencentSingle() {
        return tencentSingle;
    }

    /**
     * Each direct construction builds a new SDK client from the fixed identifier, separate from
     * the shared instance.
     */
    public TencentSingle(Context context) {
        mTencent = Tencent.createInstance("101047288", context);
    }

    public Tencent getTencent() {
        return mTencent;
    }

    public boolean isInstallQQ(Context context) {
        return mTencent.isQQInstalled(context);
    }

    /**
     * QQ授权
     */
    public void auth(Activity activity, OnAuthListener<Object> onAuthListener) {
        this.onAuthListener = onAuthListener;
        // No listener is given to login here, so the outcome reaches a listener only through
        // onActivityResult; the listener saved above can be fetched with getOnAuthListener for
        // that call.
        mTencent.login(activity, "all", null);
    }

    /**
     * 分享到QQ
     *
     * @param type        [0 图文分享，1 图片分享，2 音频链接分享，4 同图文分享]
     * @param object      图片本地地址、音频链接或跳转地址(url)
     * @param title       分享的标题
     * @param description 分享的消息摘要
     * @param imageUrl    分享图片的URL或者本地路径
     */
    public void shareToQQ(Activity activity,
                          int type,
                          Object object,
                          String imageUrl,
                          String title,
                          String description,
                          OnShareListener onShareListener) {
        this.onShareListener = onShareListener;
        Bundle params = new Bundle();
        // Types 0 and 4 build a link share, type 1 a local image share and type 2 an audio share.
        // For types 0, 1 and 4, a non-String object leaves the bundle without req_type. For
        // example, type 1 with a local path yields req_type 5 and imageLocalUrl set to that path.
        switch (type) {
            case 0:
            case 4:
                if (object instanceof String) {
                    params.putInt("req_type", 1);
                    params.putString("title", title);
                    params.putString("summary", description);
                    params.putString("targetUrl", (String) object);
                    params.putString("imageUrl", imageUrl);
                }
                break;
            case 1:
                if (object instanceof String) {
                    params.putInt("req_type", 5);
                    params.putString("imageLocalUrl", (String) object);
                }
                break;
            case 2:
                params.putInt("req_type", 2);
                params.putString("audio_url", (String) object);
                break;
            default:
                break;
        }

        // Title and summary are written for every type, repeating the values set for types 0 and 4
        // and adding them to the image and audio shares.
        params.putString("title", title);
        params.putString("summary", description);

        TencentSingle.getInstance(activity).getTencent().shareToQQ(activity, params, new IUiListener() {
            @Override
            public void onComplete(Object o) {
                // The callbacks use the listener argument, not the field; 200 marks a QQ share,
                // while the QZone share reports 201.
                onShareListener.onSuccess(200);
            }

            @Override
            public void onError(UiError uiError) {
                onShareListener.onFail(uiError.errorMessage);
            }

            @Override
            public void onCancel() {
                onShareListener.onCancel();
            }
        });

    }

    /**
     * 分享到QQ空间
     *
     * @param type        [0 图文分享，1 图片分享，4 同图文分享]
     * @param object      图片地址或跳转地址(url)
     * @param title       分享的标题
     * @param description 分享的消息摘要
     * @param imageUrl    分享图片的URL或者本地路径
     */
    public void shareToQZone(Activity activity,
                             int type,
                             Object object,
                             String imageUrl,
                             String title,
                             String description,
                             OnShareListener onShareListener) {
        this.onShareListener = onShareListener;
        Bundle params = new Bundle();
        switch (type) {
            // Type 1 posts the image as a one-element URL list with a fixed summary; types 0 and 4
            // post a link with imageUrl as the list's only entry.
            case 1:
                if (object instanceof String) {
                    params.putInt("req_type", 3);
                    params.putString("summary", "说说正文");
                    ArrayList<String> imageUrls = new ArrayList<>();
                    imageUrls.add((String) object);
                    params.putStringArrayList("imageUrl", imageUrls);//图片地址ArrayList
                }
                break;
            case 0:
            case 4:
                if (object instanceof String) {
                    params.putInt("req_type", 1);
                    params.putString("title", title);
                    params.putString("summary", description);
                    params.putString("targetUrl", (String) object);
                    ArrayList<String> imageUrls = new ArrayList<>();
                    imageUrls.add(imageUrl);
                    params.putStringArrayList("imageUrl", imageUrls);//图片地址ArrayList
                }
                break;
            default:
                break;
        }

        // This overwrites the summary for type 1, so the fixed text set above is replaced by
        // description.
        params.putString("title", title);
        params.putString("summary", description);

        TencentSingle.getInstance(activity).getTencent().shareToQzone(activity, params, new IUiListener() {
            @Override
            public void onComplete(Object o) {
                onShareListener.onSuccess(201);
            }

            @Override
            public void onError(UiError uiError) {
                onShareListener.onFail(uiError.errorMessage);
            }

            @Override
            public void onCancel() {
                onShareListener.onCancel();
            }
        });

    }

    /**
     * QQ登陆回调
     *
     * @param requestCode
     * @param resultCode
     * @param data        回调数据
     */
    public void onActivityResult(int requestCode, int resultCode,
                                 Intent data,
                                 OnAuthListener<Object> onAuthListener) {
        IUiListener listener = new IUiListener() {
            @Override
            public void onComplete(Object o) {
                onAuthListener.onAuthSuccess(AppTypeHelper.AppType.QQ, o);
            }

            @Override
            public void onError(UiError uiError) {
                onAuthListener.onAuthFail(uiError.errorMessage);
            }

            @Override
            public void onCancel() {
                onAuthListener.onAuthCancel(AppTypeHelper.AppType.QQ);
            }
        };
        // The SDK first routes the result to the listener; for request code 11101 with RESULT_OK,
        // the data is also passed to handleResultData with the same listener.
        Tencent.onActivityResultData(requestCode, resultCode, data, listener);
        // 11101: QQ登录请求码
        if (requestCode == 11101) {
            if (resultCode == Activity.RESULT_OK) {
                Tencent.handleResultData(data, listener);
            }
        }
    }

    public OnAuthListener<Object> getOnAuthListener() {
        return onAuthListener;
    }

    public OnShareListener getOnShareListener() {
        return onShareListener;
    }

    public void destroy() {
        if (mTencent != null)
            mTencent = null;
        if (onShareListener != null)
            onShareListener = null;
        if (onAuthListener != null)
            onAuthListener = null;
        // Clearing the static field makes the next getInstance build a fresh client.
        tencentSingle = null;
    }

}
