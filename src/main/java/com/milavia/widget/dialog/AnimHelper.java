/*
 * Builds ready-made slide animations, each a new AnimationSet that pairs a TranslateAnimation,
 * measured against the animated view's own size, with an optional fade. Every set shares one
 * decelerate interpolator and keeps its final frame. Vertical sets move between the view's resting
 * place and one full view height below it. Horizontal sets move between the resting place and one
 * full view width to the right. Each call returns a fresh object, so a caller can attach its own
 * listener without touching animations handed out elsewhere.
 */
package com.milavia.widget.dialog;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;

/**
 * 常用的一些动画效果
 *
 */
public class AnimHelper {

    /**
     * 200 ms; used by both bottom slides and by the horizontal variants that take a boolean.
     */
    public static final int ANIMATION_DURATION_MILLIS_FAST = 200;

    /**
     * 500 ms; used only by the no-argument horizontal slides.
     */
    public static final int ANIMATION_DURATION_MILLIS_NORMAL = 500;

    /**
     * Enters from below. It starts one full view height down (fromY 1f relative to self), ends at
     * rest, and fades in from 0 to 1 over 200 ms.
     */
    public static Animation getAnimationBottomSlideUp() {

        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1f,
                Animation.RELATIVE_TO_SELF, 0);

        AlphaAnimation animation1 = new AlphaAnimation(0, 1);

        // Passing true makes the set's interpolator apply to every child, so the
        // DecelerateInterpolator set below drives both the move and the fade.
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(animation);
        set.addAnimation(animation1);
        set.setInterpolator(new DecelerateInterpolator());
        set.setDuration(ANIMATION_DURATION_MILLIS_FAST);
        // Without fill-after, the view would snap back to its untransformed position and opacity
        // as soon as the animation ended.
        set.setFillAfter(true);
        return set;
    }

    /**
     * The reverse of the bottom slide-up: it moves from rest to one height below while fading out,
     * and fill-after leaves the view hidden there.
     */
    public static Animation getAnimationUpSlideBottom() {
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1f);

        AlphaAnimation animation1 = new AlphaAnimation(1, 0);
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(animation);
        set.addAnimation(animation1);
        set.setInterpolator(new DecelerateInterpolator());
        set.setDuration(ANIMATION_DURATION_MILLIS_FAST);
        set.setFillAfter(true);
        return set;
    }

    /**
     * Enters from one full width to the right (fromX 1.0), ends at rest, and fades in, over the
     * slower 500 ms.
     */
    public static Animation getAnimationRightToLeft() {
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1.0F,
                Animation.RELATIVE_TO_SELF, 0.0F,
                Animation.RELATIVE_TO_SELF, 0.0F,
                Animation.RELATIVE_TO_SELF, 0.0F);

        AlphaAnimation animation1 = new AlphaAnimation(0, 1);
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(animation);
        set.addAnimation(animation1);
        set.setInterpolator(new DecelerateInterpolator());
        set.setDuration(ANIMATION_DURATION_MILLIS_NORMAL);
        set.setFillAfter(true);
        return set;
    }

    /**
     * The same right-to-left path, but over 200 ms. Passing false leaves the view's opacity
     * untouched, so only the movement plays.
     */
    public static Animation getAnimationRightToLeft(boolean alpha) {
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1.0F,
                Animation.RELATIVE_TO_SELF, 0.0F,
                Animation.RELATIVE_TO_SELF, 0.0F,
                Animation.RELATIVE_TO_SELF, 0.0F);

        AnimationSet set = new AnimationSet(true);
        set.addAnimation(animation);
        if (alpha) {
            AlphaAnimation animation1 = new AlphaAnimation(0, 1);
            set.addAnimation(animation1);
        }

        set.setInterpolator(new DecelerateInterpolator());
        set.setDuration(ANIMATION_DURATION_MILLIS_FAST);
        set.setFillAfter(true);
        return set;
    }

    /**
     * Exits to the right: it moves from rest to one full width right while fading from 1 to 0,
     * over 500 ms.
     */
    public static Animation getAnimationLeftToRight() {
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F,
                Animation.RELATIVE_TO_SELF, 1.0F,
                Animation.RELATIVE_TO_SELF, 0.0F,
                Animation.RELATIVE_TO_SELF, 0.0F);

        AlphaAnimation animation1 = new AlphaAnimation(1, 0);
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(animation);
        set.addAnimation(animation1);
        set.setInterpolator(new DecelerateInterpolator());
        set.setDuration(ANIMATION_DURATION_MILLIS_NORMAL);
        set.setFillAfter(true);
        return set;
    }

    /**
     * The same exit path as the no-argument version, but over 200 ms; alpha decides whether a fade
     * is added to the set.
     */
    public static Animation getAnimationLeftToRight(boolean alpha) {
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F,
                Animation.RELATIVE_TO_SELF, 1.0F,
                Animation.RELATIVE_TO_SELF, 0.0F,
                Animation.RELATIVE_TO_SELF, 0.0F);

        AnimationSet set = new AnimationSet(true);
        set.addAnimation(animation);
        if (alpha) {
            AlphaAnimation animation1 = new AlphaAnimation(0, 1);
            set.addAnimation(animation1);
        }
        set.setInterpolator(new DecelerateInterpolator());
        set.setDuration(ANIMATION_DURATION_MILLIS_FAST);
        set.setFillAfter(true);
        return set;
    }


}
