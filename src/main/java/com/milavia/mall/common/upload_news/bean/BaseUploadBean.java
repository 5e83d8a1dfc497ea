/*
 * Base for upload beans, holding the type keys "all", "pic" and "video".
 */
package com.milavia.mall.common.upload_news.bean;

public abstract class BaseUploadBean {

    public static final String TYPE_ALL = "all";
    public static final String TYPE_PIC = "pic";
    public static final String TYPE_VIDEO = "video";
}
