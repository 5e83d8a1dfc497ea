/*
 * Holds positioning options for a floating element (alignment, x and y coordinates and background
 * colour), and build() copies the set ones into a new JSONObject. Strings are sent when
 * TextUtils.isEmpty is false, and the coordinates use -1 as their unset marker. That means setX(0)
 * is emitted while setX(-1) produces no x key.
 */
package com.milavia.mall.common.util.json.style;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

public class StyleFloatBuilder implements IStyle {

    /**
     * 对齐方式
     */
    private String align;

    /**
     * 坐标起始x坐标点
     */
    private int x = -1;

    /**
     * 坐标起始y坐标点
     */
    private int y = -1;


    /**
     * 背景颜色
     */
    private String bgColor;

    @Override
    public void setBackgroundColor(String bgColor) {
        this.setBgColor(bgColor);
    }

    @Override
    public JSONObject build() {
        JSONObject jo = new JSONObject();

        if (!TextUtils.isEmpty(this.align)) {
            jo.put("align", this.align);
        }

        if (!TextUtils.isEmpty(this.bgColor)) {
            jo.put("bgColor", this.bgColor);
        }

        // Coordinates are tested independently; with x set to 10 and y left at -1, the result has
        // x but no y.
        if (x != -1) {
            jo.put("x", this.x);
        }

        if (y != -1) {
            jo.put("y", this.y);
        }

        return jo;
    }

    public StyleFloatBuilder setAlign(String align) {
        this.align = align;
        return this;
    }

    public StyleFloatBuilder setX(int x) {
        this.x = x;
        return this;
    }

    public StyleFloatBuilder setY(int y) {
        this.y = y;
        return this;
    }

    public StyleFloatBuilder setBgColor(String bgColor) {
        this.bgColor = bgColor;
        return this;
    }

    public String getAlign() {
        return align;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public String getBgColor() {
        return bgColor;
    }
}
