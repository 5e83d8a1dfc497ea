/*
 * Collects options for a column grid layout and renders the ones that are set from build() into a
 * new JSONObject. Most numeric options use -1 as the "unset" marker, so 0 is a real value and is
 * emitted, unlike the banner builder, where zero is dropped. margin and padding count only with
 * exactly four entries; cols is sent for any non-null array. copy() makes a second builder with
 * the same values, but the arrays are shared by reference, so editing an element of one builder's
 * margin, padding or cols also changes the other's.
 */
package com.milavia.mall.common.util.json.style;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

public class StyleColumnBuilder implements IStyle {

    private int[] margin;

    private int[] padding;

    /**
     * The -1 default marks it as unset; a caller cannot send -1 itself, because build treats that
     * value as absent.
     */
    private double aspectRatio = -1d;

    private int vGap = -1;

    private int hGap = -1;

    /**
     * 背景图
     */
    private String bgImgUrl;

    /**
     * 背景颜色
     */
    private String bgColor;

    /**
     * 列数
     */
    private int[] cols;

    /**
     * 单行列数
     */
    private int column = -1;

    @Override
    public void setBackgroundColor(String bgColor) {
        setBgColor(bgColor);
    }

    /**
     * Field-by-field copy through the setters; primitives and strings are duplicated by value,
     * while the three int arrays are passed as the same references.
     */
    public StyleColumnBuilder copy() {
        StyleColumnBuilder builder = new StyleColumnBuilder();
        builder.setMargin(margin);
        builder.setPadding(padding);
        builder.setAspectRatio(aspectRatio);
        builder.setvGap(vGap);
        builder.sethGap(hGap);
        builder.setBgImgUrl(bgImgUrl);
        builder.setBgColor(bgColor);
        builder.setCols(cols);
        builder.setColumn(column);

        return builder;
    }

    @Override
    public JSONObject build() {
        JSONObject jo = new JSONObject();
        if (margin != null && margin.length == 4) {
            jo.put("margin", margin);
        }

        if (padding != null && padding.length == 4) {
            jo.put("padding", padding);
        }

        // Exact comparison with the sentinel is sound here because the default is assigned the
        // literal -1d and only setAspectRatio changes it.
        if (aspectRatio != -1d) {
            jo.put("aspectRatio", aspectRatio);
        }

        if (vGap != -1) {
            jo.put("vGap", vGap);
        }

        if (hGap != -1) {
            jo.put("hGap", hGap);
        }

        if (!TextUtils.isEmpty(bgImgUrl)) {
            jo.put("bgImgUrl", bgImgUrl);
        }

        if (!TextUtils.isEmpty(bgColor)) {
            jo.put("bgColor", bgColor);
        }

        // No length check for cols, so an empty array is still emitted under the cols key.
        if (cols != null) {
            jo.put("cols", cols);
        }

        if (column != -1) {
            jo.put("column", column);
        }

        return jo;
    }

    public StyleColumnBuilder setMargin(int[] margin) {
        this.margin = margin;
        return this;
    }

    public StyleColumnBuilder setPadding(int[] padding) {
        this.padding = padding;
        return this;
    }

    public StyleColumnBuilder setAspectRatio(double aspectRatio) {
        this.aspectRatio = aspectRatio;
        return this;
    }

    public StyleColumnBuilder setvGap(int vGap) {
        this.vGap = vGap;
        return this;
    }

    public StyleColumnBuilder sethGap(int hGap) {
        this.hGap = hGap;
        return this;
    }

    public StyleColumnBuilder setBgImgUrl(String bgImgUrl) {
        this.bgImgUrl = bgImgUrl;
        return this;
    }

    public StyleColumnBuilder setBgColor(String bgColor) {
        this.bgColor = bgColor;
        return this;
    }

    public StyleColumnBuilder setCols(int[] cols) {
        this.cols = cols;
        return this;
    }

    public StyleColumnBuilder setColumn(int column) {
        this.column = column;
        return this;
    }

    public int[] getMargin() {
        return margin;
    }

    public int[] getPadding() {
        return padding;
    }

    public double getAspectRatio() {
        return aspectRatio;
    }

    public int getvGap() {
        return vGap;
    }

    public int gethGap() {
        return hGap;
    }

    public String getBgImgUrl() {
        return bgImgUrl;
    }

    public String getBgColor() {
        return bgColor;
    }

    public int[] getCols() {
        return cols;
    }

    public int getColumn() {
        return column;
    }
}
