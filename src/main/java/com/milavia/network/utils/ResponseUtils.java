/*
 * Writes a downloaded response body into a local file at the offset that the Download records as
 * its current size. It memory-maps that region of the file and copies the body stream into it in
 * 4096-byte chunks, so new bytes land after those already counted. The lazily created singleton
 * holds no state.
 */
package com.milavia.network.utils;

import com.milavia.network.model.Download;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;

import okhttp3.ResponseBody;

/**
 * description: 回调数据处理类
 */

public class ResponseUtils {
    private static ResponseUtils instance;

    private ResponseUtils() {
    }

    public static ResponseUtils get() {
        if (instance == null) {
            synchronized (ResponseUtils.class) {
                if (instance == null) {
                    instance = new ResponseUtils();
                }
            }
        }
        return instance;
    }

    public void download2LocalFile(ResponseBody body, File file, Download download) throws IOException {
        InputStream is = null;
        byte[] buf = new byte[4096];
        int len;
        FileChannel channelOut = null;
        // Random Access File
        RandomAccessFile randomAccessFile = null;

        try {
            // Parent directories are created first because RandomAccessFile cannot create missing
            // directories.
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            is = body.byteStream();
            // Mode "rwd" writes content changes to storage synchronously.
            randomAccessFile = new RandomAccessFile(file, "rwd");
            // The mapped region starts at the current size and is body.contentLength() bytes long
            // in both branches. For example, current size 1000 with content length 500 maps bytes
            // 1000 to 1499, and a READ_WRITE map grows the file if it is shorter.
            channelOut = randomAccessFile.getChannel();
            // MappedByteBuffer
            MappedByteBuffer mappedBuffer = channelOut.map(FileChannel.MapMode.READ_WRITE, download.getCurrentSize(),
                    (download.getTotalSize() == 0 ? body.contentLength() : download.getCurrentSize() + body.contentLength()) - download.getCurrentSize());
            // Copying stops at end of stream, and each chunk advances the buffer position.
            while ((len = is.read(buf)) != -1) {
                mappedBuffer.put(buf, 0, len);
            }
        } finally {
            // Closing in finally releases the stream and file handle even if mapping or copying
            // throws; the exception still reaches the caller.
            if (is != null)
                is.close();
            if (channelOut != null)
                channelOut.close();
            if (randomAccessFile != null)
                randomAccessFile.close();
        }
    }
}
