/*
 * A plain View that paints the popup background drawable taken from a BasePopupHelper, and can
 * fade in when created and fade out on dismiss. Instances come only from the static factory, which
 * runs init. When PopupUtils reports the background as invalidated, init hides the view and leaves
 * the helper unset, so the later dismiss and update calls do nothing. destroy drops the helper
 * reference, after which those calls also return early.
 */
package com.milelia.basepopup;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.milelia.R;
import com.milelia.util.PopupUiUtils;
import com.milelia.util.PopupUtils;

/**
 * 弹窗的背景视图
 */
class PopupBackgroundView extends View {

    BasePopupHelper mHelper;

    private PopupBackgroundView(Context context) {
        this(context, null);
    }

    private PopupBackgroundView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private PopupBackgroundView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public static PopupBackgroundView creaete(Context context, BasePopupHelper helper) {
        PopupBackgroundView backgroundView = new PopupBackgroundView(context);
        backgroundView.init(context, helper);
        return backgroundView;
    }

    private void init(Context context, BasePopupHelper helper) {
        if (PopupUtils.isBackgroundInvalidated(helper.getPopupBackground())) {
            setVisibility(View.GONE);
            return;
        }
        this.mHelper = helper;
        setVisibility(VISIBLE);
        PopupUiUtils.setBackground(this, helper.getPopupBackground());
        // With fading disabled the background shows at full opacity at once.
        if (!helper.isPopupFadeEnable()) {
            return;
        }
        Animation alphaAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.popup_anim_fade_in);
        if (alphaAnimation != null) {
            //时长取弹窗显示时长减200ms，但不短于动画本身的时长
            long maxDuration = helper.showDuration - 200;
            // For example, a show duration of 1000 ms gives 800 ms. A show duration of 300 ms
            // gives only 100 ms, so the animation's own duration is used instead.
            alphaAnimation.setDuration(Math.max(alphaAnimation.getDuration(), maxDuration));
            // setFillAfter keeps the final alpha once the animation ends, so the view does not
            // snap back to its start state.
            alphaAnimation.setFillAfter(true);
            startAnimation(alphaAnimation);
        }
    }

    public void destroy() {
        mHelper = null;
    }

    public void handleAnimateDismiss() {
        if (mHelper == null || !mHelper.isPopupFadeEnable()) {
            return;
        }
        Animation alphaAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.popup_anim_fade_out);
        if (alphaAnimation != null) {
            //时长取弹窗消失时长减200ms，但不短于动画本身的时长
            long maxDuration = mHelper.dismissDuration - 200;
            alphaAnimation.setDuration(Math.max(alphaAnimation.getDuration(), maxDuration));
            // The view stays at the faded-out alpha for the rest of the dismiss.
            alphaAnimation.setFillAfter(true);
            startAnimation(alphaAnimation);
        }
    }

    public void update() {
        if (mHelper == null) {
            return;
        }
        // setBackground exists from API 16; older versions need setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= 16) {
            setBackground(mHelper.getPopupBackground());
        } else {
            setBackgroundDrawable(mHelper.getPopupBackground());
        }
    }
}
