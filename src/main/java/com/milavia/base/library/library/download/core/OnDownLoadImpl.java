/*
 * Default OnDownLoadListener that opens a finished download through MediaUtils and leaves
 * notification clicks to the receiver's fallback.
 */
package com.milavia.base.library.library.download.core;

import android.content.Context;
import android.net.Uri;

import com.milavia.util.util.file.MediaUtils;

import java.io.File;
import java.lang.ref.SoftReference;

/**
 * <p class="note">默认处理间接</p>
 */
public class OnDownLoadImpl implements OnDownLoadListener {
    /*########################## constant ##########################*/
    /*########################## attribute ##########################*/
    private SoftReference<Context> context;
    /*########################## extend-method ##########################*/
    /*########################## under-line-start ##########################*/
    //////////////////////////// android ////////////////////////////

    public OnDownLoadImpl(Context context) {
        // The context is held through a SoftReference so this listener does not keep it reachable.
        // Once the reference is cleared, both completion callbacks do nothing.
        this.context = new SoftReference<>(context);
    }
    //////////////////////////// user interface ////////////////////////////

    @Override
    public void downLoadComplete(long downLoadId, Uri uri, File file, String mimeType) {
        // file is not null-checked here, because DownLoadBroadcastReceiver calls this only after
        // it has resolved a non-null Uri.
        if (context != null && context.get() != null){
            MediaUtils.openFile(context.get(), file, mimeType, "");
        }
    }

    @Override
    public void downLoadComplete7(long downLoadId, Uri uri, String mimeType) {
        // Unlike the pre-N path, the Uri can be null here, since the receiver forwards whatever
        // DownloadManager returns.
        if (uri != null && context != null && context.get() != null){
            MediaUtils.openFile7(context.get(), uri, mimeType);
        }
    }

    @Override
    public boolean downLoadClick(long[] downLoadIds) {
        // Returning false tells DownLoadBroadcastReceiver the click was not handled, so the
        // receiver opens the download task manager.
        return false;
    }
    /*########################## under-line-over ##########################*/
    /*########################## method-start ##########################*/
    /*########################## method-over ##########################*/
    /*########################## tool-method-start ##########################*/
    /*########################## tool-method-over ##########################*/
}
