/*
 * Lays a web page's full-screen video view over the whole Activity window and takes it down again.
 * onShowCustomView wraps the view in a black FrameLayout and adds it to the decor view. It
 * switches on keep-screen-on and hardware acceleration where they were off, and records in mFlags
 * each flag it turned on. onHideCustomView clears the recorded flags, removes the wrapper and
 * notifies the stored callback. A non-null mMoiveView marks a showing video, so show and hide are
 * meant to alternate.
 */
package com.milavia.webview.video;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.core.util.Pair;

import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;

import java.util.HashSet;
import java.util.Set;

public class VideoScreenImpl implements IVideoScreenEvent {
    private View mMoiveView = null;
    private ViewGroup mMoiveParentView = null;
    /**
     * Each pair holds (flag, 0): a flag this class switched on, and the value to return it to.
     */
    private Set<Pair<Integer, Integer>> mFlags = new HashSet<>();
    /**
     * -1 is MATCH_PARENT, so both the wrapper and the video fill their parent.
     */
    private FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -1);
    private IX5WebChromeClient.CustomViewCallback mCallback;

    @Override
    public void onShowCustomView(Activity activity, View moiveView, IX5WebChromeClient.CustomViewCallback callback) {
        if (activity == null || activity.getWindow() == null || activity.isFinishing()) {
            return;
        }
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        Window mWindow = activity.getWindow();
        if ((mWindow.getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) == 0) {
            Pair pair = new Pair(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, 0);
            mWindow.setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            mFlags.add(pair);
        }
        if ((mWindow.getAttributes().flags & WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED) == 0) {
            Pair pair = new Pair(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, 0);
            mWindow.setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            mFlags.add(pair);
        }
        // A second show while a video is up rejects the new view at once through its own callback
        // and keeps the current one.
        if (mMoiveView != null) {
            callback.onCustomViewHidden();
            return;
        }
        // Relies on the decor view being a FrameLayout, so the wrapper can cover all content.
        FrameLayout contentView = (FrameLayout) mWindow.getDecorView();
        mMoiveParentView = new FrameLayout(activity);
        mMoiveParentView.setBackgroundColor(Color.BLACK);
        mMoiveParentView.addView(moiveView, layoutParams);
        contentView.addView(mMoiveParentView, layoutParams);
        mCallback = callback;
        mMoiveView = moiveView;
    }

    @Override
    public void onHideCustomView(Activity activity) {
        if (mMoiveView == null || activity == null || activity.getWindow() == null) {
            return;
        }
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        if (!mFlags.isEmpty()) {
            // restore the window flags that were switched on for full screen
            for (Pair<Integer, Integer> pair : mFlags) {
                if (pair == null || pair.second == null || pair.first == null) {
                    continue;
                }
                // setFlags(0, flag) clears only that flag's bits, so flags that were already on
                // before show are left as they were.
                activity.getWindow().setFlags(pair.second, pair.first);
            }
            mFlags.clear();
        }
        FrameLayout contentView = (FrameLayout) activity.getWindow().getDecorView();
        if (mMoiveParentView != null) {
            mMoiveParentView.removeAllViews();
            contentView.removeView(mMoiveParentView);
            mMoiveParentView = null;
            mMoiveView = null;
        }
        if (mCallback != null) {
            // Reports the dismissal to the callback saved by the last accepted show.
            mCallback.onCustomViewHidden();
        }
    }
}
