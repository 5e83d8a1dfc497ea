/*
 * Turns a ShareBuilder into one call on a platform helper, in two steps. startShare picks the
 * payload object from the share type, then whichShare picks the helper from the share target.
 * whichShare passes the helper that payload together with the builder's type, thumbnail, title,
 * description and listener. The payload is typed Object: a String for text, web and image-address
 * shares, or a Bitmap for local images. Each helper has to handle whichever kind the chosen branch
 * supplies.
 */
package com.milavia.third.share;

import static com.milavia.third.share.ShareConfig.SHARE_IMAGE;
import static com.milavia.third.share.ShareConfig.SHARE_MUSIC;
import static com.milavia.third.share.ShareConfig.SHARE_TEXT;
import static com.milavia.third.share.ShareConfig.SHARE_VIDEO;
import static com.milavia.third.share.ShareConfig.SHARE_WEB;
import static com.milavia.third.share.ShareConfig.TARGET_QQ;
import static com.milavia.third.share.ShareConfig.TARGET_QZONE;
import static com.milavia.third.share.ShareConfig.TARGET_WEIBO;
import static com.milavia.third.share.ShareConfig.TARGET_WX;
import static com.milavia.third.share.ShareConfig.TARGET_WX_CIRCLE;
import static com.milavia.third.share.ShareConfig.TARGET_WX_COLLECT;
import static com.milavia.third.share.ShareConfig.TARGET_WX_MINI_PROGRAM;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.milavia.third.R;
import com.milavia.third.qq.share.QQShare;
import com.milavia.third.wechat.share.WeChatShare;
import com.milavia.third.weibo.share.WeiBoShare;

public class ShareUtils {

    /**
     * Text and web shares both send the same textOrWebUrl field, so one field carries either the
     * plain text or the page address, depending on the type.
     */
    public static void startShare(Activity activity, ShareBuilder shareBuilder) {
        switch (shareBuilder.getShareType()) {
            case SHARE_TEXT:
                whichShare(activity, shareBuilder, shareBuilder.getTextOrWebUrl());
                break;
            case SHARE_IMAGE:
                // Image source order: a non-empty imageUrl comes first. Next, for QQ or QZone, a
                // fixed network image address is used. Next comes the builder's bitmap, and last a
                // bitmap decoded from a bundled drawable. TextUtils.isEmpty treats null and ""
                // alike. Example: target TARGET_WX, imageUrl "" and bitmap null reach the decoded
                // drawable.
                if (!TextUtils.isEmpty(shareBuilder.getImageUrl())) {
                    whichShare(activity, shareBuilder, shareBuilder.getImageUrl());
                } else {
                    // QQ targets always get a String address here and never a Bitmap, even when
                    // setImageBitmap was called.
                    if (shareBuilder.getShareTarget() == TARGET_QQ || shareBuilder.getShareTarget() == TARGET_QZONE) {
                        //QQ分享图片
                        whichShare(activity, shareBuilder, "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1571835613608&di=98b9fde0006a0d52b1bf6dd2b40e6bf3&imgtype=0&src=http%3A%2F%2Fstatic.lagou.com%2Fthumbnail_300x300%2Fi%2Fimage%2FM00%2F20%2FFE%2FCgqKkVcPa_CAKLuqAABazsL0hnA516.jpg");
                    } else if (shareBuilder.getImageBitmap() != null) {
                        whichShare(activity, shareBuilder, shareBuilder.getImageBitmap());
                    } else {
                        // A new Bitmap is decoded from resources on every call that reaches this
                        // branch; nothing is cached.
                        Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.ico_share_to_qq);
                        whichShare(activity, shareBuilder, bitmap);
                    }
                }
                break;
            case SHARE_MUSIC:
                break;
            case SHARE_VIDEO:
                break;
            case SHARE_WEB:
                whichShare(activity, shareBuilder, shareBuilder.getTextOrWebUrl());
                break;
        }
    }

    /**
     * data is passed on unchanged; each branch also passes the share type so the helper can tell
     * what kind of object data is.
     */
    private static void whichShare(Activity activity, ShareBuilder shareBuilder, Object data) {
        switch (shareBuilder.getShareTarget()) {
            case TARGET_WX:
                WeChatShare.shareToWeChat(activity,
                        shareBuilder.getShareType(),
                        data,
                        shareBuilder.getThumb(),
                        shareBuilder.getTitle(),
                        shareBuilder.getDescription(),
                        shareBuilder.getOnShareListener()
                );
                break;
            case TARGET_WX_CIRCLE:
                WeChatShare.shareToWeChatCircle(activity,
                        shareBuilder.getShareType(),
                        data,
                        shareBuilder.getThumb(),
                        shareBuilder.getTitle(),
                        shareBuilder.getDescription(),
                        shareBuilder.getOnShareListener()
                );
                break;
            case TARGET_WX_COLLECT:
                WeChatShare.shareToWeChatCollect(activity,
                        shareBuilder.getShareType(),
                        data,
                        shareBuilder.getThumb(),
                        shareBuilder.getTitle(),
                        shareBuilder.getDescription(),
                        shareBuilder.getOnShareListener()
                );
                break;
            case TARGET_WX_MINI_PROGRAM:
                WeChatShare.shareToMiniProgram(activity,
                        shareBuilder.getShareType(),
                        data,
                        shareBuilder.getThumb(),
                        shareBuilder.getTitle(),
                        shareBuilder.getDescription(),
                        shareBuilder.getOnShareListener()
                );
                break;
            case TARGET_QQ:
                QQShare.shareToQQ(activity,
                        shareBuilder.getShareType(),
                        data,
                        shareBuilder.getThumb(),
                        shareBuilder.getTitle(),
                        shareBuilder.getDescription(),
                        shareBuilder.getOnShareListener()
                );
                break;
            case TARGET_QZONE:
                QQShare.shareToQZone(activity,
                        shareBuilder.getShareType(),
                        data,
                        shareBuilder.getThumb(),
                        shareBuilder.getTitle(),
                        shareBuilder.getDescription(),
                        shareBuilder.getOnShareListener()
                );
                break;
            // Only type, data, title and listener go to WeiBoShare.share; the builder's thumbnail
            // and description are not used for this target.
            case TARGET_WEIBO:
                WeiBoShare.share(activity,
                        shareBuilder.getShareType(),
                        data,
                        shareBuilder.getTitle(),
                        shareBuilder.getOnShareListener()
                );
                break;
            // Targets without a case, including PASSWORD, POSTER, COPY_URL and DOWNLOAD, return
            // here without any helper or listener call.
            default:
                break;
        }
    }

}
