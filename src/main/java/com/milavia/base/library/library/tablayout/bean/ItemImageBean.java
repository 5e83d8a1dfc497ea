/*
 * Image tab data; the constructor fixes type at 1 so readers of type treat it as an image.
 */
package com.milavia.base.library.library.tablayout.bean;

/**
 * 图片标签：选中和未选中两张图，宽高为 0 时用布局里的尺寸
 */
public class ItemImageBean extends BaseTabItemBean {
    public String imgUrlNormal;
    public String imgUrlSeleted;
    public int width;
    public int height;

    public ItemImageBean() {
        this.type = 1;
    }
}
