/*
 * Writes a bitmap to a path as a maximum-quality JPEG, creating parent directories, then asks the
 * media scanner to index it so it shows in the gallery.
 */
package com.milavia.util.util.image;

import android.content.Context;
import android.graphics.Bitmap;

import com.milavia.util.util.file.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片保存
 */
public class BitmapUtils {

    /**
     * 保存为 jpg 并通知相册
     */
    public static boolean saveImage2Jpg(Context context, Bitmap bitmap, String path) {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A failed compress or an I/O error returns false and skips the scan broadcast; the
            // stream still closes.
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        FileUtils.sendBroadcastScanFile(context, file);
        return true;
    }
}
