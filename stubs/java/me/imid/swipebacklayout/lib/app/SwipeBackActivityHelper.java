// Stand-in for the SwipeBackLayout library (not served): wraps the activity's content in a SwipeBackLayout.
package me.imid.swipebacklayout.lib.app;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import me.imid.swipebacklayout.lib.SwipeBackLayout;

public class SwipeBackActivityHelper {
    private final SwipeBackLayout swipeBackLayout;

    /**
     * The window background stays opaque; the library's helper clears it so the activity below
     * shows while dragging.
     */
    public SwipeBackActivityHelper(Activity activity, boolean enable) {
        swipeBackLayout = new SwipeBackLayout(activity);
        swipeBackLayout.setEnableGesture(enable);
    }

    /** moves the decor view's content into the swipe-back layout */
    public void onPostCreate(Activity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        if (swipeBackLayout.getParent() != null || decor.getChildCount() == 0) return;
        View content = decor.getChildAt(0);
        decor.removeView(content);
        swipeBackLayout.addView(content);
        decor.addView(swipeBackLayout);
        swipeBackLayout.attachToActivity(activity);
    }

    public SwipeBackLayout getSwipeBackLayout() {
        return swipeBackLayout;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(int id) {
        return (T) swipeBackLayout.findViewById(id);
    }
}
