/*
 * Formats a duration in seconds as zero-padded minutes and seconds.
 */
package com.milavia.util.util;

import java.util.Locale;

/**
 * 时长显示
 */
public class TimeUtils {

    /**
     * 秒数显示为 mm:ss
     */
    public static String getTime(int seconds) {
        // Minutes are not capped at 60; e.g. 3725 gives 62:05.
        return String.format(Locale.ROOT, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
