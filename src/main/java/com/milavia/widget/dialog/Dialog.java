/*
 * Wraps the platform dialog so that the window is sized from stored settings when it is created,
 * and the content view is animated in on show and out before dismiss. The setters for gravity,
 * width, full-screen flags and animations only store values that onCreate reads, so they take
 * effect only if called before the dialog is first created. Every content-view override records
 * the view so that show and dismiss can animate it. When both animations are set, dismiss starts
 * the exit animation and defers the real dismissal to that animation's end listener. An optional
 * listener can veto a dismissal before any of this happens.
 */
package com.milavia.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;

import androidx.annotation.NonNull;

import com.milavia.widget.R;
import com.milavia.widget.util.ScreenUtils;

/**
 * 支持将全屏设置成Dialog
 * </br>
 * 支持Window动画
 *
 */
public class Dialog extends android.app.Dialog {

    /**
     * Mirrors the platform's cancelable flag so that the override below can keep it in step.
     */
    private boolean cancelable = true;

    /**
     * When true, onCreate makes the window cover the whole screen and ignores the width, height
     * and fullScreenWidth settings.
     */
    private boolean fullScreen = false;

    /**
     * When true, the window width becomes the screen's shorter side.
     */
    private boolean fullScreenWidth = false;

    /**
     * Window width in pixels; 0 selects the default, the shorter screen side minus 30 dp.
     */
    private int width = 0;

    /**
     * Copied into the window's layout params in onCreate.
     */
    private int gravity = Gravity.CENTER;

    /*要启动显示的动画*/
    private Animation showAnimation;

    /*要退出时显示的动画*/
    private Animation dismissAnimation;

    /**
     * True while either the show or the dismiss animation runs; dismiss drops calls while it is
     * set, so repeated dismiss calls do not restart the exit animation.
     */
    private boolean isAnimating = false;

    /**
     * The view that show and dismiss animate.
     */
    private View contentView;

    private boolean fullScreenHeight = false;

    /**
     * Consulted first in dismiss; returning false keeps the dialog open.
     */
    interface OnDismissBeforeListener {
        boolean isAllowDismiss(DialogInterface dialog);
    }

    private OnDismissBeforeListener onDismissBeforeListener;

    public Dialog(Context context) {
        this(context, R.style.widget_dialog_style);
    }

    public void setShowAnimation(Animation showAnimation) {
        this.showAnimation = showAnimation;
    }

    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }

    public void setDismissAnimation(Animation dismissAnimation) {
        this.dismissAnimation = dismissAnimation;
    }

    public void setFullScreenWidth(boolean fullScreenWidth) {
        this.fullScreenWidth = fullScreenWidth;
    }

    public void setFullScreenHeight(boolean fullScreenHeight) {
        this.fullScreenHeight = fullScreenHeight;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    @Override
    public void setCancelable(boolean flag) {
        super.setCancelable(flag);
        this.cancelable = flag;
    }

    @Override
    public void setCanceledOnTouchOutside(boolean cancel) {
        super.setCanceledOnTouchOutside(cancel);
        // Turning on cancel-on-outside-touch also makes the platform dialog cancelable, so the
        // mirror is raised to match.
        if (cancel && !cancelable) {
            cancelable = true;
        }
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setOnDismissBeforeListener(OnDismissBeforeListener listener) {
        this.onDismissBeforeListener = listener;
    }

    /**
     * Starts cancelable, closable by an outside touch, and not full width; callers change these
     * after construction.
     */
    public Dialog(Context context, int themeResId) {
        super(context, themeResId);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        setFullScreenWidth(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = getWindow();
        if (window == null) return;
        // The shorter side gives the same width in portrait and landscape; a 1080×2340 screen
        // yields 1080 either way.
        final int screenWidth = Math.min(ScreenUtils.getScreenWidth(getContext()), ScreenUtils.getScreenHeight(getContext()));
        WindowManager.LayoutParams lp = window.getAttributes();
        if (lp == null) {
            lp = new WindowManager.LayoutParams();
        }
        lp.gravity = gravity;
        // The full-screen branch uses a panel window type, hides the status bar and matches the
        // parent in both directions.
        if (fullScreen) {
            window.setType(WindowManager.LayoutParams.TYPE_APPLICATION_PANEL);
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        } else {
            if (fullScreenHeight) {
                lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            } else {
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
            if (fullScreenWidth) {
                lp.width = screenWidth;
            } else {
                if (width != 0) {
                    lp.width = width;
                } else {
                    // Without an explicit width, the window is narrower than the screen's short
                    // side by 30 dp, as converted by ScreenUtils.dip2px.
                    lp.width = screenWidth - ScreenUtils.dip2px(getContext(), 30.0F);
                }
            }
        }

        // Writing the params back applies them; this is also needed when a fresh LayoutParams was
        // created above.
        window.setAttributes(lp);
    }

    @Override
    public void addContentView(View view, ViewGroup.LayoutParams params) {
        super.addContentView(view, params);
        this.contentView = view;
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.contentView = view;
    }

    @Override
    public void setContentView(int layoutResID) {
        // Inflating with a null parent lets the root view be kept in contentView; with no parent,
        // the root's XML layout params are not applied.
        super.setContentView(contentView = LayoutInflater.from(getContext()).inflate(layoutResID, null));
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        this.contentView = view;
    }

    /**
     * Both animations are required; with only one set, neither show nor dismiss animates.
     */
    public boolean isAnimation() {
        return showAnimation != null && dismissAnimation != null;
    }

    @Override
    public void show() {
        super.show();
        // Animating after super.show means the view is already attached to the window when the
        // animation starts.
        if (isAnimation() && contentView != null) {
            showAnimation.setAnimationListener(showAnimationListener);
            contentView.startAnimation(showAnimation);
        }
    }

    @Override
    public void dismiss() {
        if (onDismissBeforeListener != null && !onDismissBeforeListener.isAllowDismiss(this)) {
            return;
        }

        if (!isAnimation()) {
            super.dismiss();
            return;
        }

        // While any animation is still running, the call is dropped rather than queued.
        if (!isAnimating && contentView != null) {
            dismissAnimation.setAnimationListener(closeAnimationListener);
            contentView.startAnimation(dismissAnimation);
        }
    }

    /*开启动画完成后监听*/
    private Animation.AnimationListener showAnimationListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {
            isAnimating = true;
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            isAnimating = false;
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    };

    /*关闭动画完成后监听*/
    private Animation.AnimationListener closeAnimationListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {
            isAnimating = true;
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // Only the exit animation's end leads here, so reaching it means the dialog should
            // really close.
            isAnimating = false;
            if (contentView == null) {
                return;
            }

            // Posting runs the dismissal after this callback returns, instead of tearing down the
            // window from inside it. Dialog.super.dismiss calls the platform method directly,
            // skipping this class's veto and animation.
            contentView.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        Dialog.super.dismiss();
                    } catch (Exception e) {
                        // Any exception thrown while dismissing is printed and swallowed, so the
                        // posted task cannot crash the app.
                        e.printStackTrace();
                    }
                }
            });
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    };

    /**
     * The platform method is marked nullable since SDK 30; declared again here as the dialogs use
     * it, for the views that their own layouts hold, as on the SDK they were written for.
     */
    @NonNull
    @Override
    public <T extends View> T findViewById(int id) {
        return super.findViewById(id);
    }
}
