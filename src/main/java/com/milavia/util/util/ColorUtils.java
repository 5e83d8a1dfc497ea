/*
 * Small helpers that split a packed color int into red, green and blue and rebuild one with a
 * chosen alpha.
 */
package com.milavia.util.util;

import android.graphics.Color;
import android.text.TextUtils;

/**
 * 颜色处理
 */
public class ColorUtils {
    //颜色格式判断
    public static boolean isColor(String color) {
        // Only a non-empty value starting with # passes; the characters after it are not checked.
        return !TextUtils.isEmpty(color) && color.startsWith("#");
    }

    //颜色int值转RGB数组
    public static int[] colorIntToRgb(int color) {
        int[] rgb = new int[3];
        rgb[0] = Color.red(color);
        rgb[1] = Color.green(color);
        rgb[2] = Color.blue(color);
        return rgb;
    }

    //根据透明度和RGB数组生成颜色int值
    public static int rgbToColorIntByAlpah(int alph, int[] rgb) {
        if (rgb.length < 3) {
            throw new IndexOutOfBoundsException("RGB数组必须有3个长度！");
        }
        return Color.argb(alph, rgb[0], rgb[1], rgb[2]);
    }

}
