// Stand-in for the JVerification SDK (not served here): one-tap sign-in needs the carrier, so it is never available.
package cn.jiguang.verifysdk.api;

import android.content.Context;

public class JVerificationInterface {
    /** the SDK's code for a pre-login that cannot reach the carrier */
    private static final int PRE_LOGIN_FAILED = 7001;
    private static final int LOGIN_FAILED = 6001;
    private static final String NOT_AVAILABLE = "one-tap sign-in is not available";

    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
    }

    public static void setCustomUIWithConfig(JVerifyUIConfig config) {
    }

    /**
     * Always false in this stub, unlike the SDK, which reports whether the current network allows
     * one-tap sign-in.
     */
    public static boolean checkVerifyEnable(Context context) {
        return false;
    }

    public static void preLogin(Context context, int timeout, PreLoginListener listener) {
        listener.onResult(PRE_LOGIN_FAILED, NOT_AVAILABLE);
    }

    public static void loginAuth(Context context, boolean autoFinish, VerifyListener listener) {
        listener.onResult(LOGIN_FAILED, NOT_AVAILABLE, null);
    }

    public static void dismissLoginAuthActivity() {
    }
}
