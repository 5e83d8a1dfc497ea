/*
 * Maps the first character of a string to one upper-case index letter. Latin letters pass straight
 * through. A Chinese character is encoded in GB2312, turned into its zone-position number and
 * looked up in the ranges of LETTER_START. Null, empty or anything else gives #.
 */
package com.milavia.widget.sort;

import java.nio.charset.Charset;
import java.util.Locale;

/**
 * 汉字转拼音首字母：按 GB2312 一级汉字的编码区间查表(一级汉字按拼音排序)
 */
public class ChineseCharToEn {
    private static final Charset GB2312 = Charset.forName("GB2312");
    /** 每个字母的第一个汉字的区位码，最后一个是一级汉字的结束 */
    private static final int[] LETTER_START = {1601, 1637, 1833, 2078, 2274, 2302, 2433, 2594, 2787, 3106, 3212, 3472, 3635,
            3722, 3730, 3858, 4027, 4086, 4390, 4558, 4684, 4925, 5249, 5590};
    /**
     * I, U and V are left out, so LETTERS[i] pairs with the range from LETTER_START[i] up to, but
     * not including, LETTER_START[i + 1].
     */
    private static final char[] LETTERS = "ABCDEFGHJKLMNOPQRSTWXYZ".toCharArray();

    /**
     * 第一个字的首字母(大写)；字母原样大写，其他字符为 #
     */
    public static String getFirstLetter(String text) {
        if (text == null || text.isEmpty()) return "#";
        char c = text.charAt(0);
        if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) {
            // Locale.ROOT keeps the upper-casing independent of the device language.
            return String.valueOf(c).toUpperCase(Locale.ROOT);
        }
        byte[] bytes = String.valueOf(c).getBytes(GB2312);
        // Characters GB2312 cannot encode come back as a one-byte replacement, and ASCII digits
        // and symbols are one byte, so both end here as #.
        if (bytes.length != 2) return "#";
        // Subtracting 160 from each byte gives zone and position. Bytes 0xB0 0xA1 give 16 * 100 +
        // 1 = 1601, the first value of the A range. Codes below 1601 or from 5590 up match no
        // range and fall through to #.
        int code = ((bytes[0] & 0xff) - 160) * 100 + ((bytes[1] & 0xff) - 160);
        for (int i = 0; i < LETTERS.length; i++) {
            if (code >= LETTER_START[i] && code < LETTER_START[i + 1]) {
                return String.valueOf(LETTERS[i]);
            }
        }
        return "#";
    }
}
