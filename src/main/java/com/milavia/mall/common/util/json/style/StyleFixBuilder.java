/*
 * Holds positioning options for a fixed-placement element (alignment, x and y coordinates,
 * background colour and a show type), and build() copies into a new JSONObject only those that are
 * set. Strings count as set when TextUtils.isEmpty is false, and the coordinates start at -1,
 * which build treats as unset. A coordinate of exactly -1 therefore can never be sent, while 0 is
 * emitted.
 */
package com.milavia.mall.common.util.json.style;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

public class StyleFixBuilder implements IStyle {

    /**
     * Free-form string passed through unchanged; build emits it only when non-empty.
     */
    private String showType;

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

        // x and y are checked separately, so setting only one of them emits only that key.
        if (x != -1) {
            jo.put("x", this.x);
        }

        if (y != -1) {
            jo.put("y", this.y);
        }

        if (!TextUtils.isEmpty(showType)) {
            jo.put("showType", showType);
        }
        return jo;
    }

    public StyleFixBuilder setAlign(String align) {
        this.align = align;
        return this;
    }

    public StyleFixBuilder setX(int x) {
        this.x = x;
        return this;
    }

    public StyleFixBuilder setY(int y) {
        this.y = y;
        return this;
    }

    public StyleFixBuilder setBgColor(String bgColor) {
        this.bgColor = bgColor;
        return this;
    }

    public StyleFixBuilder setShowType(String showType) {
        this.showType = showType;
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

    public String getShowType() {
        return showType;
    }
}
