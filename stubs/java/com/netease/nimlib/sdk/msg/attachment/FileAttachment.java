// Stand-in for the NetEase IM SDK (its cloud cannot be had): an in-memory message store and observers.
package com.netease.nimlib.sdk.msg.attachment;

/** a picture, voice or video message: the file, its length in ms and its size in pixels */
public class FileAttachment implements MsgAttachment {
    private final String path;
    private final String displayName;
    private final long duration;
    private final int width;
    private final int height;

    public FileAttachment(String path, String displayName, long duration, int width, int height) {
        this.path = path;
        this.displayName = displayName;
        this.duration = duration;
        this.width = width;
        this.height = height;
    }

    public String getPath() {
        return path;
    }

    public String getUrl() {
        return path;
    }

    public String getDisplayName() {
        return displayName;
    }

    public long getDuration() {
        return duration;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    @Override
    public String toJson(boolean send) {
        return "{\"path\":\"" + path + "\",\"dur\":" + duration + "}";
    }
}
