/*
 * Starts QQ login through the shared TencentSingle. If QQ is not installed, it shows a short toast
 * and returns without calling the listener; otherwise it passes the activity and listener on to
 * auth.
 */
package com.milavia.third.qq.auth;

import android.app.Activity;
import android.widget.Toast;

import com.milavia.third.auth.OnAuthListener;
import com.milavia.third.qq.TencentSingle;

/**
 * <pre>
 *     desc   : QQ登录
 * </pre>
 */
public class QQAuth {

    public static void auth(Activity activity, OnAuthListener<Object> onAuthListener) {
        if (!TencentSingle.getInstance(activity).isInstallQQ(activity)) {
            Toast.makeText(activity, "请先安装QQ！", Toast.LENGTH_SHORT).show();
            return;
        }

        TencentSingle.getInstance(activity).auth(activity, onAuthListener);
    }
}
