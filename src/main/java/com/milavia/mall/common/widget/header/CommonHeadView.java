/*
 * A reusable page header: a FrameLayout that inflates a layout with a left image button, a title
 * text with an optional icon beside it, and a right button that shows either a text or an icon.
 * Setters change the images, text, color and visibility of these children. One onClick routes taps
 * by view id to the left, right or title listener. The right text and right icon are two
 * alternative slots, and whether the right text is empty decides which one
 * setHeadRightButton(true) reveals.
 */
package com.milavia.mall.common.widget.header;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.milavia.mall.common.R;
import com.milavia.mall.common.widget.MyImageView;
import com.milavia.mall.common.widget.MyTextView;

/**
 * Implements IHeadView with itself as the type argument, so build() hands back this concrete view.
 */
public class CommonHeadView extends FrameLayout implements
        IHeadView<CommonHeadView>, View.OnClickListener {

    private MyImageView mLeftButtonImage;
    private MyTextView mTitleTextView;
    private MyImageView mTitleIconView;
    private MyImageView mRightButtonIcon;
    private MyTextView mRightButtonTextView;

    /**
     * Set from outside through the setters; each may stay null, and then onClick ignores the
     * matching tap.
     */
    private OnHeadButtonClickListener onClickHeadLeftView;
    private OnHeadButtonClickListener onClickHeadRightView;
    private OnHeadTitleClickListener onClickTitleListener;

    public CommonHeadView(Context context) {
        super(context);
        initViews(context);
    }

    public CommonHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public CommonHeadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Called by every constructor. Inflating with attachToRoot true adds the layout's children
     * directly to this view, which is why findViewById on this works right after. The title icon
     * gets no click listener, so taps on it are not forwarded.
     */
    private void initViews(Context context) {
        LayoutInflater.from(context)
                .inflate(R.layout.common_view_activity_head_layout,
                        this, true);
        this.mLeftButtonImage = findViewById(R.id.common_head_iv_left_button);
        this.mTitleTextView = findViewById(R.id.common_head_iv_title);
        this.mRightButtonTextView = findViewById(R.id.common_head_tv_right_button);
        this.mRightButtonIcon = findViewById(R.id.common_head_iv_right_button);
        this.mTitleIconView = findViewById(R.id.common_head_iv_title_icon);

        // All four clickable children share this view as their listener; onClick tells them apart
        // by id.
        this.mLeftButtonImage.setOnClickListener(this);
        this.mTitleTextView.setOnClickListener(this);
        this.mRightButtonTextView.setOnClickListener(this);
        this.mRightButtonIcon.setOnClickListener(this);
    }

    @Override
    public void setHeadLeftButtonClickListener(OnHeadButtonClickListener clickListener) {
        this.onClickHeadLeftView = clickListener;
    }

    @Override
    public void setHeadRightButtonClickListener(OnHeadButtonClickListener clickListener) {
        this.onClickHeadRightView = clickListener;
    }

    @Override
    public void setHeadTitleClickListener(OnHeadTitleClickListener clickListener) {
        this.onClickTitleListener = clickListener;
    }

    @Override
    public void setHeadLeftButton(int imageRes) {
        if (null != this.mLeftButtonImage) {
            this.mLeftButtonImage.setImageResource(imageRes);
        }
    }

    @Override
    public void setHeadLeftButton(boolean isShow) {
        if (null != this.mLeftButtonImage) {
            this.mLeftButtonImage.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void setHeadTitle(String title) {
        if (null != this.mTitleTextView) {
            // A null title is turned into "" before it reaches the text view.
            title = TextUtils.isEmpty(title) ? "" : title;
            this.mTitleTextView.setText(title);
        }
    }

    @Override
    public void setHeadTitleView(int drawable) {
        if (null != mTitleIconView) {
            // Showing the icon here is needed because the Drawable overload hides it when given
            // null.
            mTitleIconView.setVisibility(VISIBLE);
            this.mTitleIconView.setImageResource(drawable);
        }
    }

    @Override
    public void setHeadTitleView(Drawable drawable) {
        if (null != mTitleIconView) {
            // A null drawable both hides the icon and drops the old image, so the title stands
            // alone.
            if (null == drawable) {
                mTitleIconView.setVisibility(GONE);
                this.mTitleIconView.setImageDrawable(null);
            } else {
                mTitleIconView.setVisibility(VISIBLE);
                this.mTitleIconView.setImageDrawable(drawable);
            }
        }
    }

    @Override
    public void setTextColor(int color) {
        // Applies to the title and the right text only; the left and right icons keep their own
        // look.
        if (null != mTitleTextView) {
            this.mTitleTextView.setTextColor(color);
        }
        if (null != mRightButtonTextView) {
            this.mRightButtonTextView.setTextColor(color);
        }
    }

    @Override
    public void setHeadRightButton(String text) {
        // Clearing the text matters: setHeadRightButton(true) picks the icon when this text is
        // empty, so leftover text would keep the text slot in front.
        if (TextUtils.isEmpty(text)) {
            this.mRightButtonTextView.setText("");
            this.mRightButtonTextView.setVisibility(GONE);
        } else {
            // Text and icon share the right slot, so showing the text hides the icon.
            this.mRightButtonIcon.setVisibility(GONE);
            this.mRightButtonTextView.setVisibility(VISIBLE);
            this.mRightButtonTextView.setText(text);
        }
    }

    @Override
    public void setHeadRightButton(int resId) {
        // The text is hidden but keeps its content; for example after setHeadRightButton("Save")
        // and then an icon resource, a later setHeadRightButton(true) shows the text again because
        // it is not empty.
        this.mRightButtonTextView.setVisibility(GONE);
        this.mRightButtonIcon.setVisibility(VISIBLE);
        this.mRightButtonIcon.setImageResource(resId);
    }

    @Override
    public void setHeadRightButton(Drawable drawable) {
        // Null hides and clears only the icon and leaves the text slot as it was; a non-null
        // drawable takes the slot from the text.
        if (null == drawable) {
            mRightButtonIcon.setVisibility(GONE);
            this.mRightButtonIcon.setImageDrawable(null);
        } else {
            this.mRightButtonTextView.setVisibility(GONE);
            mRightButtonIcon.setVisibility(VISIBLE);
            this.mRightButtonIcon.setImageDrawable(drawable);
        }
    }

    @Override
    public void setHeadRightButtonTextSize(int textSize) {
        this.mRightButtonTextView.setTextSize(textSize);
    }

    @Override
    public void setHeadRightButton(boolean isShow) {
        // Which of the two is shown is read from the current text: empty text means the icon, even
        // if no image was ever set; any text means the text view.
        if (isShow) {
            if (TextUtils.isEmpty(this.mRightButtonTextView.getText())) {
                this.mRightButtonTextView.setVisibility(GONE);
                this.mRightButtonIcon.setVisibility(VISIBLE);
            } else {
                this.mRightButtonTextView.setVisibility(VISIBLE);
                this.mRightButtonIcon.setVisibility(GONE);
            }
        } else {
            // Hiding hides both without clearing text or image, so a later call with true brings
            // the same content back.
            this.mRightButtonIcon.setVisibility(GONE);
            this.mRightButtonTextView.setVisibility(GONE);
        }
    }

    @Override
    public void onClick(View view) {
        // Dispatch is by resource id, so the listeners fire only for the views wired in initViews.
        int viewId = view.getId();
        if (viewId == R.id.common_head_iv_left_button) {
            if (null != onClickHeadLeftView) {
                onClickHeadLeftView.clickHeadButton(view);
            }
        } else if (viewId == R.id.common_head_iv_title) {
            if (null != onClickTitleListener) {
                onClickTitleListener.clickHeadTitle(view);
            }
        } else if (viewId == R.id.common_head_iv_right_button
                || viewId == R.id.common_head_tv_right_button) {
            if (null != onClickHeadRightView) {
                onClickHeadRightView.clickHeadButton(view);
            }
        }
    }

    /**
     * Return the inner views themselves, so changes made through them bypass the setters above.
     */
    public MyTextView getTitleView() {
        return this.mTitleTextView;
    }

    public MyImageView getLeftView() {
        return this.mLeftButtonImage;
    }

    /**
     * Returns the same instance with no further setup, so every setter has already taken effect
     * when it was called.
     */
    @Override
    public CommonHeadView build() {
        return this;
    }
}
