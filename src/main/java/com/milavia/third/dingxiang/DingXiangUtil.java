/*
 * Wraps a captcha SDK dialog. The caller creates it with a Context, may register an
 * OnVerificationListener, then calls showDialog, which builds a CaptchaDialog from the static
 * ServerConfig values and shows it. Because this object registers itself as the dialog's
 * DXCaptchaListener, results come back through handleEvent, which hands a success token to the
 * listener and closes the dialog.
 */
package com.milavia.third.dingxiang;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;
import android.widget.Toast;

import com.dx.mobile.captcha.DXCaptchaEvent;
import com.dx.mobile.captcha.DXCaptchaListener;

import java.util.HashMap;
import java.util.Map;

public class DingXiangUtil implements DXCaptchaListener {

    private static final String TAG = "DXCaptcha";
    private Context context;
    private boolean mSuccess = false;//是否已经验证
    private CaptchaDialog mCaptDialog;
    private OnVerificationListener listener;

    public DingXiangUtil(Context context) {
        this.context = context;
    }

    /**
     * While mSuccess is false, each call builds and shows a fresh dialog through dealDialogEvent;
     * only a true flag turns the call into a toast.
     */
    public void showDialog() {
        if (mSuccess) {
            Toast.makeText(context, "登陆成功", Toast.LENGTH_SHORT).show();
        } else {
            dealDialogEvent();
        }
    }

    /**
     * 获取配置
     *
     * @return HashMap
     */
    public HashMap<String, Object> getConfig() {
        // A new map is built on each call, so ServerConfig changes made between calls are picked
        // up; with IS_PRIVATE false the result holds just three entries: customStyle,
        // customLanguage and language.
        HashMap<String, Object> customStyle = new HashMap<>();
        HashMap<String, Object> customLanguage = new HashMap<>();
        HashMap<String, Object> config = new HashMap<>();
        config.put("customStyle", customStyle);//自定义样式
        config.put("customLanguage", customLanguage);//自定义语言

        //默认语言为中文
        config.put("language", "cn");

        // Endpoint keys, tpc and isSaaS are added in private mode only; TextUtils.isEmpty treats
        // null the same as an empty string, so either leaves that key out.
        if (ServerConfig.IS_PRIVATE) {
            String api_server = ServerConfig.API_SERVER;
            String ua_js = ServerConfig.UA_JS;
            String cap_js = ServerConfig.CAP_JS;
            String const_id_server = ServerConfig.CONST_ID_SERVER;
            String const_id_js = ServerConfig.CONST_ID_JS;

            if (!TextUtils.isEmpty(api_server)) {
                config.put("apiServer", api_server);//私有化IP 保持缺省采用公有云的IP地址
            }

            if (!TextUtils.isEmpty(ua_js)) {
                config.put("ua_js", ua_js);//设备指纹采集URL 保持缺省采用公有云的URL地址
            }

            if (!TextUtils.isEmpty(cap_js)) {
                config.put("captchaJS", cap_js);//i.js URL 保持缺省采用公有云的URL地址
            }

            //MUID参数
            if (!TextUtils.isEmpty(const_id_server)) {
                config.put("constIDServer", const_id_server);
            }

            if (!TextUtils.isEmpty(const_id_js)) {
                config.put("constID_js", const_id_js);
            }

            //App私有化提供的TPC
            config.put("tpc", ServerConfig.TPC);

            //如果是私有云，默认传false
            config.put("isSaaS", false);
        }
        return config;
    }

    /**
     * Each call replaces mCaptDialog with a new dialog, so destroy and dismissDialog reach only
     * the latest one; the listener and config are set before show so events are already routed to
     * handleEvent.
     */
    public void dealDialogEvent() {
        // 创建Captchadialog对象
        mCaptDialog = new CaptchaDialog(context);
        mCaptDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // 弹框架关闭的回调
            }
        });


        mCaptDialog.setListener(this);

        String appId = ServerConfig.APPID;

        // 初始化业务参，80为弹出窗口宽度百分比
        mCaptDialog.init(appId, getConfig(), 80);

        // 如果已经显示则不再显示
        if (!mCaptDialog.isShowing()) {
            mCaptDialog.show();
        }
    }

    public CaptchaDialog getmCaptDialog() {
        return mCaptDialog;
    }

    /**
     * Both destroy and dismissDialog do nothing until dealDialogEvent has created a dialog.
     */
    public void destroy() {
        if (mCaptDialog != null) {
            mCaptDialog.onDestroy();
        }
    }

    public void dismissDialog() {
        if (mCaptDialog != null) {
            mCaptDialog.dismiss();
        }
    }

    public void setVerificationListener(OnVerificationListener l) {
        listener = l;
    }

    @Override
    public void handleEvent(WebView view, DXCaptchaEvent event, Map<String, String> msg) {
        Log.e(TAG, "DXCaptchaEvent :" + event);
        // Every event is logged but only DXCAPTCHA_SUCCESS is acted on: the token from msg (null
        // if the key is absent) goes to the listener if one is set, then the dialog is closed.
        switch (event) {
            case DXCAPTCHA_SUCCESS:
                String token = msg.get("token");
                if (listener != null) {
                    listener.afterVerification(token);
                }
                mCaptDialog.dismiss();
                Log.e(TAG, "token :" + token);
                break;
            default:
                break;
        }
    }
}
