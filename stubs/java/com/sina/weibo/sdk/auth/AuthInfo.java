// Stand-in for the Weibo SDK 4.x (not served here): there is no Weibo app, so sign-in and share answer failure.
package com.sina.weibo.sdk.auth;

import android.content.Context;

public class AuthInfo {
    /**
     * All four arguments are ignored; the SDK keeps them for the authorization request.
     */
    public AuthInfo(Context context, String appKey, String redirectUrl, String scope) {
    }
}
