// Stand-in for the NetEase IM SDK (its cloud cannot be had): an in-memory message store and observers.
package com.netease.nimlib.sdk;

import android.content.Context;

import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.uinfo.UserService;

import java.util.HashMap;
import java.util.Map;

public class NIMClient {
    private static final Map<Class<?>, Object> SERVICES = new HashMap<>();
    private static LoginInfo account;

    static {
        SERVICES.put(AuthService.class, new AuthService());
        SERVICES.put(MsgService.class, new MsgService());
        SERVICES.put(MsgServiceObserve.class, new MsgServiceObserve());
        SERVICES.put(TeamService.class, new TeamService());
        SERVICES.put(UserService.class, new UserService());
    }

    public static void init(Context context, LoginInfo info, SDKOptions options) {
        account = info;
    }

    /**
     * Does nothing here; the NetEase SDK turns its notification-bar alerts on or off.
     */
    public static void toggleNotification(boolean on) {
    }

    @SuppressWarnings("unchecked")
    public static <T> T getService(Class<T> service) {
        return (T) SERVICES.get(service);
    }

    public static void setAccount(LoginInfo info) {
        account = info;
    }

    /** the signed-in account, the sender of the messages built here */
    public static String getCurrentAccount() {
        return account == null ? null : account.getAccount();
    }

    public static <T> AbortableFuture<T> abortable(T result) {
        return new AbortableFuture<>(result, 0);
    }
}
