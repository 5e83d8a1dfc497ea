/*
 * Collects options for a one-plus-N grid layout and renders the set ones from build() into a new
 * JSONObject. margin must have exactly four entries and rows exactly two to be emitted, while cols
 * only needs to be non-null. aspectRatio uses -1 as its unset marker, and the strings count as set
 * when TextUtils.isEmpty is false. Setters store arrays by reference without validation, so a
 * malformed array is silently dropped at build time rather than rejected.
 */
package com.milavia.mall.common.util.json.style;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

public class StyleOnePlusBuilder implements IStyle {

    private int[] margin;

    private double aspectRatio = -1d;

    /**
     * 列数
     */
    private int[] cols;

    /**
     * 行数，数组的长度等于2
     */
    private int[] rows;

    /**
     * 背景图
     */
    private String bgImgUrl;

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
        // A margin such as {4, 4, 4} with three entries is skipped without any error.
        if (margin != null && margin.length == 4) {
            jo.put("margin", margin);
        }

        if (aspectRatio != -1d) {
            jo.put("aspectRatio", aspectRatio);
        }
        if (!TextUtils.isEmpty(bgImgUrl)) {
            jo.put("bgImgUrl", bgImgUrl);
        }
        if (!TextUtils.isEmpty(bgColor)) {
            jo.put("bgColor", bgColor);
        }
        // Any length is accepted for cols, including an empty array.
        if (cols != null) {
            jo.put("cols", cols);
        }
        // rows of length 1 or 3 are silently dropped, so setRows({1, 2, 3}) leaves no rows key in
        // the result.
        if (rows != null && rows.length == 2) {
            jo.put("rows", rows);
        }

        return jo;
    }

    public StyleOnePlusBuilder setMargin(int[] margin) {
        this.margin = margin;
        return this;
    }

    public StyleOnePlusBuilder setAspectRatio(double aspectRatio) {
        this.aspectRatio = aspectRatio;
        return this;
    }

    public StyleOnePlusBuilder setBgImgUrl(String bgImgUrl) {
        this.bgImgUrl = bgImgUrl;
        return this;
    }

    public StyleOnePlusBuilder setBgColor(String bgColor) {
        this.bgColor = bgColor;
        return this;
    }

    public StyleOnePlusBuilder setCols(int[] cols) {
        this.cols = cols;
        return this;
    }

    public StyleOnePlusBuilder setRows(int[] rows) {
        this.rows = rows;
        return this;
    }

    public int[] getMargin() {
        return margin;
    }

    public double getAspectRatio() {
        return aspectRatio;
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

    public int[] getRows() {
        return rows;
    }
}
