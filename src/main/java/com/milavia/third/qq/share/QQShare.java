package com.milavia.third.qq.share;

import android.app.Activity;
import android.widget.Toast;

import com.milavia.third.qq.TencentSingle;
import com.milavia.third.share.OnShareListener;

public class QQShare {

    /**
     * 分享到QQ
     *
     * @param activity
     * @param shareType
     * @param data
     * @param thumb
     * @param title
     * @param description
     * @param listener
     */
    public static void shareToQQ(Activity activity,int shareType,Object data, String thumb, String title, String description,
            OnShareListener listener) {
        // Both share methods check for QQ before calling TencentSingle. When QQ is missing the
        // user only sees a toast, and the listener gets no callback at all.
        if (!TencentSingle.getInstance(activity).isInstallQQ(activity)) {
            Toast.makeText(activity, "请先安装QQ！", Toast.LENGTH_SHORT).show();
            return;
        }
        TencentSingle.getInstance(activity)
                .shareToQQ(activity, shareType,data, thumb, title, description, listener);
    }

    /**
     * 分享到QQ空间
     * @param activity
     * @param shareType
     * @param data
     * @param thumb
     * @param title
     * @param description
     * @param listener
     */
    public static void shareToQZone(Activity activity,int shareType,Object data, String thumb, String title, String description,
            OnShareListener listener) {
        // QZone sharing is also gated on the QQ install check, with the same silent return to the
        // listener.
        if (!TencentSingle.getInstance(activity).isInstallQQ(activity)) {
            Toast.makeText(activity, "请先安装QQ！", Toast.LENGTH_SHORT).show();
            return;
        }
        TencentSingle.getInstance(activity)
                .shareToQZone(activity, shareType,data, thumb, title, description, listener);
    }

}
