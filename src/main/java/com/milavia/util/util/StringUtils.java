/*
 * String helpers for an Android Context: formatting a string resource, copying text to the
 * clipboard, splitting and joining with a separator, building newline-separated lines and making
 * random lowercase alphanumeric strings.
 */
package com.milavia.util.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * 字符串工具类
 */
public class StringUtils {

    public static String format(Context context, int strRes, Object... obj) {
        // The resource text is the pattern for String.format, with obj filling its placeholders in
        // order.
        return String.format(context.getString(strRes), obj);
    }

    public static void copyText(Context context, CharSequence label) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The text is placed on the system clipboard as a plain-text clip labelled "text",
        // replacing whatever was there.
        ClipData mClipData = ClipData.newPlainText("text", label);
        cm.setPrimaryClip(mClipData);
    }

    public static String[] toArray(String str, String split) {
        // Empty text or an empty separator returns null, not an empty array; split treats the
        // separator as a regular expression and drops trailing empty parts.
        if (TextUtils.isEmpty(str) || TextUtils.isEmpty(split))
            return null;
        return str.split(split);
    }

    public static ArrayList<String> toList(String str, String split) {
        if (TextUtils.isEmpty(str) || TextUtils.isEmpty(split))
            return null;
        String[] array = str.split(split);
        ArrayList<String> list = new ArrayList<>();
        Collections.addAll(list, array);
        return list;
    }

    public static String toString(List<String> temp, String split) {
        return toString(temp.toArray(), split);
    }

    public static String toString(Object[] temp, String split) {
        // Null or empty input gives an empty string; each element goes through
        // StringBuilder.append, so a null element appears as null.
        if (temp == null || temp.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int length = temp.length;
        for (int i = 0; i < length; i++) {
            Object o = temp[i];
            sb.append(o);
            if (i != length - 1) {
                sb.append(split);
            }
        }
        return sb.toString();
    }

    public static String toChangeLineString(String[] array, String separate) {
        return toChangeLineString(Arrays.asList(array), separate);
    }

    public static String toChangeLineString(List<String> list, String separate) {
        int count = list == null ? 0 : list.size();
        if (count == 0) return "";
        if (count == 1) return String.format("%s%s", separate, list.get(0));
        boolean isSeparated = !TextUtils.isEmpty(separate);
        StringBuilder temp = new StringBuilder();
        // Each element is prefixed with separate and the lines are joined by newlines, e.g. a and
        // b with "-" give "-a\n-b"; an empty separate adds no prefix.
        for (int i = 0; i < count; i++) {
            if (isSeparated)
                temp.append(separate);
            temp.append(list.get(i));
            if (i != count - 1)
                temp.append("\n");
        }
        return temp.toString();
    }

    public static String getRandomString(int length) {
        // Each of the length characters is drawn independently from 26 lowercase letters and 10
        // digits; a zero or negative length gives an empty string.
        String str = "abcdefghijklmnopqrstuvwxyz0123456789";
        Random random = new Random();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            int number = random.nextInt(str.length());
            sb.append(str.charAt(number));
        }
        return sb.toString();
    }
}
