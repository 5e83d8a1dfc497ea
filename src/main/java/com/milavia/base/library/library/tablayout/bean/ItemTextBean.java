/*
 * Text tab data whose constructor fixes type at 0 alongside the label.
 */
package com.milavia.base.library.library.tablayout.bean;

/**
 * 文字标签
 */
public class ItemTextBean extends BaseTabItemBean {
    public String text;

    public ItemTextBean(String text) {
        this.text = text;
        this.type = 0;
    }
}
