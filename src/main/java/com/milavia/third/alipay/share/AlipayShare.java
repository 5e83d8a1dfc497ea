/*
 * Sends text or an image to Alipay through the shared client from AliPaySingle. After the install
 * check, it builds a media message whose content object depends on shareType, wraps it in a
 * request and posts it with sendReq.
 */
package com.milavia.third.alipay.share;

import android.app.Activity;
import android.widget.Toast;

import com.alipay.share.sdk.openapi.APImageObject;
import com.alipay.share.sdk.openapi.APMediaMessage;
import com.alipay.share.sdk.openapi.APTextObject;
import com.alipay.share.sdk.openapi.SendMessageToZFB;
import com.milavia.third.alipay.AliPaySingle;

public class AlipayShare {


    /**
     * @param activity    Activity对象
     * @param shareType   支付宝分享消息类型 (0表示分享文本类型，1表示分享图片类型)
     * @param content     需要分享的内容  (分享文本的内容，或者图片的地址)
     */
    public static void share(final Activity activity, final int shareType, final String content) {
        AliPaySingle aliPaySingle = AliPaySingle.getInstance(activity);


        // 判断手机是否安装支付宝
        if (!aliPaySingle.isAliPayInstalled()) {
            // As with payment, a missing Alipay app ends the call after the toast, and nothing is
            // sent.
            Toast.makeText(activity, "请先安装支付宝", Toast.LENGTH_SHORT).show();
            return;
        }

        // 构建多媒体消息对象
        APMediaMessage mediaMessage = new APMediaMessage();

        // 构建 Req
        SendMessageToZFB.Req req = new SendMessageToZFB.Req();

        // 根据分享的消息类型进行文本或图片的设置
        switch (shareType) {
            // Type 0 puts content in as the message text itself.
            case 0: // 设置文本消息数据域
                APTextObject textObjec = new APTextObject();
                textObjec.text = content;
                mediaMessage.mediaObject = textObjec;
                req.message = mediaMessage;
                break;

            case 1:// 设置图片消息数据域
                APImageObject imageObject = new APImageObject();
                // Type 1 places content in imageUrl as the image address.
                imageObject.imageUrl = content;
                mediaMessage.mediaObject = imageObject;
                req.message = mediaMessage;
                // The transaction id is "ImageShare" followed by the current milliseconds; text
                // shares leave the transaction unset.
                req.transaction = ("ImageShare" + String.valueOf(System.currentTimeMillis()));
                break;

            // Any other shareType leaves req.message unset, yet the request is still sent below.
            default:
                break;
        }

        // 调用api接口发送数据到支付宝
        aliPaySingle.getApi().sendReq(req);
    }
}
