// Stand-in for the SwipeBackLayout library (not served): translucency is a window effect that is not needed here.
package me.imid.swipebacklayout.lib;

import android.app.Activity;

public class BackUtils {
    public static void convertActivityToTranslucent(Activity activity) {
    }
}
