// Stand-in for the NetEase IM SDK (its cloud cannot be had): an in-memory message store and observers.
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.NIMClient;

public class AuthService {
    /** any account and token are taken: there is no server to check them */
    public AbortableFuture<LoginInfo> login(LoginInfo info) {
        NIMClient.setAccount(info);
        return NIMClient.abortable(info);
    }
}
