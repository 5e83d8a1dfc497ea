/*
 * Mutable holder for a share request coming from a web page: five strings (title, desc, url, icon
 * and image), each null until set. Unlike ShareBean it keeps icon and image apart and names its
 * description desc.
 */
package com.milavia.mall.common.widget.webview;

/**
 * 网页发起的分享：标题、描述、链接、图标和图片
 */
public class WebShareBean {
    private String title;
    private String desc;
    private String url;
    private String icon;
    private String image;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
