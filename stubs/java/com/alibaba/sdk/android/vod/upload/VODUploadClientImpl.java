// Stand-in for the Aliyun VOD upload SDK (its cloud cannot be had): an upload never reaches a server, so it fails.
package com.alibaba.sdk.android.vod.upload;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo;
import com.alibaba.sdk.android.vod.upload.model.VodInfo;

import java.util.ArrayList;
import java.util.List;

public class VODUploadClientImpl {
    private final List<UploadFileInfo> files = new ArrayList<>();
    private VODUploadCallback callback;

    public VODUploadClientImpl(Context context) {
    }

    public void addFile(String path, VodInfo info) {
        files.add(new UploadFileInfo(path));
    }

    public void init(VODUploadCallback callback) {
        this.callback = callback;
    }

    /**
     * Auth and address are ignored in this stub; the SDK uses them to upload the given file.
     */
    public void setUploadAuthAndAddress(UploadFileInfo info, String auth, String address) {
    }

    /** each file starts, then fails: there is no VOD service */
    public void start() {
        Handler main = new Handler(Looper.getMainLooper());
        for (UploadFileInfo info : files) {
            main.post(() -> {
                callback.onUploadStarted(info);
                callback.onUploadFailed(info, "NoService", "the video service cannot be reached");
            });
        }
    }
}
