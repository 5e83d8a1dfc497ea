/*
 * Shows a full-screen, undimmed dialog that plays one short video, with back and delete actions in
 * a header group. The constructor builds the view tree and wires every listener, so a caller
 * creates the popup, optionally sets an OnClickDeleteListener, then calls playVideo with a URL.
 * Tapping the video toggles the header with a slide-and-fade animation. When playback first ends,
 * the player is restarted and set to loop.
 */
package com.milavia.mall.common.widget.video;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;
import android.view.WindowManager;
import android.widget.VideoView;

import com.milavia.mall.common.R;
import com.milavia.mall.common.widget.MyDialog;
import com.milavia.widget.dialog.AnimHelper;
import com.milavia.widget.dialog.Dialog;

/**
 * 短视频播放
 */
public class LookVideoPopup extends Dialog {

    private View             mHeadGroupView;
    private VideoView        videoView;
    private OnClickDeleteListener onClickDeleteListener;

    public LookVideoPopup(Context context) {
        super(context);
        // Both the dim flag and dimAmount are reset so nothing behind the popup is darkened. The
        // null checks skip this when no window or attributes are available.
        if (getWindow() != null) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);// 关闭灰度背景
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            if (layoutParams != null) {
                layoutParams.dimAmount = 0f;
                getWindow().setAttributes(layoutParams);
            }
        }
        super.setContentView(R.layout.common_view_look_video_popup);
        super.setFullScreenHeight(true);
        super.setFullScreenWidth(true);
        super.setShowAnimation(AnimHelper.getAnimationBottomSlideUp());
        super.setDismissAnimation(AnimHelper.getAnimationUpSlideBottom());

        // These lookups rely on setContentView having run above. Every later method reads
        // mHeadGroupView or videoView directly.
        mHeadGroupView = findViewById(R.id.pet_life_iv_look_video_head_group);
        videoView = findViewById(R.id.pet_life_view_video);
        videoView.setOnClickListener(v->clickVideoView(v));
        videoView.setOnCompletionListener(mp->playComplete(mp));

        findViewById(R.id.pet_life_iv_look_video_back).setOnClickListener(v->dismissDialog(v));
        findViewById(R.id.pet_life_tv_look_video_delete).setOnClickListener(v->deleteVideo(v));
    }

    public void setOnClickDeleteListener(OnClickDeleteListener onClickDeleteListener) {
        this.onClickDeleteListener = onClickDeleteListener;
    }

    public void dismissDialog(View view) {
        super.dismiss();
    }

    public void deleteVideo(View view) {
        // The listener runs only after the user confirms, and the popup closes only when a
        // listener is set. With no listener, confirming leaves the video open.
        MyDialog.showConfirmDialog(getContext(), "温馨提示", "确定要删除视频吗？", null, (dialog, which) -> {
            if (onClickDeleteListener != null) {
                onClickDeleteListener.onClickDelete();
                super.dismiss();
            }
        });
    }

    /**
     * Playback starts immediately. This must be called after construction, because the constructor
     * alone never sets a video source.
     */
    public void playVideo(String url) {
        videoView.setVideoURI(Uri.parse(url));
        videoView.start();
    }

    public void clickVideoView(View view) {
        if (mHeadGroupView.getVisibility() == View.VISIBLE) {
            switchHeadViewStatus(false);
        } else {
            switchHeadViewStatus(true);
        }
    }

    /**
     * Runs when playback reaches the end. Restarting and turning on looping makes the video
     * repeat, and a looping player no longer reports completion, so this runs once.
     */
    public void playComplete(MediaPlayer mp) {
        if (mp != null) {
            mp.start();
            mp.setLooping(true);
        }
    }

    private void switchHeadViewStatus(boolean isShow) {
        // Hiding moves the header 50 pixels up while fading from 1 to 0. Showing moves it back to
        // 0 while fading from 0 to 1. Starting from the current translation lets a toggle that
        // arrives mid-animation continue from where the view is.
        float viewTransY = isShow ? 0 : -50;
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(mHeadGroupView, View.TRANSLATION_Y, mHeadGroupView.getTranslationY(), viewTransY),
                ObjectAnimator.ofFloat(mHeadGroupView, View.ALPHA, isShow ? 0f : 1.0f, isShow ? 1.0f: 0));
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The view is made visible at the start in both directions so the fade-in can be
                // seen.
                mHeadGroupView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // INVISIBLE rather than GONE keeps the header's space in the layout. It also makes
                // the visibility check in clickVideoView fail, so the next tap shows the header
                // again.
                if (isShow) {
                    mHeadGroupView.setVisibility(View.VISIBLE);
                } else {
                    mHeadGroupView.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animatorSet.setDuration(300);
        animatorSet.start();
    }

    /**
     * 点击删除的监听
     */
    public interface OnClickDeleteListener {
        void onClickDelete();
    }
}
