/*
 * Builds the Intents an image upload needs and finds the Activity behind a Context.
 * createDefaultOpenableIntent places a camera capture Intent and a gallery pick Intent as extra
 * choices in a chooser. The camera Intent writes its photo to a file path the caller chooses. The
 * chooser's main Intent is a GET_CONTENT image picker. getActivity walks wrapped Contexts down to
 * an Activity.
 */
package com.milavia.webview.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import androidx.appcompat.widget.TintContextWrapper;
import androidx.core.content.FileProvider;

import java.io.File;

public class IntentUtils {

    /**
     * 构建默认打开的Intent
     */
    public static Intent createDefaultOpenableIntent(Context context, String cameraFile) {
        // The gallery pick is not launched on its own but offered as one of the chooser's initial
        // intents, next to the camera.
        Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        return createChooserIntent(IntentUtils.createCameraIntent(context, cameraFile), i);
    }

    /**
     * Creates a chooser Intent for picking an image, offering the given intents as extra choices.
     *
     * @param intents Intents to present as additional choices in the chooser.
     * @return the chooser Intent.
     */
    private static Intent createChooserIntent(Intent... intents) {
        Intent chooser = new Intent(Intent.ACTION_CHOOSER);
        // These entries appear ahead of the apps that resolve the main GET_CONTENT intent set
        // below.
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, intents);
        chooser.putExtra(Intent.EXTRA_TITLE, "请选择要上传的文件");
        Intent contentSelectionIntent = new Intent(Intent.ACTION_GET_CONTENT);
        contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE);
        contentSelectionIntent.setType("image/*");
        chooser.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent);
        return chooser;
    }

    public static Intent createCameraIntent(Context context, String fileName) {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (Build.VERSION.SDK_INT >= 24) {
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(context, "com.milavia.card.file_provider", new File(fileName)));
        } else {
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(fileName)));
        }
        if (Build.VERSION.SDK_INT >= 24) {
            // The camera app needs write access to the content URI to store the photo there.
            cameraIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        return cameraIntent;
    }

    /**
     * 返回可用的Activity对象
     */
    public static Activity getActivity(Context context) {
        if (context instanceof Activity) {
            return (Activity) context;
        }
        if (context instanceof TintContextWrapper) {
            return getActivity(((TintContextWrapper) context).getBaseContext());
        }
        // Each wrapper is peeled through getBaseContext until an Activity turns up.
        if (context instanceof ContextWrapper) {
            return getActivity(((ContextWrapper) context).getBaseContext());
        }

        // An application Context, or any Context that is neither an Activity nor a wrapper, ends
        // the search with null.
        return null;
    }
}
