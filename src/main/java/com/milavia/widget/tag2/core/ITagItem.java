/*
 * Supplies the text that TagsView puts on each tag.
 */
package com.milavia.widget.tag2.core;

/**
 * 标签上显示的文字
 */
public interface ITagItem {
    String getTagText();
}
