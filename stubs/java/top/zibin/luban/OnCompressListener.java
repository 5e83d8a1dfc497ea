// Replacement for the Luban image compressor (not served): shrinks pictures with Bitmap, written from the gallery helpers that call it.
package top.zibin.luban;

import java.io.File;

public interface OnCompressListener {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
