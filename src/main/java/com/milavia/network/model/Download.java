/*
 * Read-only snapshot of a download's current and total sizes; no setters or constructor arguments
 * are declared.
 */
package com.milavia.network.model;

/**
 * 下载进度
 */
public class Download {
    private long currentSize;
    private long totalSize;

    public long getCurrentSize() {
        return currentSize;
    }

    public long getTotalSize() {
        return totalSize;
    }
}
