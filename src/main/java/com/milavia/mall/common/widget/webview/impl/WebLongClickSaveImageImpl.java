/*
 * Offers to save an image when the user long-presses it in MyWebView. The hit-test result decides
 * whether the press landed on an image. If it did, a one-item menu appears, and choosing that item
 * downloads the image through Glide as a bitmap and writes it as a JPEG into the public pictures
 * directory. A toast then reports either the path or the failure.
 */
package com.milavia.mall.common.widget.webview.impl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.milavia.mall.common.common.SystemConfig;
import com.milavia.mall.common.widget.MyToast;
import com.milavia.mall.common.widget.webview.MyWebView;
import com.milavia.util.util.file.FileUtils;
import com.milavia.util.util.image.BitmapUtils;
import com.tencent.smtt.sdk.WebView;

/**
 * Web长按保存图片
 */
public class WebLongClickSaveImageImpl implements View.OnLongClickListener {

    private MyWebView webView;

    public WebLongClickSaveImageImpl(MyWebView webView) {
        this.webView = webView;
    }

    @Override
    public boolean onLongClick(View v) {
        if (webView == null || v == null) {
            return false;
        }
        // The result is read once and kept final, so the menu callback saves the image that was
        // pressed.
        final WebView.HitTestResult hitTestResult = webView.getHitTestResult();
        if (hitTestResult == null) {
            return false;
        }
        // Both plain images and images inside links count. getExtra then holds the image URL used
        // for saving.
        if (hitTestResult.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE || hitTestResult.getType() == WebView.HitTestResult.IMAGE_TYPE) {  //这个是图片
            String[] buttons = {"保存图片到本地"};
            AlertDialog.Builder builder = new AlertDialog.Builder(v.getContext());
            builder.setItems(buttons, (dialog, which) -> {
                dialog.dismiss();
                // Index 0 is the only menu item, the save entry.
                if (which == 0) {
                    saveImage2Local(webView.getContext(), hitTestResult.getExtra());
                }
            });
            builder.setCancelable(true);
            builder.show();
        }
        // Returns false even after showing the menu, so the long press is not consumed and other
        // long-click handling still runs.
        return false;
    }

    /**
     * 保存图片到本地
     * @param context 上下文
     * @param url 图片地址
     */
    private void saveImage2Local(Context context, String url) {
        Glide.with(context)
                .asBitmap()
                .load(url)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        // The path is built only after the bitmap has loaded, so a failed load
                        // creates no folder or name. On success, the full path is shown.
                        String path = createPicturePath(context);
                        Log.d("common", "WebView保存图片路径：" + path);
                        if (BitmapUtils.saveImage2Jpg(context, resource, path)) {
                            MyToast.getInstance().show(String.format("保存成功：%s", path));
                        } else {
                            MyToast.getInstance().show("保存失败！");
                        }
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        MyToast.getInstance().show("保存失败！");
                    }
                });
    }

    private String createPicturePath(Context context) {
        // The name is "JL_WEB_IMG_" plus the current time in milliseconds, followed by ".jpg".
        String fileName = String.format("JL_WEB_IMG_%s.jpg", String.valueOf(System.currentTimeMillis()));
        String pictureDir = SystemConfig.getPublicPictureDir(context);
        // The directory is created before the path is returned, so the JPEG write never targets a
        // missing folder.
        FileUtils.mkdirs(pictureDir);
        return String.format("%s/%s", pictureDir, fileName);
    }
}
