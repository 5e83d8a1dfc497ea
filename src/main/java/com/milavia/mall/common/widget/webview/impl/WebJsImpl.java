/*
 * Receives calls from page scripts through the JavaScript bridge and turns them into app actions:
 * navigation, chat, scanning, WeChat sharing, audio recording and upload, video picking, calls,
 * payment, page height and image saving. Bridge methods run off the main thread, so most of the
 * work is posted to the web view's content view to run on the UI thread. Results go back to the
 * page as calls to named JavaScript functions through loadJavaScript. setWebView must be called
 * before any bridge method runs.
 */
package com.milavia.mall.common.widget.webview.impl;

import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavia.base.library.android.AppManager;
import com.milavia.mall.common.im.IM;
import com.milavia.mall.common.network.HttpRequest;
import com.milavia.mall.common.util.HzwLog;
import com.milavia.mall.common.util.MLog;
import com.milavia.mall.common.util.oss.OSSUtils;
import com.milavia.mall.common.util.router.MyRouter;
import com.milavia.mall.common.widget.MyToast;
import com.milavia.mall.common.widget.dialog.PayDialog;
import com.milavia.mall.common.widget.dialog.SelectVideoDialog;
import com.milavia.mall.common.widget.webview.WebShareBean;
import com.milavia.mall.common.widget.webview.interfase.IWebInsideEvent;
import com.milavia.third.share.OnShareListener;
import com.milavia.third.share.ShareBuilder;
import com.milavia.third.wechat.share.WeChatShare;

import java.io.File;

public class WebJsImpl {

    /**
     * Set by MyWebView.onViewCreated before the bridge is registered. Every bridge method that
     * posts or routes reads it.
     */
    private IWebInsideEvent mWebView;

    public void setWebView(IWebInsideEvent webView) {
        this.mWebView = webView;
    }

    @JavascriptInterface
    public void log(String parameter) {
        MLog.d(parameter);
    }

    //打开一个新页面
    @JavascriptInterface
    public void openWindow(String url) {
        // Posted so that navigation runs on the UI thread rather than the bridge thread.
        mWebView.getContentView().post(() -> {
            MyRouter.goWeb(mWebView.getContext(), url);
        });
    }

    @JavascriptInterface
    public final void close() {
        if (mWebView != null) {
            mWebView.close();
        }
    }

    /**
     * 设置头部主题
     * @param color 为"1"时使用对应主题
     */
    @JavascriptInterface
    public final void setHeadTheme(String color) {
        if (mWebView != null) {
            mWebView.setHeadTheme(color);
        }
    }

    @JavascriptInterface
    public final void downLoadApk(String url) {
        if (mWebView != null && !TextUtils.isEmpty(url)) {
            mWebView.getContentView().post(() -> MyRouter.goWebWithSystemBrowser(mWebView.getContext(), url));
        }
    }

    //js调用私聊会话
    @JavascriptInterface
    public void privateTalk(String imTargetId) {
        mWebView.getContentView().post(()-> MyRouter.goSingleChat(mWebView.getContext(), imTargetId));
    }

    //js调用群聊会话
    @JavascriptInterface
    public void groupTalk(String groupId) {
        mWebView.getContentView().post(()-> MyRouter.goGroupChat(mWebView.getContext(), groupId));
    }

    //js调用名片详情
    @JavascriptInterface
    public void toCardDetail(String imTargetId) {
        mWebView.getContentView().post(() -> MyRouter.goCardDetail(mWebView.getContext(), imTargetId));
    }

    //js调用扫一扫
    @JavascriptInterface
    public void scan() {
        // Unlike the chat and card routes, scanning is started directly from the bridge thread,
        // passing the "web_scan" string.
        MyRouter.goScan(mWebView.getContext(),"web_scan");
    }

    //js调用分享
    @JavascriptInterface
    public void share(String type, String target, String json) {
        HzwLog.e("收到来自网页的分享" + type + " - " + target + " - " + json);
        // The JSON is parsed before the type is checked, so every share type reads its fields from
        // the same WebShareBean. type and target must be non-null, because equals is called on
        // them.
        WebShareBean shareBean = JSON.parseObject(json,WebShareBean.class);
        if (type.equals("image")){
            //如果是微信好友
            if (target.equals("wx_friend")){
                // The image serves as both thumbnail and full image. The friend and Moments
                // branches differ only in the fixed share-target code.
                new ShareBuilder()
                    .setThumb(shareBean.getImage())
                    .setImageUrl(shareBean.getImage())
                    .setShareTarget(100)
                    .setShareType(1).share(AppManager.newInstance().currentActivity());
            }
            if (target.equals("wx_circle")){
                new ShareBuilder()
                    .setThumb(shareBean.getImage())
                    .setImageUrl(shareBean.getImage())
                    .setShareTarget(101)
                    .setShareType(1).share(AppManager.newInstance().currentActivity());
            }
        }
        if (type.equals("url")) {
            //微信好友
            if (target.equals("wx_friend")){
                // After a successful WeChat share, the private share(String) reports the id when
                // IM holds a non-empty DTid. Cancel and failure are ignored.
                WeChatShare.shareToWeChat(AppManager.newInstance().currentActivity(), 4, shareBean.getUrl(), shareBean.getIcon(), shareBean.getTitle(), shareBean.getDesc(), new OnShareListener() {
                    @Override
                    public void onSuccess(int requestCode) {
                        if (!TextUtils.isEmpty(IM.Companion.getInstance().getDTid())){
                            share(IM.Companion.getInstance().getDTid());
                        }
                    }
                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onFail(String msg) {

                    }
                });
            }
            //朋友圈
            if (target.equals("wx_circle")){
                // Same as the friend branch, using the Moments call.
                WeChatShare.shareToWeChatCircle(AppManager.newInstance().currentActivity(), 4, shareBean.getUrl(), shareBean.getIcon(), shareBean.getTitle(), shareBean.getDesc(), new OnShareListener() {
                    @Override
                    public void onSuccess(int requestCode) {
                        if (!TextUtils.isEmpty(IM.Companion.getInstance().getDTid())){
                            share(IM.Companion.getInstance().getDTid());
                        }
                    }

                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onFail(String msg) {

                    }
                });
            }
        }
        // Mini-program sharing is handled only for the friend target and passes no listener, so
        // success is not reported.
        if (type.equals("mini") && target.equals("wx_friend")){
            //小程序
            WeChatShare.shareToMiniProgram(AppManager.newInstance().currentActivity(), 4, shareBean.getUrl(), shareBean.getIcon(), shareBean.getTitle(), shareBean.getDesc(), null);
        }
    }

