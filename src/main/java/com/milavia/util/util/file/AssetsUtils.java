/*
 * Reads an asset file whole and decodes it as a UTF-8 string.
 */
package com.milavia.util.util.file;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * assets 目录下的文件
 */
public class AssetsUtils {

    public static String getString(Context context, String fileName) {
        // All bytes are gathered before decoding, so multi-byte characters split across 8 KB reads
        // stay intact; the stream closes through try-with-resources.
        try (InputStream in = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return out.toString(StandardCharsets.UTF_8.name());
        } catch (IOException e) {
            e.printStackTrace();
            // A missing or unreadable file gives an empty string, which looks the same as an empty
            // file.
            return "";
        }
    }
}
