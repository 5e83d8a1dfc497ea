// Stand-in for the DiDi open SDK (not served here): its ride page can't be had, so opening it fails.
package com.sdu.didi.openapi;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;

public class DIOpenSDK {
    /** DiDi's ride page with the given parameters: there is none here, so the call fails */
    public static void showDDPage(Context context, HashMap<String, String> params) {
        Log.w("DIOpenSDK", "showDDPage " + params + ": no DiDi page here");
        throw new IllegalStateException("no DiDi page here");
    }
}
