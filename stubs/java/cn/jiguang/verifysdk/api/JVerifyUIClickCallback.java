// Stand-in for the JVerification SDK (not served here): one-tap sign-in needs the carrier, so it is never available.
package cn.jiguang.verifysdk.api;

import android.content.Context;
import android.view.View;

public interface JVerifyUIClickCallback {
    void onClicked(Context context, View view);
}
