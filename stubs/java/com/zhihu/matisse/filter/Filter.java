// Replacement for the Matisse picker fork (not served): picks pictures or videos from the media store, written from the gallery helpers that call it.
package com.zhihu.matisse.filter;

import android.net.Uri;

/** an item that it refuses cannot be picked */
public abstract class Filter {
    public abstract boolean accept(Uri uri, String mimeType, long size);
}
