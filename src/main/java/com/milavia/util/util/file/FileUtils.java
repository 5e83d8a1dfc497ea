/*
 * Resolves cache and public directories with fallbacks to internal storage, creates directories,
 * copies files byte for byte and asks the media scanner to index a file.
 */
package com.milavia.util.util.file;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件和目录
 */
public class FileUtils {

    /**
     * 应用的缓存目录(外部存储可用时用外部的)
     */
    public static String getCacheDirPath(Context context) {
        // getExternalCacheDir returns null when external storage is unavailable, so the internal
        // cache is the fallback.
        File dir = context.getExternalCacheDir();
        if (dir == null) {
            dir = context.getCacheDir();
        }
        return dir.getAbsolutePath();
    }

    /**
     * 公共目录，比如相册；外部存储不可用时是应用的文件目录
     */
    public static String getPublicFilePath(Context context, String type) {
        // The public directory is used only when external storage is mounted; otherwise the app's
        // private files directory is used.
        File dir = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                ? Environment.getExternalStoragePublicDirectory(type) : null;
        if (dir == null) {
            dir = context.getApplicationContext().getFilesDir();
        }
        return dir.getAbsolutePath();
    }

    public static boolean mkdirs(String path) {
        File file = new File(path);
        // Also true when the path already exists as a file rather than a directory.
        return file.exists() || file.mkdirs();
    }

    public static void copyFile(File source, File target) throws IOException {
        File parent = target.getParentFile();
        if (parent != null) {
            // The result of creating the parent is ignored; if it fails, the FileOutputStream
            // below throws.
            parent.mkdirs();
        }
        // An existing target is overwritten, and both streams close even when a read or write
        // throws.
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        }
    }

    /**
     * 通知媒体库扫描文件，相册里才能看到
     */
    public static void sendBroadcastScanFile(Context context, File file) {
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
    }
}
