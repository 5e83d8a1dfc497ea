/*
 * Static helpers that turn a Bitmap into encoded bytes for sharing, and that write a Bitmap as a
 * JPEG file into a pictures directory. Both byte conversions compress into an in-memory stream and
 * can recycle the caller's bitmap when asked, so the caller must not touch it afterwards.
 * saveBitmap finds its directory through getPublicFilePath and getPublicFileDir, which pick the
 * public external directory when storage is usable and the app's internal files directory
 * otherwise. mkdirs then creates that directory before the file is written.
 */
package com.milavia.third.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 文件操作工具类
 */
public class FileUtils {


    /**
     * Transfer Bitmap to Byte[]
     *
     * @return byte[]
     */
    public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle, int w) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        Log.e("hzw","原图大小"+bmp.getByteCount()/1024+" kb");
        // PNG is lossless, so Bitmap.compress ignores the quality argument w here; passing 0 or
        // 100 gives the same bytes.
        bmp.compress(Bitmap.CompressFormat.PNG, w, output);
        // Recycling must come after compress, because encoding still reads the pixels.
        if (needRecycle) {
            bmp.recycle();
        }

        byte[] result = output.toByteArray();
        // The encoded bytes are decoded again only to log the decoded size and dimensions, which
        // allocates a second full bitmap.
        Bitmap bitmap =BitmapFactory.decodeByteArray(result,0,result.length);
        Log.e("hzw","压缩后图片的大小"+(bitmap.getByteCount()/1024)+" kb"+ ", 宽度为"+bitmap.getWidth() +"高度为"+bitmap.getHeight()+" ,bytes.length=  "+ result.length/1024+"KB");
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Transfer Bitmap to Byte[]
     *
     * @return byte[]
     */
    public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        Bitmap bitmap;
        // Width and height both take the shorter side, so the result is a square taken from the
        // top-left corner; for example, 225x180 becomes 180x180 covering x 0..179.
        int width = bmp.getHeight() > bmp.getWidth() ? bmp.getWidth() : bmp.getHeight();
        int height = bmp.getHeight() > bmp.getWidth() ? bmp.getWidth() : bmp.getHeight();
        // RGB_565 has no alpha channel, so any transparency in the source is lost in the copy.
        bitmap = android.graphics.Bitmap.createBitmap(width, height, android.graphics.Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawBitmap(bmp, new Rect(0, 0, width, height), new Rect(0, 0, width, height), null);
        if (needRecycle) {
            bmp.recycle();
        }
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, output);
        // The square copy is created and owned here, so it is recycled as soon as it has been
        // encoded.
        bitmap.recycle();
        byte[] result = output.toByteArray();

        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }





    /*保存图片*/
    public static String saveBitmap(Context context, Bitmap bitmap) {
        // The name is IMG_ plus the current millisecond count, so two saves in the same
        // millisecond produce the same path and the second overwrites the first.
        String fileName = String.format("IMG_%s.jpg", String.valueOf(System.currentTimeMillis()));

        // The result of mkdirs is not checked. If the write fails, the IOException is only logged
        // and null is returned instead of the path.
        String savePath = getPublicFilePath(context, Environment.DIRECTORY_PICTURES);
        mkdirs(savePath);
        String filePath = String.format("%s/%s", savePath, fileName);
        File file = new File(filePath);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }

        return filePath;
    }

    private static boolean mkdirs(String filePath) {
        // An empty path, which getPublicFilePath returns for a null directory, fails without
        // touching the file system.
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }
        try {
            File file = new File(filePath);
            // File.mkdirs returns false for a directory that already exists, so this check is
            // needed to report an existing directory as success.
            if (file.exists()) {
                return true;
            } else {
                return file.mkdirs();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private static String getPublicFilePath(Context context, String type) {
        File dir = getPublicFileDir(context, type);
        return dir == null ? "" : dir.getAbsolutePath();
    }

    private static File getPublicFileDir(Context context, String type) {
        if (isExternalStorageAvailable()) {
            return Environment.getExternalStoragePublicDirectory(type);
        }
        return context.getApplicationContext().getFilesDir();
    }

    private static boolean isExternalStorageAvailable() {
        // Storage counts as usable when it is mounted, or when primary external storage is not
        // removable and so is treated as always present.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) || !Environment.isExternalStorageRemovable();
    }

}
