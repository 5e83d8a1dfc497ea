/*
 * Runs the browser's open and close animations over 300 ms: contentView scales while alphaView
 * fades in or out. The rectangle variants compute a pivot so that at the given scale the
 * window-fitted image sits exactly on the bean's thumbnail rectangle, then scale between that
 * scale and 1. The default variants need no rectangle and just fade and scale about the view's
 * existing pivot. Callers learn of the end through the listener they pass.
 */
package com.milavia.base.library.library.imagebrowser.utils;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;

import com.milavia.base.library.library.imagebrowser.bean.ImageBrowserBean;

/**
 * 类描述: 动画工具类
 */
public class AnimationUtil {
    private static final long ANIM_TIME = 300;

    /**
     * The pivot math divides by 1 - scale, so a scale of 1 gives an infinite pivot; the scale that
     * lines up with the rectangle is what BitmapUtils.getOriginalScale returns.
     */
    public static void startEnterAnim(Context context, View contentView, View alphaView, float scale, ImageBrowserBean bean, Animator.AnimatorListener listener) {
        float pivotX;
        float pivotY;
        float windowScale = WindowUtil.getWindowScale(context);
        float imgScale = BitmapUtils.getImgScale(bean.getWidth(), bean.getHeight());
        // 按图片与窗口的宽高比计算缩放中心
        if (imgScale >= windowScale) {
            float exitHeight = WindowUtil.getWindowHeight(context) * scale;
            pivotX = bean.getLeft() / (1.0f - scale);
            pivotY = (bean.getTop() - (exitHeight - bean.getHeight()) / 2) / (1.0f - scale);
        } else {
            // Here exitHeight actually holds the scaled window width, and the image is centred
            // horizontally in it while its top edge is matched.
            float exitHeight = WindowUtil.getWindowWidth(context) * scale;
            pivotX = (bean.getLeft() - (exitHeight - bean.getWidth()) / 2) / (1.0f - scale);
            pivotY = bean.getTop() / (1.0f - scale);
        }

        contentView.setPivotX(pivotX);
        contentView.setPivotY(pivotY);

        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(contentView, "scaleX", scale, 1.0f);
        ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(contentView, "scaleY", scale, 1.0f);
        ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(alphaView, "alpha", 0f, 1.0f);
        animatorSet.playTogether(scaleXAnim, scaleYAnim, alphaAnim);

        if (listener != null) {
            animatorSet.addListener(listener);
        }
        animatorSet.setDuration(ANIM_TIME);
        animatorSet.start();
    }

    /**
     * Runs the same alpha fade as the rectangle version, with contentView fading in and growing
     * from half size about whatever pivot it already has.
     */
    public static void startEnterDefaultAnim(Context context, View contentView, View alphaView) {
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(alphaView, "alpha", 0f, 1.0f);

        ObjectAnimator contentAlphaAnim = ObjectAnimator.ofFloat(contentView, "alpha", 0f, 1.0f);
        ObjectAnimator contentScaleXAnim = ObjectAnimator.ofFloat(contentView, "scaleX", 0.5f, 1.0f);
        ObjectAnimator contentScaleYAnim = ObjectAnimator.ofFloat(contentView, "scaleY", 0.5f, 1.0f);

        animatorSet.playTogether(alphaAnim, contentAlphaAnim, contentScaleXAnim, contentScaleYAnim);
        animatorSet.setDuration(ANIM_TIME);
        animatorSet.start();
    }

    /**
     * Reads the view's current scale and translation as start values, so a view already dragged or
     * pinched animates from where it is rather than jumping to 1.
     */
    public static void startExitAnim(Context context, View contentView, View alphaView, float scale, ImageBrowserBean bean, Animator.AnimatorListener listener) {
        // 获取到图片的宽高与距离边缘的left和top值
        int imgWidth = bean.getWidth();
        int imgHeight = bean.getHeight();
        int imgLeft = bean.getLeft();
        int imgTop = bean.getTop();
        int screenWidth = WindowUtil.getWindowWidth(context);
        float windowScale = WindowUtil.getWindowScale(context);
        float imgScale = BitmapUtils.getImgScale(imgWidth, imgHeight);

        float pivotX;
        float pivotY;
        // 按图片与窗口的宽高比计算缩放中心
        if (imgScale >= windowScale) {
            float exitHeight = WindowUtil.getWindowHeight(context) * scale;
            pivotX = imgLeft / (1.0f - scale);
            pivotY = (imgTop - (exitHeight - imgHeight) / 2) / (1.0f - scale);
        } else {
            float exitHeight = WindowUtil.getWindowWidth(context) * scale;
            pivotX = (imgLeft - (exitHeight - imgWidth) / 2) / (1.0f - scale);
            pivotY = imgTop / (1.0f - scale);
        }

        contentView.setPivotX(pivotX);
        contentView.setPivotY(pivotY);

        // Moving the pivot while the view is scaled would visibly shift it by (oldPivot -
        // newPivot)(1 - scale), so the start translation adds that shift, taking the old pivot as
        // half the screen width, and animates it to 0. The Y animator applies the same correction
        // with pivotY.
        ObjectAnimator transIntoContentParentXAnim = ObjectAnimator.ofFloat(contentView, "translationX",
                contentView.getTranslationX() + ((screenWidth / 2) * (1 - contentView.getScaleX())) - (contentView.getPivotX() * (1 - contentView.getScaleX())),
                0f);
        ObjectAnimator transIntoContentParentYAnim = ObjectAnimator.ofFloat(contentView, "translationY",
                contentView.getTranslationY() + ((screenWidth / 2) * (1 - contentView.getScaleY())) - (contentView.getPivotY() * (1 - contentView.getScaleY())),
                0f);

        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(contentView, "scaleX", contentView.getScaleX(), scale);
        ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(contentView, "scaleY", contentView.getScaleY(), scale);
        ObjectAnimator contentAlphaAnim = ObjectAnimator.ofFloat(contentView, "alpha", 1.0f, 0f);
        ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(alphaView, "alpha", 1.0f, 0f);
        animatorSet.playTogether(scaleXAnim, scaleYAnim, transIntoContentParentXAnim, transIntoContentParentYAnim, contentAlphaAnim, alphaAnim);
        animatorSet.addListener(listener);
        animatorSet.setDuration(ANIM_TIME);
        animatorSet.start();
    }

    /**
     * Used when no rectangle is known: fades both views out while shrinking contentView to 0.8.
     */
    public static void startExitDefaultAnim(Context context, View contentView, View alphaView, Animator.AnimatorListener listener) {
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(alphaView, "alpha", 1.0f, 0f);

        ObjectAnimator contentAlphaAnim = ObjectAnimator.ofFloat(contentView, "alpha", 1.0f, 0f);
        ObjectAnimator contentScaleXAnim = ObjectAnimator.ofFloat(contentView, "scaleX", 1.0f, 0.8f);
        ObjectAnimator contentScaleYAnim = ObjectAnimator.ofFloat(contentView, "scaleY", 1.0f, 0.8f);

        animatorSet.playTogether(alphaAnim, contentAlphaAnim, contentScaleXAnim, contentScaleYAnim);
        animatorSet.setDuration(ANIM_TIME);
        animatorSet.addListener(listener);
        animatorSet.start();
    }
}
