/*
 * Pairs an icon resource with a title; the constructor sets both, and the fields stay public and
 * writable.
 */
package com.milavia.card_personal.bean;

//图标 文字
public class SettingBean {
    public int iconRes;
    public String title;

    public SettingBean(int iconRes, String title) {
        this.iconRes = iconRes;
        this.title = title;
    }
}
