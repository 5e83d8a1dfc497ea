/*
 * A FlowTagLayout that shows the tag text of each ITagItem and forwards taps and long presses to
 * two separate listeners. A TagStyleBuilder is applied to every new tag only when unifiedTheme is
 * on and a builder is set. Both must be set before setTags, since the style is applied only while
 * the views are built. The group position passed to the listeners is always 0.
 */
package com.milavia.widget.tag2;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.milavia.widget.tag.FlowTagLayout;
import com.milavia.widget.tag2.bean.TagStyleBuilder;
import com.milavia.widget.tag2.core.ITagItem;
import com.milavia.widget.tag2.core.OnTagItemClickListener;
import com.milavia.widget.tag2.core.OnTagItemLongClickListener;

import java.util.List;

/**
 * 一组文字标签，同一个样式(unifiedTheme 时)；点击和长按回调标签文字
 */
public class TagsView<T extends ITagItem> extends FlowTagLayout {
    private boolean unifiedTheme;
    private TagStyleBuilder styleBuilder;
    private OnTagItemClickListener clickListener;
    private OnTagItemLongClickListener longClickListener;

    public TagsView(Context context) {
        super(context);
    }

    public TagsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUnifiedTheme(boolean unifiedTheme) {
        this.unifiedTheme = unifiedTheme;
    }

    public void setStyleBuilder(TagStyleBuilder styleBuilder) {
        this.styleBuilder = styleBuilder;
    }

    public void setOnTagItemClickListener(OnTagItemClickListener listener) {
        clickListener = listener;
    }

    public void setOnTagLongClickListener(OnTagItemLongClickListener listener) {
        longClickListener = listener;
    }

    public void setTags(List<T> items) {
        // Replaces every tag, so item positions match list indexes. A later style change takes
        // effect only after another setTags call.
        removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            TextView view = addTagView(items.get(i).getTagText(), i);
            if (unifiedTheme && styleBuilder != null) styleBuilder.apply(view);
        }
    }

    @Override
    protected void onTagClick(int position, String text) {
        // With no listener set, the tap is dropped.
        if (clickListener != null) clickListener.onTagClick(0, position, text);
    }

    @Override
    protected void onTagLongClick(int position, String text) {
        if (longClickListener != null) longClickListener.onTagLongClick(0, position, text);
    }
}
