/*
 * Holds the settings for a multi-column waterfall container and serializes them into a JSONObject
 * in build(). Setters chain and only store values. build() leaves out int fields still at -1, an
 * empty bgColor, and margin or padding arrays that do not have exactly four entries. There is no
 * boolean field, so a builder with nothing set produces an empty object.
 */
package com.milavia.mall.common.util.json.style;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

public class StyleWaterFallBuilder implements IStyle{

    private int[] margin; // 用于背景板，不用于自身边距
    private int[] padding; // 用于内部元素的撑开
    private int vGap = -1; // 格子间的垂直边距 xxxpx
    private int hGap = -1; // 格子间的水平边距 xxxpx
    private String bgColor; // 背景色
    /**
     * -1 means unset; a column count of 0 is not filtered and would be written.
     */
    private int column = -1; // int,容器的列数

    @Override
    public JSONObject build(){
        JSONObject jsonObject = new JSONObject();
        // Only four-entry arrays are written, for example {0,8,0,8}; any other length is dropped.
        if(margin!=null&&margin.length==4)jsonObject.put("margin",margin);
        if(padding!=null&&padding.length==4)jsonObject.put("padding",padding);
        if(vGap!=-1)jsonObject.put("vGap",vGap);
        if(hGap!=-1)jsonObject.put("hGap",hGap);
        if(!TextUtils.isEmpty(bgColor)) jsonObject.put("bgColor",bgColor);
        if(column!=-1)jsonObject.put("column",column);
        return jsonObject;
    }

    /**
     * Routes the IStyle color call into bgColor, so it shares the empty-string check in build().
     */
    @Override
    public void setBackgroundColor(String color) {
        setBgColor(color);
    }

    public StyleWaterFallBuilder setMargin(int[] margin) {
        this.margin = margin;
        return this;
    }

    public StyleWaterFallBuilder setPadding(int[] padding) {
        this.padding = padding;
        return this;
    }

    public StyleWaterFallBuilder setvGap(int vGap) {
        this.vGap = vGap;
        return this;
    }

    public StyleWaterFallBuilder sethGap(int hGap) {
        this.hGap = hGap;
        return this;
    }

    public StyleWaterFallBuilder setBgColor(String bgColor) {
        this.bgColor = bgColor;
        return this;
    }

    public StyleWaterFallBuilder setColumn(int column) {
        this.column = column;
        return this;
    }

    public int[] getMargin() {
        return margin;
    }

    public int[] getPadding() {
        return padding;
    }

    public int getvGap() {
        return vGap;
    }

    public int gethGap() {
        return hGap;
    }

    public String getBgColor() {
        return bgColor;
    }

    public int getColumn() {
        return column;
    }
}
