/*
 * Finds the Activity behind a Context by unwrapping ContextWrapper layers one at a time.
 */
package com.milavia.util.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

/**
 * Context 工具
 */
public class ContextUtils {

    /**
     * context 所在的 Activity，没有时为 null
     */
    public static Activity getActivity(Context context) {
        // Returns null at the first context that is not a wrapper, e.g. when starting from the
        // application context.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
