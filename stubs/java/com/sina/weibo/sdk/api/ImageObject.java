// Stand-in for the Weibo SDK 4.x (not served here): there is no Weibo app, so sign-in and share answer failure.
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

public class ImageObject {
    public Bitmap bitmap;

    public void setImageObject(Bitmap bitmap) {
        // Keeps the Bitmap itself; the SDK compresses it into imageData bytes.
        this.bitmap = bitmap;
    }
}
