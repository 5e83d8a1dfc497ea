/*
 * Holds the settings for one share request and starts it. Defaults are a web share to TARGET_WX
 * with placeholder title, description, thumbnail and page address, so a caller only sets what
 * differs. Every setter writes one field and returns this, so calls can be chained.
 * share(activity) passes the builder itself to ShareUtils.startShare, which reads it back through
 * the getters to pick the payload and the target.
 */
package com.milavia.third.share;

import android.app.Activity;
import android.graphics.Bitmap;

/**
 * description:分享工具类
 * 注意:预览图必须是网络预览图!!!
 */
public class ShareBuilder {
    /**
     * 缩略图
     */
    private String thumb = "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1607433585926&di=734cb2a89ca471a8dbbfb94176b6421b&imgtype=0&src=http%3A%2F%2F5b0988e595225.cdn.sohucs.com%2Fimages%2F20190902%2F0b69f3d1315147efb0221c9301d027ae.jpeg";
    /**
     * 标题
     */
    private String title = "分享";
    /**
     * 描述
     */
    private String description = "分享至";
    /**
     * 图片url
     */
    private String imageUrl;
    /**
     * bitmap
     */
    private Bitmap imageBitmap;
    /**
     * 纯文本/网页
     */
    private String textOrWebUrl = "https://www.baidu.com";


    /**
     * Defaults to SHARE_WEB, so a builder that only sets a page address goes through the web
     * branch of ShareUtils.startShare, with textOrWebUrl as the payload.
     */
    private int shareType = ShareConfig.SHARE_WEB;
    /**
     * Any target value that ShareUtils.whichShare has no case for ends the share without calling a
     * platform helper or the listener.
     */
    private int shareTarget = ShareConfig.TARGET_WX;


    /**
     * Passed unchanged to the platform helper for the chosen target; nothing in this class calls
     * it.
     */
    private OnShareListener onShareListener;


    public String getThumb() {
        return thumb;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public Bitmap getImageBitmap() {
        return imageBitmap;
    }

    public String getTextOrWebUrl() {
        return textOrWebUrl;
    }

    public int getShareType() {
        return shareType;
    }

    public int getShareTarget() {
        return shareTarget;
    }

    public OnShareListener getOnShareListener() {
        return onShareListener;
    }

    /**
     * 缩略图
     */
    public ShareBuilder setThumb(String thumb) {
        this.thumb = thumb;
        return this;
    }

    /**
     * 标题
     */
    public ShareBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    /**
     * 描述
     */
    public ShareBuilder setDescription(String description) {
        this.description = description;
        return this;
    }

    /**
     * 图片url
     */
    public ShareBuilder setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
        return this;
    }

    /**
     * bitmap图片
     */
    public ShareBuilder setImageBitmap(Bitmap imageBitmap) {
        this.imageBitmap = imageBitmap;
        return this;
    }

    /**
     * 纯文本/网页地址
     */
    public ShareBuilder setTextOrWebUrl(String textOrWebUrl) {
        this.textOrWebUrl = textOrWebUrl;
        return this;
    }

    /**
     * 分享目标平台
     */
    public ShareBuilder setShareTarget(@ShareConfig.SHARE_TARGET int shareTarget) {
        // The IntDef annotation has SOURCE retention, so only lint checks the value; any int is
        // stored at runtime.
        this.shareTarget = shareTarget;
        return this;
    }

    /**
     * 分享类型
     */
    public ShareBuilder setShareType(@ShareConfig.SHARE_TYPE int shareType) {
        this.shareType = shareType;
        return this;
    }

    public ShareBuilder setOnShareListener(OnShareListener onShareListener) {
        this.onShareListener = onShareListener;
        return this;
    }

    /**
     * 方式一:直接分享
     */
    public void share (Activity activity){
        // Reads the field values as they are at the moment of this call, so all setters must be
        // called before this one.
        ShareUtils.startShare(activity,this);
    }


}
