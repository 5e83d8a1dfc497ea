/*
 * Text button that switches between an unfollowed look and a followed look. initViews fixes
 * single-line, centered 13sp text, builds one rounded-rectangle GradientDrawable, and loads both
 * color pairs and both labels from resources. setStatus stores the state and repaints the
 * background color, text color and label from that shared drawable. The unfollowed look is a
 * theme-colored fill with white text; the followed look is the reverse. Until setStatus is first
 * called, this class sets no background or label.
 */
package com.milavia.mall.common.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.milavia.mall.common.R;
import com.milavia.util.util.ScreenUtils;

public class FollowView extends AppCompatTextView {

    public static final int STATUS_UN_FOLLOW = 0;
    public static final int STATUS_FOLLOWED = 1;

    private int mStatus = 0;

    /**
     * One drawable serves both states; only its fill color changes per status.
     */
    private GradientDrawable drawable;

    private int colorUnFollowBack,colorFollowedBack,colorUnFollowText,colorFollowedText;

    /**
     * Fallback labels that initViews replaces with string resources.
     */
    private String follow = "+关注";
    private String followed = "已关注";


    public FollowView(Context context) {
        super(context);
        initViews(context);
    }

    public FollowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public FollowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context){
        super.setLines(1);
        super.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        super.setIncludeFontPadding(false);
        super.setGravity(Gravity.CENTER);
        drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        // The 30dp corner radius turns the rectangle into a rounded pill at this text size.
        drawable.setCornerRadius(ScreenUtils.dip2px(context,30));
        colorFollowedBack = Color.WHITE;
        colorUnFollowBack = ContextCompat.getColor(context, R.color.resource_color_text_theme);
        colorFollowedText = ContextCompat.getColor(context, R.color.resource_color_text_theme);
        colorUnFollowText = Color.WHITE;
        follow = getResources().getString(R.string.common_follow);
        followed = getResources().getString(R.string.common_followed);
    }

    public final void setStatus(int status) {
        mStatus = status;
        notifyDataSetChangedText();
    }

    /**
     * Any status other than the two constants matches no case and leaves the previous look in
     * place.
     */
    private void notifyDataSetChangedText(){
        switch (mStatus){
            case STATUS_UN_FOLLOW:{
                drawable.setColor(colorUnFollowBack);
                super.setBackground(drawable);
                super.setTextColor(colorUnFollowText);
                super.setText(follow);
                break;
            }
            case STATUS_FOLLOWED:{
                drawable.setColor(colorFollowedBack);
                super.setBackground(drawable);
                super.setTextColor(colorFollowedText);
                super.setText(followed);
                break;
            }
        }
    }


    @Override
    public void setVisibility(int visibility) {
        // Returns early when the visibility is unchanged, so the superclass call is skipped.
        if (getVisibility() == visibility){
            return;
        }
        super.setVisibility(visibility);
    }
}
