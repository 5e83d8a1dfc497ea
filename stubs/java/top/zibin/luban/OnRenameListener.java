// Replacement for the Luban image compressor (not served): shrinks pictures with Bitmap, written from the gallery helpers that call it.
package top.zibin.luban;

/** the file name of the compressed copy */
public interface OnRenameListener {
    String rename(String filePath);
}
