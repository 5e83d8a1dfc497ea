/*
 * Wraps Android's DownloadManager. It builds and enqueues a request from a DownLoadBuilder,
 * cancels or queries downloads by id, and registers a receiver for completion and
 * notification-click broadcasts. Callers pair registerReceiver with unRegisterReceiver on the same
 * context. The id returned by downLoad is what queryDownLoadMessage and cancelDownLoad take.
 * Progress is read through a cursor on the download's row, and that cursor is closed on every
 * path.
 */
package com.milavia.base.library.library.download;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.SQLException;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.Toast;

import com.milavia.base.library.library.download.core.DownLoadBroadcastReceiver;

import java.util.HashMap;

public class DownLoadHelper {

    public static void registerReceiver(Context context, DownLoadBroadcastReceiver downLoadBroadcastReceiver) {
        // A null receiver is ignored without any error.
        if (null != downLoadBroadcastReceiver) {
            IntentFilter downLoadChangeFilter = new IntentFilter();
            downLoadChangeFilter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
            downLoadChangeFilter.addAction(DownloadManager.ACTION_NOTIFICATION_CLICKED);
            // The receiver gets both download-finished and notification-clicked broadcasts, so it
            // has to tell them apart by action.
            context.registerReceiver(downLoadBroadcastReceiver, downLoadChangeFilter);
        }
    }

    public static void unRegisterReceiver(Context context, DownLoadBroadcastReceiver downLoadBroadcastReceiver) {
        if (null != downLoadBroadcastReceiver) {
            // Unregistering a receiver that was never registered throws IllegalArgumentException,
            // so this call has to match an earlier registerReceiver.
            context.unregisterReceiver(downLoadBroadcastReceiver);
        }
    }

    public static DownloadManager getDownLoadManager(Context context) {
        return (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
    }

    public static void cancelDownLoad(Context context, long... ids) {
        DownloadManager downloadManager = getDownLoadManager(context);
        // Each id is cancelled if it is still running and dropped from the manager.
        downloadManager.remove(ids);
    }

    public static long downLoad(Context context, DownLoadBuilder builder) {
        // Validation stops early with a toast and returns -1 as a sentinel in place of an id.
        if (TextUtils.isEmpty(builder.getUrl())) {
            toast(context, "未设置下载地址!");
            return -1;
        }
        if (TextUtils.isEmpty(builder.getFileName())) {
            toast(context, "未设置文件名称!");
            return -1;
        }
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(builder.getUrl()));
        request.setVisibleInDownloadsUi(true);

        if (!TextUtils.isEmpty(builder.getMimeType())) {
            request.setMimeType(builder.getMimeType());
        }

        // With mobile data disallowed, the request is limited to Wi-Fi and roaming is also
        // forbidden. Otherwise only roaming is switched on explicitly, and the other network
        // settings keep their defaults.
        if (!builder.isAllowMobileNetwork()) {
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI);
            request.setAllowedOverRoaming(false);
        } else {
            request.setAllowedOverRoaming(true);
        }

        HashMap<String, String> requestHeader = builder.getRequestHeader();
        if (null != requestHeader && !requestHeader.isEmpty()) {
            // Each header is copied onto the request; null or empty maps are skipped.
            for (String key : requestHeader.keySet()) {
                request.addRequestHeader(key, requestHeader.get(key));
            }
        }


        if (builder.isAllowMediaScan()) {
            request.allowScanningByMediaScanner();
        }

        String downLoadPath;
        if (TextUtils.isEmpty(builder.getFolderName())) {
            // Example: folder "apk" with file "a.apk" gives "/apk/a.apk", and with no folder the
            // path is "/a.apk". Both are relative to the Downloads directory.
            downLoadPath = String.format("/%s", builder.getFileName());
        } else {
            downLoadPath = String.format("/%s/%s", builder.getFolderName(), builder.getFileName());
        }

        // A public download lands in the shared Downloads folder. Otherwise it goes to the
        // app-specific external files directory, which is deleted along with the app.
        if (builder.isPublic()) {
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, downLoadPath);
        } else {
            request.setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, downLoadPath);
        }

        // Keeps the notification visible while the download runs and after it completes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setTitle(builder.getNoticeTitle());
        request.setDescription(builder.getNoticeDescribe());

        DownloadManager downloadManager = getDownLoadManager(context);
        // The returned id identifies this download in later queries, in cancellation and in
        // completion broadcasts.
        return downloadManager.enqueue(request);
    }

    public static Cursor queryCursor(Context context, long id) {
        DownloadManager.Query query = new DownloadManager.Query()
                .setFilterById(id);
        // The caller owns the returned cursor and has to close it.
        return getDownLoadManager(context).query(query);
    }

    public static void startDownLoadTaskManager(Context context) {
        Intent intent = new Intent(android.app.DownloadManager.ACTION_VIEW_DOWNLOADS);
        // NEW_TASK is needed because the given context may not be an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 获取下载后的信息
     * 0-downLoadSize，1-downLoadTotal，2-status
     *
     * @param context    上下文
     * @param downLoadId 下载任务id
     * @return int[]
     */
    public static int[] queryDownLoadMessage(Context context, long downLoadId) {
        // Defaults returned when no row matches: 0 of 0 bytes with pending status. Example: a
        // running download at 512 of 2048 bytes yields [512, 2048, STATUS_RUNNING].
        int[] message = new int[]{0, 0, DownloadManager.STATUS_PENDING};
        Cursor cursor = queryCursor(context, downLoadId);
        try {
            if (null != cursor && cursor.moveToFirst()) {
                message[0] = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                message[1] = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                message[2] = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS));
            }
        } catch (SQLException e) {
            // A query error leaves the defaults in place instead of propagating.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                // Closed in finally so the cursor is released even if a column lookup throws.
                cursor.close();
            }
        }
        return message;
    }

    public static void toast(Context context, String data) {
        Toast.makeText(context, data, Toast.LENGTH_SHORT).show();
    }
}
