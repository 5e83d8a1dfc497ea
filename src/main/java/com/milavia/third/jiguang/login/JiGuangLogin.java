/*
 * Drives one-tap phone-number login through the JVerification SDK as a process-wide singleton.
 * initUI installs the authorization page layout, including an extra text link for switching to
 * another number. getToken then pre-fetches the number and, on success, opens the page via
 * requestToken. Every SDK result is reported through the single OnOneKeyLoginListener, which
 * destroy clears along with the static instance.
 */
package com.milavia.third.jiguang.login;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jiguang.verifysdk.api.JVerificationInterface;
import cn.jiguang.verifysdk.api.JVerifyUIClickCallback;
import cn.jiguang.verifysdk.api.JVerifyUIConfig;
import cn.jiguang.verifysdk.api.PreLoginListener;
import cn.jiguang.verifysdk.api.VerifyListener;

import com.milavia.third.util.ScreenUtils;

public class JiGuangLogin {
    /**
     * Created lazily by getInstance and reset to null by destroy, after which getInstance builds a
     * new instance.
     */
    private static JiGuangLogin jiGuangLogin;
    private final int colorGary = Color.parseColor("#999999");
    private OnOneKeyLoginListener onOneKeyLoginListener = null;

    /**
     * The lock is taken only while the instance is still null; the second check inside it stops
     * two threads that both saw null from each creating one.
     */
    public static JiGuangLogin getInstance() {
        if (jiGuangLogin == null) {
            synchronized (JiGuangLogin.class) {
                if (jiGuangLogin == null) {
                    jiGuangLogin = new JiGuangLogin();
                }
            }
        }
        return jiGuangLogin;
    }

    /**
     * Unlike getInstance this never creates one, so it returns null before the first getInstance
     * call and after destroy.
     */
    public static JiGuangLogin getJiGuangLogin() {
        return jiGuangLogin;
    }

    /**
     * 登录页面UI
     */
    public void initUI(Context context) {
        // 设置其他号码登录按钮布局
        TextView mTextView = new TextView(context);
        String number = "其他号码登录";
        mTextView.setText(number);
        mTextView.setTextColor(colorGary);
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        mTextView.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams uiParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // The link sits at the value ScreenUtils.dip2px gives for 324 with a height from 50; the
        // -1 in addRule is RelativeLayout's TRUE value, aligning it to the parent's left edge.
        uiParams.setMargins(0, ScreenUtils.dip2px(context, 324), 0, 0);
        uiParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
        uiParams.alignWithParent = true;
        uiParams.height = ScreenUtils.dip2px(context, 50);
        mTextView.setLayoutParams(uiParams);

        // 设置登录UI
        JVerifyUIConfig config = new JVerifyUIConfig.Builder()
                //导航栏是否透明跟随状态栏颜色：默认不透明白色背景黑色字体
                .setStatusBarColorWithNav(true).setStatusBarDarkMode(true).setNavColor(Color.WHITE).setNavText("登录")
                .setNavTextColor(0xff333333).setNavReturnImgPath("icon_back")//图片需要放在res/drawable下面，否则找不到
                //logo配置
                .setLogoWidth(77).setLogoHeight(77).setLogoHidden(false).setLogoOffsetY(110)
                //号码栏配置
                .setSloganTextColor(colorGary).setSloganOffsetY(200)
                .setNumberColor(0xff333333).setNumberSize(25).setNumberTextBold(true)
                .setNumFieldOffsetY(250)
                //登录按钮配置
                .setLogBtnWidth(175).setLogBtnHeight(40).setLogBtnText("本机号码一键登录")
                .setLogBtnTextColor(0xff333333).setLogBtnOffsetY(290).setLogBtnImgPath("resource_selector_enable_theme_or_gray_border_no_corner_30")//图片文件只需要xxx即可（引用的是drawable下的xxx.xml文件）
                //隐私栏配置
                .setPrivacyTextCenterGravity(true)//这个是多行时候设置 居中/居左 的一项配置
                .setPrivacyText("登录即同意", "和", "、", "\n且授权使用本机号码登录")
                .setPrivacyTextWidth(ScreenUtils.getScreenWidth((Activity) context))//隐私条款文字行宽
                .setAppPrivacyColor(0xff333333, 0xffffd600).setUncheckedImgPath("resource_3x_icon_uncheck_gray").setCheckedImgPath("resource_3x_icon_checked_yellow").setPrivacyState(true)
                .addCustomView(mTextView, false, new JVerifyUIClickCallback() {
                    // Clicking the extra link only notifies the listener of an account switch;
                    // nothing in this callback closes the page, which dismissLoginAuthActivity can
                    // do.
                    @Override
                    public void onClicked(Context context, View view) {
                        if (onOneKeyLoginListener != null) {
                            onOneKeyLoginListener.oneKeyLoginChangeAccount();
                        }
                    }
                })
                .setPrivacyOffsetY(35).build();
        // The context passed to initUI must be an Activity, because the builder casts it to read
        // the screen width; any other Context throws ClassCastException before this call.
        JVerificationInterface.setCustomUIWithConfig(config);
    }

    public void setOnOneKeyLoginListener(OnOneKeyLoginListener onOneKeyLoginListener) {
        this.onOneKeyLoginListener = onOneKeyLoginListener;
    }

    /**
     * 检测当前网络环境是否可以进行一键登录
     */
    public boolean enableFastLogin(Context context) {
        // getToken does not call this itself, so callers check it first when they need to.
        return JVerificationInterface.checkVerifyEnable(context);
    }

    /**
     * 预取号，成功后拉起授权页获取token
     */
    public void getToken(Context mContext) {
        // Only result code 7000 leads on to requestToken; any other code passes the SDK's content
        // string to oneKeyLoginFailure, and with no listener set the result is dropped.
        JVerificationInterface.preLogin(mContext, 5000, new PreLoginListener() {
            @Override
            public void onResult(int code, String content) {
                if (code == 7000) {
                    requestToken(mContext);
                } else {
                    if (onOneKeyLoginListener != null) {
                        onOneKeyLoginListener.oneKeyLoginFailure(content);
                    }
                }
            }
        });
    }

    private void requestToken(Context context) {
        // Three outcomes are told apart: 6000 passes content to oneKeyLoginSuccess as the token,
        // 6002 calls oneKeyClose, and every other code goes to oneKeyLoginFailure.
        JVerificationInterface.loginAuth(context, true, new VerifyListener() {
            @Override
            public void onResult(int code, String content, String operator) {
                if (onOneKeyLoginListener != null) {
                    if (code == 6000) {
                        onOneKeyLoginListener.oneKeyLoginSuccess(content);
                    } else if (code == 6002) {
                        onOneKeyLoginListener.oneKeyClose();
                    } else {
                        onOneKeyLoginListener.oneKeyLoginFailure(content);
                    }
                }
            }
        });
    }

    /**
     * 关闭授权页
     */
    public void dismissLoginAuthActivity() {
        JVerificationInterface.dismissLoginAuthActivity();
    }

    /**
     * 销毁
     */
    public void destroy() {
        // Clearing both the listener and the static instance means the next getInstance returns a
        // fresh object with no listener set.
        if (onOneKeyLoginListener != null) {
            onOneKeyLoginListener = null;
        }
        jiGuangLogin = null;
    }
}
