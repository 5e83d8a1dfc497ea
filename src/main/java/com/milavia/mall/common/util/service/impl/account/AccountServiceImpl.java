/*
 * Keeps the signed-in user's state in MyPrePreferences under fixed keys; the singleton holds no
 * user fields, so every getter reads storage again. saveUserBean stores the raw user JSON and,
 * when it carries a permission entry, also stores that string and hands it to
 * PermissionServiceImpl. loginOut clears the stored values, then routes to login and closes the
 * main activity.
 */
package com.milavia.mall.common.util.service.impl.account;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavia.base.library.android.AppManager;
import com.milavia.mall.common.base.bean.UserBean;
import com.milavia.mall.common.util.MyPrePreferences;
import com.milavia.mall.common.util.router.MyRouter;
import com.milavia.mall.common.util.service.impl.permission.PermissionServiceImpl;
import com.milavia.mall.common.util.service.interfase.IAccountService;

public class AccountServiceImpl implements IAccountService {
    /**
     * Volatile so the unlocked null check in getInstance sees a fully built object.
     */
    private static volatile AccountServiceImpl accountService = null;
    /**
     * 本地存储KEY
     */
    private static final String KEY_UID = "uid";
    private static final String KEY_USER_DATA = "user_data";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_IS_LOGIN = "is_login";
    private static final String KEY_PERMISSION = "permission";
    private static final String KEY_ADMIN = "admin";

    /**
     * 单例创建
     */
    public static AccountServiceImpl getInstance() {
        // Double-checked locking: the lock is only taken while the instance is still null, and the
        // second check stops two racing threads from each creating one.
        if (null == accountService) {
            synchronized (AccountServiceImpl.class) {
                if (null == accountService) {
                    accountService = new AccountServiceImpl();
                }
            }
        }
        return accountService;
    }

    private AccountServiceImpl() {
    }

    @Override
    public boolean checkLogin(Context context) {
        // The context argument is unused; the result is the same as isLogin.
        if (!isLogin()) {
            return false;
        }
        return true;
    }

    public void setAdmin(boolean admin) {
        MyPrePreferences.newInstance().putBooleanDate(KEY_ADMIN, admin);
    }

    public void setLogin(boolean login) {
        MyPrePreferences.newInstance().putBooleanDate(KEY_IS_LOGIN, login);
    }

    @Override
    public boolean isLogin() {
        return MyPrePreferences.newInstance().getBooleanDate(KEY_IS_LOGIN);
    }

    @Override
    public boolean isAdmin() {
        // Reads with an explicit false default, unlike isLogin, which uses the overload without a
        // default.
        return MyPrePreferences.newInstance().getBooleanDate(KEY_ADMIN, false);
    }

    @Override
    public String getUid() {
        return MyPrePreferences.newInstance().getStringDate(KEY_UID, "");
    }

    @Override
    public UserBean getUserData() {
        // Parses whatever JSON saveUserBean last stored; after loginOut the stored text is the
        // empty string.
        return JSON.parseObject(MyPrePreferences.newInstance().getStringDate(KEY_USER_DATA), UserBean.class);
    }

    @Override
    public void loginOut(Context context) {
        // Storage is cleared before navigating, so the login screen and anything after it read a
        // logged-out state. The permission key is not among the cleared values.
        MyPrePreferences.newInstance().putBooleanDate(KEY_IS_LOGIN, false);
        MyPrePreferences.newInstance().putStringDate(KEY_UID, "");
        MyPrePreferences.newInstance().putStringDate(KEY_USER_DATA, "");
        MyPrePreferences.newInstance().putStringDate(KEY_TOKEN, "");
        MyPrePreferences.newInstance().putBooleanDate(KEY_ADMIN, false);
        MyRouter.goLogin(context);
        AppManager.newInstance().finishMainActivity();
    }

    public void saveUserBean(String bean) {
        MyPrePreferences.newInstance().putStringDate(KEY_USER_DATA, bean);
        // An empty string is still stored above, but parsing is skipped. When the permission key
        // is absent, the previously stored permission and the permission service stay as they
        // were.
        if (!TextUtils.isEmpty(bean)) {
            JSONObject jsonObject = JSON.parseObject(bean);
            if (jsonObject.containsKey(KEY_PERMISSION)) {
                String permission = jsonObject.getString(KEY_PERMISSION);
                MyPrePreferences.newInstance().putStringDate(KEY_PERMISSION, permission);
                PermissionServiceImpl.newInstance().initPermission(permission);
            }
        }
    }

    public void setToken(String token) {
        MyPrePreferences.newInstance().putStringDate(KEY_TOKEN, token);
    }

    public String getToken() {
        return MyPrePreferences.newInstance().getStringDate(KEY_TOKEN);
    }

    public String getPermission() {
        return MyPrePreferences.newInstance().getStringDate(KEY_PERMISSION);
    }
}
