/*
 * Parent of all tab item beans; subclasses record their kind in type.
 */
package com.milavia.base.library.library.tablayout.bean;

/**
 * 标签数据：type 0 文字，1 图片
 */
public class BaseTabItemBean {
    public int type;
}
