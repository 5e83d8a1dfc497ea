/*
 * Receives a tag tap; TagsView always passes 0 as groupPosition.
 */
package com.milavia.widget.tag2.core;

/**
 * 点击标签
 */
public interface OnTagItemClickListener {
    void onTagClick(int groupPosition, int itemPosition, String content);
}
