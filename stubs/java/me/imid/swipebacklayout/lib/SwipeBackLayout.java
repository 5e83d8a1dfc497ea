// Stand-in for the SwipeBackLayout library (not served): a drag from the left edge past a third of the width
// finishes the activity.
package me.imid.swipebacklayout.lib;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class SwipeBackLayout extends FrameLayout {
    private static final int EDGE_DP = 20;
    private Activity activity;
    private boolean enableGesture = true;
    private float downX = -1;

    public SwipeBackLayout(Context context) {
        super(context);
    }

    public void attachToActivity(Activity activity) {
        this.activity = activity;
    }

    public void setEnableGesture(boolean enable) {
        this.enableGesture = enable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (enableGesture && ev.getAction() == MotionEvent.ACTION_DOWN
                && ev.getX() <= EDGE_DP * getResources().getDisplayMetrics().density) {
            downX = ev.getX();
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (downX < 0) return super.onTouchEvent(ev);
        if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            // The content does not follow the finger; the library slides it and animates the exit,
            // while here the activity just finishes on release.
            if (ev.getX() - downX > getWidth() / 3f) {
                scrollToFinishActivity();
            }
            downX = -1;
        }
        return true;
    }

    public void scrollToFinishActivity() {
        if (activity != null) {
            activity.finish();
        }
    }
}
