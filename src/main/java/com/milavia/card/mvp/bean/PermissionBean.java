/*
 * Mutable bean for one permission explanation row. iconRes is an int resource id and name and
 * subTitle are text, all read and written through plain getters and setters.
 */
package com.milavia.card.mvp.bean;

/**
 * 权限说明的一行：图标、名称和用途
 */
public class PermissionBean {
    private int iconRes;
    private String name;
    private String subTitle;

    public int getIconRes() {
        return iconRes;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }
}
