// Stand-in for the NetEase IM SDK (its cloud cannot be had): an in-memory message store and observers.
package com.netease.nimlib.sdk.msg.attachment;

/** a picture, voice or video message: the file and its length in ms */
public class FileAttachment implements MsgAttachment {
    private final String path;
    private final long duration;

    public FileAttachment(String path, long duration) {
        this.path = path;
        this.duration = duration;
    }

    public String getPath() {
        return path;
    }

    /** where the stand-in's cloud keeps the file: the sender's own copy */
    public String getUrl() {
        return "file://" + path;
    }

    public long getDuration() {
        return duration;
    }

    @Override
    public String toJson(boolean send) {
        return "{\"path\":\"" + path + "\",\"dur\":" + duration + "}";
    }
}
