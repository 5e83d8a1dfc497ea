// Stand-in for the Aliyun VOD upload SDK (its cloud cannot be had): an upload never reaches a server, so it fails.
package com.alibaba.sdk.android.vod.upload.model;

public class VodInfo {
    private String title;
    private String desc;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
