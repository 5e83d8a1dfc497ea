// Stand-in for the UnionPay SDK (not served here): there is no wallet or payment plug-in, so nothing is paid.
package com.unionpay;

import android.app.Activity;
import android.content.Context;

public class UPPayAssistEx {
    public static final int PLUGIN_NOT_FOUND = -1;

    public static boolean checkWalletInstalled(Context context) {
        return false;
    }

    public static int getSEPayInfo(Context context, UPQuerySEPayInfoCallback callback) {
        callback.onError(String.valueOf(PLUGIN_NOT_FOUND), "no payment plug-in", null, null);
        return PLUGIN_NOT_FOUND;
    }

    /**
     * Never launches payment, unlike the SDK; always returns PLUGIN_NOT_FOUND.
     */
    public static int startPay(Activity activity, String spId, String sysProvider, String orderInfo, String mode) {
        return PLUGIN_NOT_FOUND;
    }
}
