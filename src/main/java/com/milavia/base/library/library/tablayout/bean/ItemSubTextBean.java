/*
 * Holds the title and subtitle text shown by a two-line tab.
 */
package com.milavia.base.library.library.tablayout.bean;

/**
 * 带副标题的文字标签
 */
public class ItemSubTextBean extends BaseTabItemBean {
    public String text;
    public String subTitle;
}
