/*
 * Callbacks for tag events. Each one carries a parent id, which TagLayout fills with its own view
 * id.
 */
package com.milavia.widget.tag.interfase;

/**
 * 标签的点击、长按、拖动和删除
 */
public interface OnTagClickListener {
    void onTagClick(int parentId, int position, String text);

    void onTagLongClick(int parentId, int position, String text);

    void onSelectedTagDrag(int parentId, int position, String text);

    void onTagCrossClick(int parentId, int position);
}
