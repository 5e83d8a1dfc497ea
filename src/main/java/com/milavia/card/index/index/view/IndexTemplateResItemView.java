/*
 * Renders one single-card resource entry: a background image, an optional voice-intro button with
 * an animated icon and a duration, a circular avatar with a follow button, name and job, video and
 * chat entry texts, and up to three viewer avatars with an access count. initViews caches the
 * child views once. bindData fills them from an IndexResBean. Voice playback is wired through
 * setOnClickVoiceListener, which checks a permission, starts the icon's frame animation, plays the
 * URL through the IM audio player and resets the animation when playback ends, is interrupted or
 * fails. Follow, video and talk clicks are delegated to listeners supplied by the caller.
 */
package com.milavia.card.index.index.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.milavia.card.index.R;
import com.milavia.card.index.index.bean.bean.IndexResBean;
import com.milavia.mall.common.im.IM;
import com.milavia.mall.common.util.service.impl.permission.PermissionServiceImpl;
import com.milavia.mall.common.widget.FollowView;
import com.milavia.mall.common.widget.MyImageView;
import com.milavia.mall.common.widget.MyTextView;
import com.milavia.mall.common.widget.MyToast;
import com.milavia.util.util.StringUtils;
import com.milavia.widget.image.transformation.CircleTransformation;
import com.netease.nimlib.sdk.media.player.OnPlayListener;

/**
 * description: 单卡资源
 */
public class IndexTemplateResItemView extends LinearLayout {
    /**
     * Full-card background, loaded from the bean's card image URL.
     */
    private MyImageView backView;

    /**
     * Voice-intro group. Its icon's background is used as an AnimationDrawable, and the duration
     * text sits next to the icon.
     */
    private LinearLayout musicView;
    private ImageView musicViewIcon;
    private MyTextView musicViewDuration;

    private FollowView followView;
    private MyImageView photoView;
    private MyTextView nameView;
    private MyTextView jobView;
    private MyTextView videoView;
    private MyTextView talkView;

    private MyImageView smallPhotoView1;
    private MyImageView smallPhotoView2;
    private MyImageView smallPhotoView3;
    private MyTextView viewCountView;

    public IndexTemplateResItemView(Context context) {
        super(context);

        initViews(context);
    }

