/*
 * Entry point for picking, cropping and compressing media from an Activity or Fragment. Each
 * instance holds weak references to its host and computes a cache directory once, when it is
 * built. The choose methods return a GalleryBuilder for a MIME type set, and cropPicture fills a
 * CropBuilder with fixed settings and launches it on the host activity. Static helpers read the
 * picker's and the crop screen's result Intents. compressPicture runs CompressBuilder over a path
 * list with a GIF filter and reports an empty list as an error through the listener.
 */
package com.milavia.base.library.library.gallery;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.yalantis.ucrop.UCrop;
import com.zhihu.matisse.MimeType;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.OnCompressListener;

/**
 * <p class="note">常用的图库工具</p>
 */
public final class CommonGallery {
    /*########################## constant ##########################*/
    /*########################## attribute ##########################*/
    private final WeakReference<Activity> mContext;
    /**
     * Holds null for an Activity host, so getFragment can return null.
     */
    private final WeakReference<Fragment> mFragment;
    /**
     * Cache directory resolved once at construction and used as the default folder for crop
     * output.
     */
    private final String PREFIX_APPLICATION_CACHE_PATH;
    /*########################## extend-method ##########################*/
    /*########################## under-line-start ##########################*/
    //////////////////////////// android ////////////////////////////

    private CommonGallery(Activity context) {
       this(context,null);
    }

    private CommonGallery(Fragment fragment) {
       // The fragment must already be attached to its activity, because that activity is read here
       // and the next constructor computes the cache path from it.
       this(fragment.getActivity(),fragment);
    }

    private CommonGallery(Activity context, Fragment fragment) {
        mContext = new WeakReference<>(context);
        mFragment = new WeakReference<>(fragment);
        // Needs a non-null activity, since getApplicationCachePath calls into the context
        // directly.
        PREFIX_APPLICATION_CACHE_PATH = getApplicationCachePath(mContext.get());
    }
    //////////////////////////// user interface ////////////////////////////

    /**
     * 图库工具的构造工厂.
     *
     * @return 图库工具
     */
    public static CommonGallery from(Activity activity) {
        return new CommonGallery(activity);
    }

    public static CommonGallery from(Fragment fragment) {
        return new CommonGallery(fragment);
    }

    public GalleryBuilder choosePicture() {
        // The choose methods only choose the MIME type set. The returned builder does not use this
        // instance's host, so the caller starts it with an Activity or Fragment.
        return GalleryBuilder.from(MimeType.ofImage());
    }

    public GalleryBuilder chooseVideo() {
        return GalleryBuilder.from(MimeType.ofVideo());
    }

    public GalleryBuilder chooseAll() {
        return GalleryBuilder.from(MimeType.ofAll());
    }

    /**
     * 从图库中获取结果.
     *
     * @param data
     * @return
     */
    public static List<Uri> obtainGalleryResult(Intent data) {
        // Reads the Uri list under the key extra_result_selection. Unlike obtainGalleryPathResult,
        // this method needs a non-null data.
        return data.getParcelableArrayListExtra("extra_result_selection");
    }

    /**
     * 从图库中获取本地路径.
     *
     * @param data
     * @return
     */
    public static List<String> obtainGalleryPathResult(Intent data) {
        // A null Intent yields null rather than throwing.
        return data == null ? null : data.getStringArrayListExtra("extra_result_selection_path");
    }

    /**
     * 是否选择了原图.
     *
     * @param data
     * @return
     */
    public static boolean obtainGalleryOriginalState(Intent data) {
        // Returns false when the extra is absent.
        return data.getBooleanExtra("extra_result_original_enable", false);
    }

    /**
     * crop-picture.
     */
    public void cropPicture(String sourcePath,String destinationPath) {
        // Does nothing when the host activity has been collected or no source path is given.
        if (getActivity() != null && !TextUtils.isEmpty(sourcePath)) {
            if (TextUtils.isEmpty(destinationPath)) {
                // An empty destination becomes a PNG in the cache directory, named by the current
                // millisecond, e.g. PREFIX/1234567.png.
                destinationPath = String.format("%s/%s.%s", PREFIX_APPLICATION_CACHE_PATH, String.valueOf(System.currentTimeMillis()), "png");
            }
            CropBuilder cropBuilder = CropBuilder.from(sourcePath,destinationPath);
            // The aspect ratio follows the source image and the frame cannot be resized. Output is
            // PNG at quality 90, with the bottom controls shown.
            cropBuilder.setCropProportionOriginal();
            cropBuilder.setCropCompressFormat(Bitmap.CompressFormat.PNG);
            cropBuilder.setCompressionQuality(90);
            cropBuilder.setHideBottomControls(false);
            cropBuilder.setCropFrameResizeEnabled(false);
            // The crop is launched on the activity, not the fragment. Its result therefore arrives
            // in the activity's onActivityResult with CropBuilder.REQUEST_CODE_CROP_PICTURE.
            cropBuilder.start(getActivity());
        }
    }

