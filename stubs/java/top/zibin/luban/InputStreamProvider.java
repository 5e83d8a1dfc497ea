// Replacement for the Luban image compressor (not served): shrinks pictures with Bitmap, written from the gallery helpers that call it.
package top.zibin.luban;

import java.io.IOException;
import java.io.InputStream;

public interface InputStreamProvider {
    InputStream open() throws IOException;

    String getPath();
}
