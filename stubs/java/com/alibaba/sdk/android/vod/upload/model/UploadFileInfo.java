// Stand-in for the Aliyun VOD upload SDK (its cloud cannot be had): an upload never reaches a server, so it fails.
package com.alibaba.sdk.android.vod.upload.model;

public class UploadFileInfo {
    private final String filePath;

    public UploadFileInfo(String filePath) {
        this.filePath = filePath;
    }
}
