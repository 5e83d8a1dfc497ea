/*
 * Receives a tag long press; TagsView always passes 0 as groupPosition.
 */
package com.milavia.widget.tag2.core;

/**
 * 长按标签
 */
public interface OnTagItemLongClickListener {
    void onTagLongClick(int groupPosition, int itemPosition, String content);
}
