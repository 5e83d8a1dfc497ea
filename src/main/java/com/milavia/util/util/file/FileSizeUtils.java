/*
 * Computes the byte size of a file, or of a directory by recursing through its contents.
 */
package com.milavia.util.util.file;

import java.io.File;

/**
 * 文件大小
 */
public class FileSizeUtils {

    /**
     * 文件或目录的字节数
     */
    public static long getFileSize(File file) {
        // A null or missing file counts as 0 bytes.
        if (file == null || !file.exists()) return 0;
        if (file.isFile()) return file.length();
        long size = 0;
        // listFiles gives null on an I/O error or when access is denied, so such a directory
        // counts as 0.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFileSize(child);
            }
        }
        return size;
    }
}
