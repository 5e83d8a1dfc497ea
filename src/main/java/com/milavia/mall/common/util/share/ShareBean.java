/*
 * Mutable share payload with five string fields and paired accessors. WebViewActivity fills only
 * the title and url before handing it to ShareUtils.parseTarget, so content, image and types stay
 * null on that path. types is one comma-separated string, not a list.
 */
package com.milavia.mall.common.util.share;

/**
 * 分享内容：标题、描述、链接、图片和分享渠道(types，逗号分隔)
 */
public class ShareBean {
    private String title;
    private String content;
    private String url;
    private String image;
    private String types;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getTypes() {
        return types;
    }

    public void setTypes(String types) {
        this.types = types;
    }
}
