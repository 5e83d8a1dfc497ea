/*
 * Holds a tab's label with normal and selected icon URLs.
 */
package com.milavia.base.library.library.tablayout.bean;

/**
 * 文字加图标的标签
 */
public class ItemTextIconBean extends BaseTabItemBean {
    public String text;
    public String imgUrlNormal;
    public String imgUrlSeleted;
}
