/*
 * A FlowTagLayout whose tags come from TagBean names. Each tag is drawn as a rounded outline that
 * fills with SELECTED_COLOR when selected. Taps and long presses go to one OnTagClickListener
 * together with this view's id, so a single listener can tell several layouts apart. Selection
 * here changes only the drawn look; the TagBean list is not updated.
 */
package com.milavia.widget.tag;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.milavia.widget.tag.bean.TagBean;
import com.milavia.widget.tag.interfase.OnTagClickListener;

import java.util.List;

/**
 * 可选的标签：选中的高亮，点击和长按交给 OnTagClickListener
 */
public class TagLayout extends FlowTagLayout {
    private static final int SELECTED_COLOR = Color.rgb(224, 168, 0);
    private OnTagClickListener mListener;

    public TagLayout(Context context) {
        super(context);
    }

    public TagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        mListener = listener;
    }

    public void setTags(List<TagBean> tags) {
        // Rebuilds every child, so positions always match indexes in tags. The selected look comes
        // from each bean's isSelected at the moment of the call.
        removeAllViews();
        for (int i = 0; i < tags.size(); i++) {
            markSelected(addTagView(tags.get(i).getName(), i), tags.get(i).isSelected());
        }
    }

    @Override
    protected void onTagClick(int position, String text) {
        if (mListener != null) mListener.onTagClick(getId(), position, text);
    }

    @Override
    protected void onTagLongClick(int position, String text) {
        if (mListener != null) mListener.onTagLongClick(getId(), position, text);
    }

    public void selectTagView(int position) {
        // position must be a current child index, and the child is taken to be the TextView made
        // by addTagView.
        markSelected((TextView) getChildAt(position), true);
    }

    public void deselectTagView(int position) {
        markSelected((TextView) getChildAt(position), false);
    }

    /**
     * Builds a new drawable on each call, so tags never share one. The stroke is 2 pixels, the
     * corner radius equals the view's left padding, and the text is white on the fill or dark grey
     * when unselected.
     */
    private void markSelected(TextView view, boolean selected) {
        view.setSelected(selected);
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(view.getPaddingLeft());
        background.setStroke(2, selected ? SELECTED_COLOR : Color.LTGRAY);
        background.setColor(selected ? SELECTED_COLOR : Color.TRANSPARENT);
        view.setBackground(background);
        view.setTextColor(selected ? Color.WHITE : Color.DKGRAY);
    }
}