    public IndexTemplateResItemView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initViews(context);
    }

    public IndexTemplateResItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater.from(context)
                .inflate(R.layout.index_fragment_res_item_view, this, true);

        backView = findViewById(R.id.index_fragment_res_item_view_top_bg);
        musicView = findViewById(R.id.index_fragment_res_item_view_top_music);
        musicViewIcon = findViewById(R.id.index_fragment_res_item_view_top_music_icon);
        musicViewDuration = findViewById(R.id.index_fragment_res_item_view_top_music_duration);
        photoView = findViewById(R.id.index_fragment_res_item_view_photo);
        photoView.configTransformations(new CenterCrop(), new CircleTransformation());
        followView = findViewById(R.id.index_fragment_res_item_view_follow);
        // Sets the follow button's text size to 10 (in the units that FollowView.setTextSize
        // applies) so it fits the compact card.
        followView.setTextSize(10f);
        nameView = findViewById(R.id.index_fragment_res_item_view_name);
        jobView = findViewById(R.id.index_fragment_res_item_view_job);

        videoView = findViewById(R.id.index_fragment_res_item_view_video);
        talkView = findViewById(R.id.index_fragment_res_item_view_talk);

        smallPhotoView1 = findViewById(R.id.index_fragment_res_item_view_small_photo1);
        smallPhotoView2 = findViewById(R.id.index_fragment_res_item_view_small_photo2);
        smallPhotoView3 = findViewById(R.id.index_fragment_res_item_view_small_photo3);

        smallPhotoView1.configTransformations(new CenterCrop(), new CircleTransformation());
        smallPhotoView2.configTransformations(new CenterCrop(), new CircleTransformation());
        smallPhotoView3.configTransformations(new CenterCrop(), new CircleTransformation());

        viewCountView = findViewById(R.id.index_fragment_res_item_view_small_tip);
    }

    /**
     * Returns true when the resource permission is held. Otherwise it shows the service's tip
     * message as a toast and returns false, so callers only need to branch on the result.
     */
    private boolean checkPermission() {
        if (PermissionServiceImpl.newInstance().hasPermissionRes()) {
            return true;
        }
        MyToast.getInstance().show(PermissionServiceImpl.newInstance().getPermissionTipRes());
        return false;
    }

    /**
     * Replaces any earlier listener with one bound to this url, so it must be called again
     * whenever the bound resource changes. A click that fails the permission check does nothing
     * beyond showing the toast.
     */
    public void setOnClickVoiceListener(String url) {
        musicView.setOnClickListener((view) -> {
            if (checkPermission()) {
                // The icon's background must be an AnimationDrawable, because this cast and
                // stopAnim both depend on it.
                AnimationDrawable animationDrawable = (AnimationDrawable) musicViewIcon.getBackground();
                animationDrawable.start();

                // All three ways that playback can end (onCompletion, onInterrupt and onError)
                // lead to stopAnim, so the icon never keeps animating after the audio stops.
                // onPrepared and onPlaying need no reaction.
                IM.Companion.getInstance().playAudio(url, new OnPlayListener() {
                    @Override
                    public void onPrepared() {

                    }

                    @Override
                    public void onCompletion() {
                        stopAnim();
                    }

                    @Override
                    public void onInterrupt() {
                        stopAnim();
                    }

                    @Override
                    public void onError(String s) {
                        stopAnim();
                    }

                    @Override
                    public void onPlaying(long l) {
                    }
                });
            }
        });
    }

    /**
     * Selects frame 0 before stopping, so the icon comes to rest on its first frame rather than on
     * whichever frame was showing when playback ended.
     */
    final void stopAnim() {
        ((AnimationDrawable) musicViewIcon.getBackground()).selectDrawable(0);
        ((AnimationDrawable) musicViewIcon.getBackground()).stop();
    }

    public void setOnClickFollowListener(OnClickListener l) {
        followView.setOnClickListener(l);
    }

    public void setOnClickVideoListener(OnClickListener l) {
        videoView.setOnClickListener(l);
    }

    public void setOnClickSingleTalkListener(OnClickListener l) {
        talkView.setOnClickListener(l);
    }

    /**
     * Rebinds every field for a recycled view. The voice group and the viewer slots set their
     * visibility explicitly in each branch.
     */
    public void bindData(IndexResBean bean) {
        backView.setImageUrl(bean.getCardImg());

        // 语音介绍
        int introduceLength = bean.getVoiceIntroduceLength();
        // A zero or negative length means there is no voice intro. INVISIBLE, unlike GONE, keeps
        // the group's space so the rest of the card does not shift. A length of 15 shows "15".
        if (introduceLength <= 0) {
            musicViewDuration.setText("0");
            musicView.setVisibility(INVISIBLE);
        } else {
            musicViewDuration.setText(String.valueOf(bean.getVoiceIntroduceLength()));
            musicView.setVisibility(VISIBLE);
        }

        photoView.setImageUrl(bean.getHeadImg());
        // Follow state is delegated so a caller can refresh only the follow button after a follow
        // or unfollow action.
        bindFollowStatus(bean);
        nameView.setText(bean.getName());
        jobView.setText(bean.getJobName());

        // A count of 8 is shown as "8人浏览". The %s format prints whatever getAccessCount returns.
        viewCountView.setText(String.format("%s人浏览", bean.getAccessCount()));
        loadBrowsePhotos(StringUtils.toArray(bean.getAccessHeadImg(), ","));
    }

    public void bindFollowStatus(IndexResBean bean) {
        followView.setStatus(bean.getIsFocus());
    }

    /**
     * Same slot rule as in the business card: none, one, two, or three and more URLs decide how
     * many of the three avatars are visible.
     */
    public void loadBrowsePhotos(String[] urls) {
        if (urls == null || urls.length == 0) {
            smallPhotoView1.setVisibility(GONE);
            smallPhotoView2.setVisibility(GONE);
            smallPhotoView3.setVisibility(GONE);
        } else if (urls.length == 1) {
            smallPhotoView1.setVisibility(VISIBLE);
            smallPhotoView2.setVisibility(GONE);
            smallPhotoView3.setVisibility(GONE);

            smallPhotoView1.setImageUrl(urls[0]);
        } else if (urls.length == 2) {
            smallPhotoView1.setVisibility(VISIBLE);
            smallPhotoView2.setVisibility(VISIBLE);
            smallPhotoView3.setVisibility(GONE);

            smallPhotoView1.setImageUrl(urls[0]);
            smallPhotoView2.setImageUrl(urls[1]);
        } else {
            // With more than three URLs, only the first three are shown and the rest are ignored.
            smallPhotoView1.setVisibility(VISIBLE);
            smallPhotoView2.setVisibility(VISIBLE);
            smallPhotoView3.setVisibility(VISIBLE);

            smallPhotoView1.setImageUrl(urls[0]);
            smallPhotoView2.setImageUrl(urls[1]);
            smallPhotoView3.setImageUrl(urls[2]);
        }
    }
}
