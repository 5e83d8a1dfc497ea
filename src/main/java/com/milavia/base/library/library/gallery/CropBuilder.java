/*
 * Configures and launches a UCrop crop screen for one source and one destination. The constructor
 * creates the UCrop request and an Options object with default grid and animation settings. Aspect
 * and size setters change the request directly, while format, quality and UI setters change the
 * Options. start attaches the Options just before launching, so every setting must be made before
 * start.
 */
package com.milavia.base.library.library.gallery;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;

import com.yalantis.ucrop.UCrop;

import java.io.File;

/**
 * <p class="note">截图工具</p>
 */
public final class CropBuilder {
    /*########################## constant ##########################*/
    public static final int RESULT_CODE_CROP_ERROR = 0x60;
    /**
     * 请求码.
     */
    public static final int REQUEST_CODE_CROP_PICTURE = 0x24;
    /*########################## attribute ##########################*/
    /**
     * 截图相关选项.
     */
    private UCrop.Options mCropOptions;
    /**
     * The crop request; the Options are merged into it only in start.
     */
    private UCrop uCrop;
    /*########################## extend-method ##########################*/
    /*########################## under-line-start ##########################*/
    //////////////////////////// android ////////////////////////////
    //////////////////////////// user interface ////////////////////////////
    /*########################## under-line-over ##########################*/
    /*########################## method-start ##########################*/

    public static CropBuilder from(Uri sourceUri, Uri destinationUri) {
        return new CropBuilder(sourceUri,destinationUri);
    }

    public static CropBuilder from(String sourcePath,String destinationPath){
        // Both paths are wrapped with Uri.fromFile, giving file URIs for source and destination.
        return from(Uri.fromFile(new File(sourcePath)),Uri.fromFile(new File(destinationPath)));
    }

    /**
     * 开始裁剪图片.
     *
     * @param activity
     */
    public void start(Activity activity) {
        if (uCrop != null) {
            // Options are merged at launch, so option setters called after start do not affect
            // this crop.
            uCrop.withOptions(mCropOptions);
            // The result returns to the activity with REQUEST_CODE_CROP_PICTURE as its request
            // code.
            uCrop.start(activity, REQUEST_CODE_CROP_PICTURE);
        }
    }

    /**
     * use UCrop.of
     *
     * @param sourceUri
     * @param destinationUri
     */
    private CropBuilder(Uri sourceUri, Uri destinationUri) {
        uCrop = UCrop.of(sourceUri,destinationUri);
        mCropOptions = new UCrop.Options();
        // Defaults: zoom up to 10 times, a 500 ms animation back to the crop bounds, and a visible
        // frame with a 3 by 3 grid.
        mCropOptions.setMaxScaleMultiplier(10);
        mCropOptions.setImageToCropBoundsAnimDuration(500);
        mCropOptions.setShowCropFrame(true);
        mCropOptions.setShowCropGrid(true);
        mCropOptions.setCropGridRowCount(3);
        mCropOptions.setCropGridColumnCount(3);
    }

    /**
     * 设置裁剪的宽高比例.
     *
     * @param width
     * @param height
     */
    public void setCropProportion(int width,int height){
        if (uCrop != null) {
            // When called after setCropProportionOriginal, as CommonGallery does, this fixed ratio
            // is the one that was set last.
            uCrop.withAspectRatio(width, height);
        }
    }

    /**
     * 使用原始图片的宽高比例.
     */
    public void setCropProportionOriginal(){
        if (uCrop != null) {
            uCrop.useSourceImageAspectRatio();
        }
    }

    /**
     * 设置最大尺寸.
     *
     * @param width
     * @param height
     */
    public void setCropMaxSize(int width,int height){
        if (uCrop != null) {
            // Caps the output width and height in pixels.
            uCrop.withMaxResultSize(width, height);
        }
    }

    public void setCropCompressFormat(Bitmap.CompressFormat compressFormat){
        if (mCropOptions != null){
            mCropOptions.setCompressionFormat(compressFormat);
        }
    }

    public void setCompressionQuality(int quality){
        if (mCropOptions != null){
            mCropOptions.setCompressionQuality(quality);
        }
    }

    /**
     * 隐藏底部面板
     *
     * @param isHide
     */
    public void setHideBottomControls(boolean isHide) {
        if (mCropOptions != null) {
            mCropOptions.setHideBottomControls(isHide);
        }
    }

    /**
     * 设置是否允许拉伸裁剪框.
     *
     * @param isEnable 是否允许，true=拉伸
     */
    public void setCropFrameResizeEnabled(boolean isEnable) {
        if (mCropOptions != null) {
            // Maps to UCrop's free-style crop flag; true lets the user drag the frame to any
            // shape.
            mCropOptions.setFreeStyleCropEnabled(isEnable);
        }
    }

    /**
     * 设置UCrop裁剪根布局的背景色.
     *
     * @param color
     */
    public void setRootViewBackgroundColor(int color) {
        if (mCropOptions != null) {
            // The color is written straight into the options bundle, so it travels to the crop
            // screen with the other options when start runs.
            mCropOptions.getOptionBundle().putInt("com.yalantis.ucrop.UcropRootViewBackgroundColor", color);
        }
    }
    /*########################## method-over ##########################*/
    /*########################## tool-method-start ##########################*/
    /*########################## tool-method-over ##########################*/
}
