/*
 * Turns bean geometry into ratios for AnimationUtil and saves the browsed image to the public
 * Pictures directory. Path and Uri beans copy an existing file there and trigger a media scan.
 * Other modes fetch a Bitmap through ImageLoader and encode it to JPEG. Each outcome is reported
 * by a short toast.
 */
package com.milavia.base.library.library.imagebrowser.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.Toast;

import com.milavia.base.library.library.imagebrowser.bean.IImageBrowserBean;
import com.milavia.base.library.library.imagebrowser.bean.ImageBrowserBean;
import com.milavia.base.library.library.imageloader.ImageLoader;
import com.milavia.base.library.library.imageloader.interfase.OnImageRequestListener;
import com.milavia.util.util.file.FileUtils;
import com.milavia.util.util.file.UriUtils;

import java.io.File;

/**
 * 类描述: 图片工具类
 */
public class BitmapUtils {

    /**
     * Width over height in float arithmetic: a height of 0 gives Infinity, or NaN when width is
     * also 0, and NaN fails every >= comparison, sending callers to their else branch.
     */
    public static float getImgScale(float width, float height) {
        return 1.0f * width / height;
    }

    /**
     * Returns the scale at which the window-fitted image matches the thumbnail along its fitted
     * axis, the value for which AnimationUtil's pivot formulas land on the rectangle. E.g. a
     * 540x270 bean in a 1080-wide window, wider than the window ratio, gives 540/1080 = 0.5.
     */
    public static float getOriginalScale(Context context, ImageBrowserBean bean) {
        float value;
        if (getImgScale(bean.getWidth(), bean.getHeight()) >= WindowUtil.getWindowScale(context)) {
            value = 1.0f * bean.getWidth() / WindowUtil.getWindowWidth(context);
        } else {
            value = 1.0f * bean.getHeight() / WindowUtil.getWindowHeight(context);
        }
        return value;
    }

    /**
     * Any mode other than path or Uri, IMAGE_MODE_URL included, takes the download branch, and
     * saving then happens only inside onLoadSucceed.
     */
    public static void saveImageToGallery(final Context context, ImageBrowserBean bean) {
        switch (bean.getImageMode()) {
            case IImageBrowserBean.IMAGE_MODE_PATH:
                String path = bean.getPath();
                if (!TextUtils.isEmpty(path)) {
                    copyImage2Picture(context, new File(path));
                } else {
                    toast(context, "文件不存在！");
                }
                break;
            case IImageBrowserBean.IMAGE_MODE_URI:
                Uri uri = bean.getUri();
                if (uri != null) {
                    // A Uri that UriUtils cannot turn into a file path is reported as missing
                    // rather than read as a stream.
                    String uriPath = UriUtils.uri2Path(context.getApplicationContext(), bean.getUri());
                    if (!TextUtils.isEmpty(uriPath)) {
                        copyImage2Picture(context, new File(uriPath));
                    } else {
                        toast(context, "文件不存在！");
                    }
                } else {
                    toast(context, "文件不存在！");
                }
                break;
            default:
                ImageLoader.downLoadImage2Bitmap(context, bean.getUrl(), new OnImageRequestListener<Bitmap>() {
                    @Override
                    public void onLoadSucceed(Bitmap resource, String url) {
                        saveImageByBitmap(context, resource);
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable, String errMsg) {
                        toast(context, "文件不存在！");
                    }
                });
                break;
        }
    }

    /**
     * Only a successful JPEG write shows a toast; a failed write stays silent.
     */
    public static void saveImageByBitmap(Context context, Bitmap bitmap) {
        String path = createPicturePath(context);
        if (com.milavia.util.util.image.BitmapUtils.saveImage2Jpg(context, bitmap, path)) {
            toast(context, String.format("保存成功：%s", path));
        }
    }

    /**
     * Any exception from the copy or the scan broadcast ends in the failure toast; the broadcast
     * lets the media store pick up the new file.
     */
    public static void copyImage2Picture(Context context, File file) {
        if (!file.exists()) {
            toast(context, "文件不存在！");
            return;
        }
        try {
            File copyFile = new File(createPicturePath(context));
            FileUtils.copyFile(file, copyFile);
            FileUtils.sendBroadcastScanFile(context, copyFile);
            toast(context, String.format("保存成功%s!", copyFile.getAbsolutePath()));
        } catch (Exception e) {
            e.printStackTrace();
            toast(context, "保存失败！");
        }
    }

    /**
     * Names the file IMG_<current millis>.jpg and creates the Pictures directory first, so two
     * saves within the same millisecond get the same path.
     */
    public static String createPicturePath(Context context) {
        String imageName = String.format("IMG_%s.jpg", String.valueOf(System.currentTimeMillis()));
        String dirPath = FileUtils.getPublicFilePath(context, Environment.DIRECTORY_PICTURES);
        FileUtils.mkdirs(dirPath);
        return String.format("%s/%s", dirPath, imageName);
    }

    /**
     * Takes a string resource id rather than text.
     */
    public static void toast(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    public static void toast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
