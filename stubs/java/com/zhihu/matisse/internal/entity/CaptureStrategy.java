// Replacement for the Matisse picker fork (not served): picks pictures or videos from the media store, written from the gallery helpers that call it.
package com.zhihu.matisse.internal.entity;

/** where a photo taken from the picker goes: the FileProvider authority and a folder */
public class CaptureStrategy {
    public final boolean isPublic;
    public final String authority;
    public final String directory;
    public boolean customCapture;

    public CaptureStrategy(boolean isPublic, String authority, String directory) {
        this.isPublic = isPublic;
        this.authority = authority;
        this.directory = directory;
    }

    public CaptureStrategy setCustomCapture(boolean customCapture) {
        this.customCapture = customCapture;
        return this;
    }
}
