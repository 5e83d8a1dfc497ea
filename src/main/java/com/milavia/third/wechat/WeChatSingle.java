/*
 * Wraps one WeChat SDK API handle for payment, login authorization, content sharing and launching
 * the WeChat app. Each request method first stores its listener in a field and then sends through
 * the API. The matching handle...OnResp method must later be called with the SDK's response to
 * reach that listener, so only the most recent listener of each kind is notified. Sharing builds a
 * WXMediaMessage for the given type, loads a thumbnail on an RxJava io thread, scales and encodes
 * it with FileUtils, and sends it on the main thread. getInstance must run before other use, and
 * destroy clears the handle, the listeners and the instance.
 */
package com.milavia.third.wechat;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.milavia.third.AppTypeHelper;
import com.milavia.third.R;
import com.milavia.third.auth.OnAuthListener;
import com.milavia.third.pay.OnPayListener;
import com.milavia.third.share.OnShareListener;
import com.milavia.third.util.FileUtils;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXMusicObject;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXVideoObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URL;

/**
 * 微信单例类
 */
public class WeChatSingle {


    /**
     * Set by the first getInstance call and cleared by destroy.
     */
    private static WeChatSingle weChatSingle;

    private IWXAPI api;

    private OnPayListener onPayListener;
    private OnAuthListener<BaseResp> onAuthListener;
    private OnShareListener onShareListener;

    /**
     * Kept from the last share call so that handleShareOnResp can report which kind of content
     * succeeded.
     */
    private int shareType;//0-文本 1-图片 2-音频 3-视频 4-Web页面


    /**
     * The outer check avoids locking once the instance exists; the inner check stops two threads
     * that both passed the outer check from creating two instances. The context is used only on
     * the first creation and ignored afterwards.
     */
    public static WeChatSingle getInstance(Context context) {
        if (weChatSingle == null) {
            synchronized (WeChatSingle.class) {
                if (weChatSingle == null) {
                    weChatSingle = new WeChatSingle(context);
                }
            }
        }
        return weChatSingle;
    }


