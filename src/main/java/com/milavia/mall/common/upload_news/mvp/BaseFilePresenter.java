/*
 * Shared file helpers for the upload presenters. They cover file size in bytes, a human-readable
 * size label, MIME type from the file suffix, and image or video detection, all delegating to
 * MediaUtils.
 */
package com.milavia.mall.common.upload_news.mvp;

import com.milavia.util.util.file.MediaUtils;
import com.milavia.util.util.number.CalculationUtils;

import java.io.File;
import java.text.DecimalFormat;

public abstract class BaseFilePresenter {
    protected final String TAG = "common";
    protected final void log(String msg) {
    }

    protected long getFileSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        return file.length(); // 表示当前文件的长度，单位字节
    }

    protected String getFileSizeDisplay(File file) {
        long fileSize = getFileSize(file);
        // A null file, a missing file and a zero-length file all reach this branch, because
        // getFileSize returns 0 for each.
        if (fileSize <= 0) {
            return "<未知>";
        }
        DecimalFormat df = new DecimalFormat("###.00");
        float kb = CalculationUtils.divide(fileSize, 1024.0f, 2);
        String fileSizeDisplay;
        // The KB value is divided again only at 1024 KB or more. For example, 1536 bytes gives 1.5
        // KB and "1.50KB", while 2097152 bytes gives 2048 KB, then 2, and "2.00M".
        if (kb < 1024) {
            fileSizeDisplay = df.format(kb) + "KB";
        } else {
            float m = CalculationUtils.divide(kb, 1024.0f, 2);
            fileSizeDisplay = df.format(m) + "M";
        }
        return fileSizeDisplay;
    }

    protected String getMimeTypeBySuffix(File file) {
        return MediaUtils.getMimeTypeBySuffix(MediaUtils.getSuffix(file));
    }

    protected boolean isPicture(File file) {
        return MediaUtils.isImage(file);
    }

    protected boolean isVideo(File file) {
        return MediaUtils.isVideo(file);
    }
}