    /**
     * crop-picture.
     */
    public void cropPicture(String sourcePath,String destinationPath,int aspectRatioX, int aspectRatioY) {
        if (getActivity() != null && !TextUtils.isEmpty(sourcePath)) {
            if (TextUtils.isEmpty(destinationPath)) {
                destinationPath = String.format("%s/%s.%s", PREFIX_APPLICATION_CACHE_PATH, String.valueOf(System.currentTimeMillis()), "png");
            }
            CropBuilder cropBuilder = CropBuilder.from(sourcePath,destinationPath);
            cropBuilder.setCropProportionOriginal();
            cropBuilder.setCropCompressFormat(Bitmap.CompressFormat.PNG);
            cropBuilder.setCompressionQuality(50);
            cropBuilder.setHideBottomControls(false);
            cropBuilder.setCropFrameResizeEnabled(false);
            // setCropProportion runs after setCropProportionOriginal, so the fixed ratio is the
            // one set last. This overload also uses quality 50 instead of 90.
            cropBuilder.setCropProportion(aspectRatioX,aspectRatioY);
            cropBuilder.start(getActivity());
        }
    }

    /**
     * 获取裁剪后的Uri.
     *
     * @param data
     * @return
     */
    public static Uri obtainCropUri(Intent data){
        return data == null? null : UCrop.getOutput(data);
    }

    /**
     * 裁剪的图片宽度.
     *
     * @param data
     * @return
     */
    public static int obtainCropImageWidth(Intent data){
        // Returns -1 when the width extra is missing. The height accessor below uses the same
        // default.
        return data.getIntExtra(UCrop.EXTRA_OUTPUT_IMAGE_WIDTH, -1);
    }

    /**
     * 裁剪的图片高度.
     *
     * @param data
     * @return
     */
    public static int obtainCropImageHeight(Intent data){
        return data.getIntExtra(UCrop.EXTRA_OUTPUT_IMAGE_HEIGHT, -1);
    }

    /**
     * 裁剪的纵横比.
     *
     * @param data
     * @return
     */
    public static float obtainCropImageAspectRatio(Intent data){
        return UCrop.getOutputCropAspectRatio(data);
    }

    /**
     * 裁剪异常.
     *
     * @param data
     * @return
     */
    public static Throwable obtainCropError(Intent data){
        return UCrop.getError(data);
    }

    /**
     * 压缩图片/视频.
     *
     * @param context
     * @param paths
     * @param onCompressListener
     */
    public static void compressPicture(Context context,List<String> paths,String targetDir,OnCompressListener onCompressListener){
        // A null or empty list skips compression and reports an error to the listener instead.
        // With no listener, nothing happens.
        if (paths != null && !paths.isEmpty()) {
            // Files under 100 KB (the unit of Luban's ignoreBy) are left uncompressed, alpha is
            // kept, and results are written to targetDir.
            CompressBuilder.from(context)
                    .add(paths)
                    .ignoreBySize(100)
                    .setFocusAlpha(true)
                    .setTargetDir(targetDir)
                    .filter(new CompressionPredicate() {
                        @Override
                        public boolean apply(String path) {
                            // Skips empty paths and GIFs by extension, ignoring case, so both
                            // a.gif and A.GIF are excluded.
                            return !TextUtils.isEmpty(path) && !path.toLowerCase().endsWith(".gif");
                        }
                    })
                    .setCompressListener(onCompressListener)
                    .start();
        } else {
            // 异常回调
            if (onCompressListener != null) {
                onCompressListener.onError(new Throwable("没有可压缩的媒体文件！"));
            }
        }
    }
    /*########################## under-line-over ##########################*/
    /*########################## method-start ##########################*/
    /**
     * 获取宿主.
     *
     * @return
     */
    private Activity getActivity() {
        return mContext.get();
    }

    private Fragment getFragment(){
        return mFragment!= null? mFragment.get() : null;
    }

    /**
     * 获取APP缓存路径.
     *
     * @param context
     * @return
     */
    private String getApplicationCachePath(Context context) {
        if (isExternalStorageAvailable()) {
            // Prefers the external cache. If that cache is unavailable or its getter returns null,
            // the internal cache dir is used instead.
            File file = context.getExternalCacheDir();
            return file != null ? file.getAbsolutePath() : context.getCacheDir().getAbsolutePath();
        }
        return context.getCacheDir().getAbsolutePath();
    }

    /**
     * 判断外部存储是否可用.
     *
     * @return
     */
    private boolean isExternalStorageAvailable() {
        // Storage counts as available when it is mounted or when it is built in rather than
        // removable.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                || !Environment.isExternalStorageRemovable();
    }
}
