/*
 * Window helpers that let content draw behind a transparent status or navigation bar and switch
 * the status bar icons between light and dark. Each method acts on the Activity passed to it and
 * merges its flags into the existing system UI visibility. Because of that, the calls can be
 * combined in any order.
 */
package com.milavia.util.helper.statusbar;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏、导航栏：透明和文字颜色
 */
public class StatusBarHelper {
    private Activity activity;

    public StatusBarHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * 内容延伸到状态栏下，状态栏透明
     */
    public void setScreenFullStatusBar(Activity activity) {
        Window window = activity.getWindow();
        // The translucent flag is cleared so the colour set below takes effect;
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is needed for the window to paint the bar colour at
        // all.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decor = window.getDecorView();
        // LAYOUT_FULLSCREEN lets the layout extend under the status bar and LAYOUT_STABLE keeps
        // insets steady, so content starts at the top of the screen and needs its own top inset.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * 内容延伸到导航栏下，导航栏透明
     */
    public void setScreenFullNavigationBar(Activity activity) {
        Window window = activity.getWindow();
        View decor = window.getDecorView();
        // Lays content out under the navigation bar without hiding it; existing flags are kept via
        // the OR.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
        window.setNavigationBarColor(Color.TRANSPARENT);
    }

    /**
     * dark 为 true 时状态栏文字是深色
     */
    public void setStatusBarThemeDark(Activity activity, boolean dark) {
        // Light status bar icons need API 23; earlier versions return without any change.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return;
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        // Dark text means setting SYSTEM_UI_FLAG_LIGHT_STATUS_BAR; false clears only that bit and
        // leaves the other flags as they are.
        decor.setSystemUiVisibility(dark ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    public void onDestroy() {
        activity = null;
    }
}
