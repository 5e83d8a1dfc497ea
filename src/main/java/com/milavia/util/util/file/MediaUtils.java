/*
 * Classifies files by the MIME type of their extension and opens them in another app through an
 * ACTION_VIEW intent. On Android 7.0 and later, when an authority is given, the file goes through
 * a FileProvider content uri.
 */
package com.milavia.util.util.file;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.Locale;

/**
 * 媒体文件：类型和打开
 */
public class MediaUtils {

    public static String getSuffix(File file) {
        String name = file.getName();
        int index = name.lastIndexOf('.');
        // Takes the text after the last dot and lowercases it, e.g. Photo.JPG gives jpg; a name
        // with no dot gives an empty string.
        return index < 0 ? "" : name.substring(index + 1).toLowerCase(Locale.ROOT);
    }

    public static String getMimeTypeBySuffix(String suffix) {
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(suffix);
        return type == null ? "*/*" : type;
    }

    public static boolean isImage(File file) {
        return getMimeTypeBySuffix(getSuffix(file)).startsWith("image/");
    }

    public static boolean isVideo(File file) {
        return getMimeTypeBySuffix(getSuffix(file)).startsWith("video/");
    }

    /**
     * 用其他应用打开文件；7.0 以上经 FileProvider(authority) 给出
     */
    public static void openFile(Context context, File file, String mimeType, String authority) {
        // Without an authority, a file uri is used even on 7.0 and later.
        Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && !TextUtils.isEmpty(authority)
                ? FileProvider.getUriForFile(context, authority, file) : Uri.fromFile(file);
        openFile7(context, uri, mimeType);
    }

    public static void openFile7(Context context, Uri uri, String mimeType) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, mimeType);
        // NEW_TASK allows starting from a non-Activity context, and the read grant lets the
        // receiving app open a content uri; if no app handles the type, startActivity throws
        // ActivityNotFoundException.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }
}
