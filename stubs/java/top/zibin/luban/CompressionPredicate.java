// Replacement for the Luban image compressor (not served): shrinks pictures with Bitmap, written from the gallery helpers that call it.
package top.zibin.luban;

/** false leaves the file as it is */
public interface CompressionPredicate {
    boolean apply(String path);
}
