/*
 * Fluent holder for the settings of one system download request. Each setter returns the builder
 * so calls can chain, and downLoad passes the whole object to DownLoadHelper, which reads it
 * through the getters. The URL and file name must be set first; otherwise downLoad returns -1 and
 * nothing is enqueued.
 */
package com.milavia.base.library.library.download;

import android.content.Context;

import java.util.HashMap;

public class DownLoadBuilder {
    private String noticeTitle;
    private String noticeDescribe;
    private String folderName;
    private String fileName;
    private String url;
    private String mimeType;
    /**
     * Defaults: save to the public Downloads directory, use Wi-Fi only, and let the media scanner
     * index the file.
     */
    private boolean isPublic = true;
    private boolean allowMobileNetwork = false;
    private boolean allowMediaScan = true;
    /**
     * Created lazily by addHeader, so it stays null when no header is added.
     */
    private HashMap<String, String> requestHeader;

    /**
     * Returns the id from the system download manager, or -1 when the URL or file name is empty.
     */
    public long downLoad(Context context) {
        return DownLoadHelper.downLoad(context, this);
    }

    public DownLoadBuilder setUrl(String url) {
        this.url = url;
        return this;
    }

    public DownLoadBuilder setNoticeTitle(String noticeTitle) {
        this.noticeTitle = noticeTitle;
        return this;
    }

    public DownLoadBuilder setNoticeDescribe(String noticeDescribe) {
        this.noticeDescribe = noticeDescribe;
        return this;
    }

    /**
     * Optional subfolder under Downloads; when it is empty the file goes directly into Downloads.
     */
    public DownLoadBuilder setFolderName(String folderName) {
        this.folderName = folderName;
        return this;
    }

    public DownLoadBuilder setFileName(String fileName) {
        this.fileName = fileName;
        return this;
    }

    public DownLoadBuilder setPublic(boolean aPublic) {
        isPublic = aPublic;
        return this;
    }

    public DownLoadBuilder setMimeType(String mimeType) {
        this.mimeType = mimeType;
        return this;
    }

    /**
     * When false, the request is limited to Wi-Fi and roaming is disallowed; when true, roaming is
     * allowed as well.
     */
    public DownLoadBuilder setAllowMobileNetwork(boolean allowMobileNetwork) {
        this.allowMobileNetwork = allowMobileNetwork;
        return this;
    }

    public DownLoadBuilder setAllowMediaScan(boolean allowMediaScan) {
        this.allowMediaScan = allowMediaScan;
        return this;
    }

    public DownLoadBuilder addHeader(String key, String value) {
        if (requestHeader == null) {
            // A repeated key replaces the earlier value, so each header name is sent with one
            // value only.
            requestHeader = new HashMap<>(16);
        }
        requestHeader.put(key, value);
        return this;
    }

    public String getUrl() {
        return url;
    }

    public String getNoticeTitle() {
        return noticeTitle;
    }

    public String getNoticeDescribe() {
        return noticeDescribe;
    }

    public String getFolderName() {
        return folderName;
    }

    public String getFileName() {
        return fileName;
    }

    public boolean isPublic() {
        return isPublic;
    }

    public String getMimeType() {
        return mimeType;
    }

    public boolean isAllowMobileNetwork() {
        return allowMobileNetwork;
    }

    public boolean isAllowMediaScan() {
        return allowMediaScan;
    }

    public HashMap<String, String> getRequestHeader() {
        return requestHeader;
    }

}
