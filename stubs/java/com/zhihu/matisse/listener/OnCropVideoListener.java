// Replacement for the Matisse picker fork (not served): picks pictures or videos from the media store, written from the gallery helpers that call it.
package com.zhihu.matisse.listener;

public interface OnCropVideoListener {
}
