// Replacement for the Matisse picker fork (not served): picks pictures or videos from the media store, written from the gallery helpers that call it.
package com.zhihu.matisse.listener;

public interface OnSelectedListener {
    void onSelected(java.util.List<android.net.Uri> uriList, java.util.List<String> pathList);
}