    //开始录音
    @JavascriptInterface
    public void startRecord (){
        // Recording starts on the UI thread. Its callback uploads the file and then answers the
        // page.
        mWebView.getContentView().post(new Runnable() {
            @Override
            public void run() {
                IM.Companion.getInstance().startAudio(new IM.OnAudioRecordListener() {
                    @Override
                    public void onAudioRecordSuccess(File file, long length) {
                        if (file == null) {
                            MyToast.getInstance().show("拍摄失败！");
                            return;
                        }
                        // The upload name is the current time in milliseconds, as a string.
                        OSSUtils.upload(System.currentTimeMillis()+"", file.getPath(), new OSSUtils.onUploadListener() {
                            @Override
                            public void onUploadSuccess(String url) {
                                // length is divided by 1000 and truncated, so 2500 gives 2 and
                                // anything under 1000 gives 0. The page's uploadAudio receives the
                                // URL and this count as strings. If the upload fails, nothing is
                                // sent back.
                                int timeLength = length < 1000 ? 0 : (int) (length / 1000);
                                mWebView.loadJavaScript(null,"uploadAudio",url,String.valueOf(timeLength));
                            }

                            @Override
                            public void onUploadFail() {

                            }

                            @Override
                            public void onUploading() {

                            }
                        });
                    }
                });
            }
        });
    }

    @JavascriptInterface
    public void stopRecord (){
        mWebView.getContentView().post(()->{
            IM.Companion.getInstance().stopAudio(false);
        });
    }

    //选择视频
    @JavascriptInterface
    public void getVideo(){
        mWebView.getContentView().post(()->{
            new SelectVideoDialog(AppManager.newInstance().currentActivity()).show();
        });
    }

    //电话
    @JavascriptInterface
    public void makePhone(String phone) {
        MyRouter.callPhone(mWebView.getContext(), phone);
    }

    //支付
    @JavascriptInterface
    public void pay(String payInfo) {
        if(!TextUtils.isEmpty(payInfo)){
            // The pay info is parsed on the bridge thread, so malformed JSON fails before any
            // dialog is created. An empty string shows nothing.
            JSONObject object = JSON.parseObject(payInfo);
            mWebView.getContentView().post(() -> {
                PayDialog payDialog = new PayDialog(AppManager.newInstance().currentActivity());
                payDialog.init(object, () -> {
                    // On success, the page's paySuccess function is called with one empty
                    // argument.
                    mWebView.loadJavaScript(null, "paySuccess", "");
                });
                payDialog.show();
            });
        }
    }

    /**
     * Reports the shared item's id by POSTing to dynamic/transfer/{id} and ignores the response.
     * The bridge method share calls this only after a successful WeChat link share.
     */
    private void share (String id) {
        new HttpRequest.Builder()
                .setUrl("dynamic/transfer/" + id)
                .builder()
                .httpPost();
    }

    //设置页面高度
    @JavascriptInterface
    public void setHeight(String height){
        int h;
        try {
            // Non-numeric input such as "12px" or "" is logged and ignored. A valid number goes to
            // setWebHeight on the UI thread, which applies it only when dynamic height is enabled.
            h = Integer.parseInt(height);
        } catch (NumberFormatException e) {
            MLog.d("invalid height: " + height);
            return;
        }
        mWebView.getContentView().post(() -> {
            mWebView.setWebHeight(h);
        });
    }

    //修改个人信息
    @JavascriptInterface
    public void updateUserinfo(){
        mWebView.getContentView().post(() -> {
            MyRouter.goInfoEdit(mWebView.getContext());
        });
    }

    @JavascriptInterface
    public void saveImage(String url) {
        MLog.d("准备保存图片：" + url);
        // The image is saved from the UI thread, and only when a web view is attached.
        if (mWebView != null) {
            mWebView.getContentView().post(() -> {
                new WebSaverImagesImpl().saveImageByUrl(mWebView.getContext(), url);
            });
        }
    }
}