    private WeChatSingle(Context context) {
        // Registering the app id with WeChat right after creating the handle lets the later
        // sendReq calls be accepted.
        api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true);
        api.registerApp("YOUR_WECHAT_APP_ID");
    }


    /**
     * Returns null before the first getInstance call and after destroy.
     */
    public static WeChatSingle getWeChatSingle() {
        return weChatSingle;
    }

    public IWXAPI getApi() {
        return api;
    }

    public boolean isInstallWeChat() {
        boolean isInstalled = api.isWXAppInstalled();
        return isInstalled;
    }

    /* 微信支付 */
    public void pay(PayReq req, OnPayListener onPayListener) {
        // The listener is stored before sending, because the result arrives later through
        // handlePayOnResp.
        this.onPayListener = onPayListener;

        api.sendReq(req);
    }

    /* 微信授权 */
    public void auth(OnAuthListener<BaseResp> onAuthListener) {
        this.onAuthListener = onAuthListener;
        sendRequest();
    }

    /**
     * 微信发送请求到微信授权登录
     */
    private void sendRequest() {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // The SDK returns state unchanged in the authorization response.
        req.state = "24";
        api.sendReq(req);
    }

    public void share(Activity activity, int shareMode, int shareType, Object obj, String thumb, String title, String desc, OnShareListener onShareListener) {
        boolean installWeChat = WeChatSingle.getInstance(activity).isInstallWeChat();
        if (!installWeChat) {
            Toast.makeText(activity, "请先安装微信！", Toast.LENGTH_SHORT).show();
            return;
        }
        this.onShareListener = onShareListener;
        this.shareType = shareType;


        // Only web pages set this, choosing load32Thumb, which makes a square JPEG thumbnail
        // instead of loadThumb's 225x180 PNG.
        boolean mode32 = false;//是否使用load32Thumb加载缩略图

        final WXMediaMessage msg = new WXMediaMessage();

        if (shareType == 0) {//0-文本
            WXTextObject textObj = new WXTextObject();
            // Each type casts obj to String, so a non-String obj for text, audio, video or web
            // shares throws ClassCastException.
            textObj.text = (String) obj;
            msg.mediaObject = textObj;
        } else if (shareType == 1) {//1-图片
            // A URL image is downloaded on a new thread because network reads cannot run on the
            // main thread. It is saved to a file and shared by path, with no thumbnail, title or
            // description, and sendMessage runs on that worker thread.
            if (obj instanceof String) {
                try {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                WXImageObject imageObject = new WXImageObject();
                                msg.mediaObject = imageObject;
                                Bitmap bitmap = BitmapFactory.decodeStream(new URL((String) obj).openStream());
                                // saveBitmap returns null when the write fails, which leaves
                                // imagePath null.
                                imageObject.imagePath = FileUtils.saveBitmap(activity, bitmap);
                                msg.mediaObject = imageObject;
                                sendMessage(activity, msg, shareMode);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }).start();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (obj instanceof Bitmap) {
                WXImageObject imageObj = new WXImageObject();
                // bmpToByteArray encodes the image as PNG and recycles the caller's bitmap,
                // because needRecycle is true.
                imageObj.imageData = FileUtils.bmpToByteArray((Bitmap) obj, true, 100);
                msg.mediaObject = imageObj;
                loadThumb(activity, msg, shareMode, thumb);
            }
            // Image shares return here, so the title, description and thumbnail steps below are
            // skipped; if obj is neither a String nor a Bitmap, nothing is sent.
            return;
        } else if (shareType == 2) {//2-音频
            WXMusicObject musicObj = new WXMusicObject();
            musicObj.musicUrl = (String) obj;
            msg.mediaObject = musicObj;
        } else if (shareType == 3) {//3-视频
            WXVideoObject videoObj = new WXVideoObject();
            videoObj.videoUrl = (String) obj;
            msg.mediaObject = videoObj;
        } else if (shareType == 4) {//4-Web页面
            WXWebpageObject webObj = new WXWebpageObject();
            webObj.webpageUrl = (String) obj;
            msg.mediaObject = webObj;
            mode32 = true;
        }

        // Empty strings leave the message's title and description unset.
        if (!TextUtils.isEmpty(title)) {
            msg.title = title;
        }

        if (!TextUtils.isEmpty(desc)) {
            msg.description = desc;
        }

        if (mode32) {
            load32Thumb(activity, msg, shareMode, thumb);
        } else {
            loadThumb(activity, msg, shareMode, thumb);
        }

    }


    /**
     * 加载缩略图后分享
     */
    private void loadThumb(Activity activity,
                           WXMediaMessage msg,
                           int shareMode, String thumb) {
        // The thumbnail is read from the thumb URL when one is given, otherwise from the bundled
        // drawable, and decoding runs on an io thread. A failed download reaches onError, which
        // only prints the error, so the message is never sent and the listener is never called.
        Observable
                .create(new ObservableOnSubscribe<Bitmap>() {//在create方法里，我们通过”发射器“ emitter(发射器).onNext(Object)的方式，发射事件
                    @Override
                    public void subscribe(ObservableEmitter<Bitmap> emitter) throws Exception {
                        if (!TextUtils.isEmpty(thumb)) {
                            Bitmap bitmap = BitmapFactory.decodeStream(new URL(thumb).openStream());
                            emitter.onNext(bitmap);
                        } else {
                            Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.ico_partner_share_to_wx);
                            emitter.onNext(bitmap);
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Bitmap>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Bitmap bitmap) {
                        // decodeStream returns null for data it cannot decode; in that case
                        // nothing is sent.
                        if (bitmap != null) {
                            // Any source is scaled to a fixed 225x180 (5:4), so other aspect
                            // ratios are stretched.
                            Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, 225, 180, true);
                            msg.thumbData = FileUtils.bmpToByteArray(thumbBmp, true, 0);
                            // thumbBmp was already recycled inside bmpToByteArray; only the source
                            // bitmap is left to release here.
                            bitmap.recycle();
                            sendMessage(activity, msg, shareMode);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 分享小程序(有缩略图)
     */
    private void loadMiniThumb(Activity activity,
                               WXMediaMessage msg,
                               int shareMode, String thumb) {
        // The thumbnail is loaded the same way as in loadThumb, then shrunk by getImageZoomBytes
        // toward 128 KB and scaled to a 5:4 size at half its dimensions.
        Observable
                .create(new ObservableOnSubscribe<Bitmap>() {//在create方法里，我们通过”发射器“ emitter(发射器).onNext(Object)的方式，发射事件
                    @Override
                    public void subscribe(ObservableEmitter<Bitmap> emitter) throws Exception {
                        if (!TextUtils.isEmpty(thumb)) {
                            Bitmap bitmap = BitmapFactory.decodeStream(new URL(thumb).openStream());
                            emitter.onNext(bitmap);
                        } else {
                            Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.ico_partner_share_to_wx);
                            emitter.onNext(bitmap);
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Bitmap>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Bitmap bitmap) {
                        if (bitmap != null) {
                            //分享小程序最好不要大于128k
                            Bitmap zoomedBitmap = getImageZoomBytes(128.0, bitmap);
                            Log.e("hzw", zoomedBitmap.getWidth() + "  ---  " + zoomedBitmap.getHeight());
                            int tWidth;
                            int tHeight;
                            // A source wider than 5:4 keeps its height and limits the width to
                            // 1.25 times it; otherwise it keeps its width and takes 0.8 times it
                            // as height. For example, 1000x500 (ratio 2) gives 625x500, and then
                            // 312x250 after halving.
                            if (zoomedBitmap.getWidth() / (double) zoomedBitmap.getHeight() > 1.25) {
                                tWidth = (int) (zoomedBitmap.getHeight() * 1.25);
                                tHeight = zoomedBitmap.getHeight();
                            } else {
                                tWidth = zoomedBitmap.getWidth();
                                tHeight = (int) (zoomedBitmap.getWidth() * 0.8);
                            }
                            Log.e("hzw", tWidth + "  ---  " + tHeight);
                            // The whole image is scaled into the 5:4 size rather than cropped, so
                            // content is squeezed, not cut.
                            Bitmap thumbBmp = Bitmap.createScaledBitmap(zoomedBitmap, tWidth / 2, tHeight / 2, true);
                            msg.thumbData = FileUtils.bmpToByteArray(thumbBmp, true, 100);
                            bitmap.recycle();
                            sendMessage(activity, msg, shareMode);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }


    /**
     * 对图片进行放缩
     *
     * @param maxkb   图片所设置的最大KB
     * @param bitmap 图片
     */
    private Bitmap getImageZoomBytes(double maxkb, Bitmap bitmap) {
        // The size is measured as a JPEG at quality 100. When it exceeds maxkb, both sides are
        // divided by the square root of size/maxkb so that the pixel area shrinks by that factor.
        // For example, 300 KB against 128 gives 2.34, whose square root is 1.53, so 1000x800
        // becomes about 653x522.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        // The integer division truncates to whole kilobytes before the value becomes a double, so
        // 131,000 bytes counts as 127 KB and is not scaled.
        double fristLength = out.toByteArray().length / 1024;
        if (fristLength > maxkb) {// 数据拉伸
            double multipleNum = fristLength / maxkb;
            bitmap = zoomImage(
                    bitmap,
                    bitmap.getWidth() / Math.sqrt(multipleNum),
                    bitmap.getHeight() / Math.sqrt(multipleNum));
            getImageZoomBytes(128.0, bitmap);
        }

        return bitmap;
    }

    /**
     * 图片放缩
     *
     * @param bitmap
     * @param dst_w
     * @param dst_h
     * @return
     */
    public static Bitmap zoomImage(Bitmap bitmap, double dst_w, double dst_h) {
        // The scale factors are target size over source size; for example, 1000 to 653 gives
        // 0.653. createBitmap applies them with filtering on.
        int src_w = bitmap.getWidth();// 获取分辨率宽度
        int src_h = bitmap.getHeight();// 获取分辨率高度
        float scale_w = ((float) dst_w) / src_w;// 缩放比例
        float scale_h = ((float) dst_h) / src_h;

        Matrix matrix = new Matrix();
        matrix.postScale(scale_w, scale_h);// 图片放缩
        Bitmap dstbmp = Bitmap.createBitmap(bitmap, 0, 0, src_w, src_h, matrix, true);
        return dstbmp;
    }


    /**
     * 加载网页分享的缩略图后分享
     */
    private void load32Thumb(Activity activity,
                             WXMediaMessage msg,
                             int shareMode, String thumb) {
        // The thumbnail is loaded the same way as in loadThumb, but is encoded with the
        // two-argument bmpToByteArray for web page shares.
        Observable
                .create(new ObservableOnSubscribe<Bitmap>() {//在create方法里，我们通过”发射器“ emitter(发射器).onNext(Object)的方式，发射事件
                    @Override
                    public void subscribe(ObservableEmitter<Bitmap> emitter) throws Exception {
                        if (!TextUtils.isEmpty(thumb)) {
                            Bitmap bitmap = BitmapFactory.decodeStream(new URL(thumb).openStream());
                            emitter.onNext(bitmap);
                        } else {
                            Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.ico_partner_share_to_wx);
                            emitter.onNext(bitmap);
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Bitmap>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Bitmap bitmap) {
                        if (bitmap != null) {
                            Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, 225, 180, true);
                            // The two-argument overload crops the 225x180 bitmap to its top-left
                            // 180x180 square, encodes it as JPEG, and recycles thumbBmp.
                            msg.thumbData = FileUtils.bmpToByteArray(thumbBmp, true);
                            bitmap.recycle();
                            sendMessage(activity, msg, shareMode);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Unlike share, this does not check that WeChat is installed. The request is accepted when
     * shareType is 4 or obj is a String, and obj is always cast to String for the path, so
     * shareType 4 with a non-String obj throws ClassCastException.
     */
    public void shareMiniProgram(Activity activity, int shareMode, int shareType, Object obj, String thumb, String title, String desc, OnShareListener onShareListener) {
        this.onShareListener = onShareListener;
        if (shareType == 4 || obj instanceof String) {
            WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
            miniProgramObj.webpageUrl = "www.baidu.com";
            miniProgramObj.miniprogramType = 0;
            miniProgramObj.userName = "YOUR_MINI_PROGRAM_ID";
            miniProgramObj.path = (String) obj;
            WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
            msg.title = title;
            msg.description = desc;
            loadMiniThumb(activity, msg, shareMode, thumb);
        } else {
            // A rejected type is reported at once through the new listener, and no request is
            // sent.
            onShareListener.onFail("分享小程序不支持此类分享");
        }
    }


    private void sendMessage(Activity activity, WXMediaMessage msg, int shareMode) {
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction is the current millisecond count as text; the SDK returns it in the
        // response so it can be matched to its request.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        // shareMode goes straight into scene, so callers must pass a SendMessageToWX.Req scene
        // value.
        req.scene = shareMode;
        // Going through getInstance means that a call after destroy creates and registers a fresh
        // instance whose API handle sends this request.
        WeChatSingle.getInstance(activity).getApi().sendReq(req);
    }

    /*打开微信*/
    public void openWechat(Context context) {
        boolean install = isInstallWeChat();
        if (install) {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            // This explicitly targets the launcher activity of the WeChat package;
            // FLAG_ACTIVITY_NEW_TASK is needed because the context may not be an Activity.
            ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(cmp);
            context.startActivity(intent);
        } else {
            Toast.makeText(context, "请先安装最新版的微信客户端", Toast.LENGTH_LONG).show();
        }
    }


    /*控制支付回调事件*/
    public void handlePayOnResp(BaseResp baseResp) {
        // Pay responses are ignored when no listener is set. errCode 0 is success and -2 is a user
        // cancel; any other code is passed on as text with a fixed failure message.
        if (onPayListener != null) {
            switch (baseResp.errCode) {
                case 0:
                    onPayListener.onPaySuccess();
                    break;
                case -2:
                    onPayListener.onPayCancel();
                    break;
                default:
                    onPayListener.onPayFail(String.valueOf(baseResp.errCode), "支付失败");
                    break;
            }
        }
    }

    /*控制授权回调事件*/
    public void handleAuthOnResp(BaseResp baseResp) {
        // On success the whole response goes to the listener, so the caller can read the
        // authorization result from it; any code other than 0 or -2 passes errStr as the reason.
        switch (baseResp.errCode) {
            case 0://授权成功
                onAuthListener.onAuthSuccess(AppTypeHelper.AppType.WECHAT, baseResp);
                break;
            case -2://授权取消
                onAuthListener.onAuthCancel(AppTypeHelper.AppType.WECHAT);
                break;
            default://授权失败
                onAuthListener.onAuthFail(baseResp.errStr);
                break;
        }
    }

    /*控制分享回调事件*/
    public void handleShareOnResp(BaseResp baseResp) {
        // Success reports the shareType stored by the last share call, not the type of the content
        // this response belongs to.
        switch (baseResp.errCode) {
            case 0:
                onShareListener.onSuccess(shareType);
                break;
            case -2:
                onShareListener.onCancel();
                break;
            default:
                onShareListener.onFail(baseResp.errStr);
                break;
        }
    }

    /*销毁单例*/
    public void destroy() {
        // After this, getInstance builds a new instance and registers the app again, while
        // getWeChatSingle returns null until then.
        if (api != null) {
            api = null;
        }

        if (onAuthListener != null) {
            onAuthListener = null;
        }

        if (onPayListener != null) {
            onPayListener = null;
        }

        if (onShareListener != null) {
            onShareListener = null;
        }

        weChatSingle = null;
    }

}
