/*
 * Declares the account calls the app relies on: login state, a context-based login check, the
 * admin flag, the current user's data and uid, and sign-out.
 */
package com.milavia.mall.common.util.service.interfase;

import android.content.Context;

import com.milavia.mall.common.base.bean.UserBean;

public interface IAccountService {
    /**
     * 判断是否登录
     */
    boolean isLogin();

    /**
     * 检查登录状态
     * @return 是否登录成功
     */
    boolean checkLogin(Context context);

    boolean isAdmin();

    /**
     * 用户信息
     */
    UserBean getUserData();

    String getUid();

    public void loginOut(Context context);
}
