/*
 * Supplies the single letter, A to Z or #, that PinyinComparator sorts on.
 */
package com.milavia.widget.sort;

/**
 * 按首字母排序的数据：字母 A-Z，其他为 #
 */
public interface ISortBean {
    String getLetter();
}
