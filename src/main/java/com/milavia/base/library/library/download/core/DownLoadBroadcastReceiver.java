/*
 * Turns DownloadManager broadcasts into calls on an OnDownLoadListener supplied at construction.
 * onReceive sends a completion broadcast to handleDownLoadComplete and a notification click to
 * handleDownLoadClick, and throws IllegalStateException when the broadcast carries no download id.
 * On completion it resolves the finished file's Uri in a way that depends on the platform level,
 * and that level also decides which listener callback fires. On a click the listener gets the
 * first chance to handle it; otherwise DownLoadHelper opens the download task manager.
 */
package com.milavia.base.library.library.download.core;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.milavia.base.library.library.download.DownLoadHelper;

import java.io.File;

/**
 * <p class="note">下载广播监听者</p>
 * <p class="note">处理一系列与下载相关的操作</p>
 *
 * @desc 处理通过 DownLoadHelper 下载的回调相关操作！
 */
public class DownLoadBroadcastReceiver extends BroadcastReceiver {
    /*########################## constant ##########################*/
    /*########################## attribute ##########################*/
    private OnDownLoadListener onDownLoadListener;
    /*########################## extend-method ##########################*/
    /*########################## under-line-start ##########################*/
    //////////////////////////// android ////////////////////////////

    public DownLoadBroadcastReceiver(OnDownLoadListener onDownLoadListener) {
        // The listener may be null. Every path that uses it checks for that, and a click then goes
        // straight to the task manager.
        this.onDownLoadListener = onDownLoadListener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();
        if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)) {

            // -1 is the default returned when the extra is absent, so it marks a completion
            // broadcast that has no id.
            long downLoadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            if (downLoadId == -1) {
                throw new IllegalStateException("未获取到下载任务的ID！");
            } else {
                handleDownLoadComplete(context, downLoadId);
            }

        } else if (DownloadManager.ACTION_NOTIFICATION_CLICKED.equals(action)) {

            // A click broadcast can name several downloads, so the ids arrive as an array.
            long[] downLoadIds = intent.getLongArrayExtra(DownloadManager.EXTRA_NOTIFICATION_CLICK_DOWNLOAD_IDS);
            if (downLoadIds == null) {
                throw new IllegalStateException("未获取到下载任务的ID！");
            } else {
                handleDownLoadClick(context, downLoadIds);
            }
        }
    }
    //////////////////////////// user interface ////////////////////////////
    /*########################## under-line-over ##########################*/
    /*########################## method-start ##########################*/

    /**
     * 处理下载完成.
     *
     * @param context
     */
    private void handleDownLoadComplete(Context context, long downLoadId) {

        DownloadManager downloadManager = DownLoadHelper.getDownLoadManager(context);
        // The MIME type is read before the platform split, so both callback branches receive the
        // same value.
        String mimeType = downloadManager.getMimeTypeForDownloadedFile(downLoadId);
        log(String.format("下载完成：downLoadId=%s，mimeType=%s",String.valueOf(downLoadId),mimeType));

        // On API 24 and up, the Uri from DownloadManager goes to downLoadComplete7 as it is, with
        // no File. A null Uri is still forwarded in this branch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri uri = downloadManager.getUriForDownloadedFile(downLoadId);
            if (onDownLoadListener != null) {
                try {
                    // Listener exceptions are caught and printed, so a failing callback does not
                    // escape onReceive.
                    onDownLoadListener.downLoadComplete7(downLoadId, uri, mimeType);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {

            Uri uri = null;
            // Below API 23 the Uri comes straight from DownloadManager. Only API 23 reaches the
            // else branch, which reads the local URI column from the download record instead. For
            // example, SDK 22 takes the direct call and SDK 23 takes the cursor query.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                uri = downloadManager.getUriForDownloadedFile(downLoadId);
            } else {
                // 通过查询下载记录获取本地文件的URI
                Cursor cursor = DownLoadHelper.queryCursor(context, downLoadId);

                if (cursor != null) {
                    // An empty cursor leaves uri null, so no callback fires.
                    if (cursor.moveToFirst()) {
                        // 下载的文件到本地的目录
                        String path = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                        if (!TextUtils.isEmpty(path)) {
                            uri = Uri.parse(path);
                        }
                    }
                    // The cursor is closed whether or not a row was found.
                    cursor.close();
                }
            }

            // If no Uri could be resolved, the listener is not called at all for this download.
            if (uri != null) {
                File file = new File(uri.getPath());
                if (onDownLoadListener != null) {
                    try {
                        onDownLoadListener.downLoadComplete(downLoadId, uri, file, mimeType);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * 处理下载点击.
     *
     * @param context
     */
    private void handleDownLoadClick(Context context, long[] downLoadIds) {
        if (onDownLoadListener != null) {
            // A true return means the listener handled the click. False falls back to the task
            // manager, the same as when no listener is set.
            if (!onDownLoadListener.downLoadClick(downLoadIds)) {
                DownLoadHelper.startDownLoadTaskManager(context);
            }
        } else {
            DownLoadHelper.startDownLoadTaskManager(context);
        }
    }
    /*########################## method-over ##########################*/
    /*########################## tool-method-start ##########################*/
    private void log(String msg) {
    }
    /*########################## tool-method-over ##########################*/
}
