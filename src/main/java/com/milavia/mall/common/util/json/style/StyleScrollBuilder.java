/*
 * Collects layout settings for a horizontally scrolling container and turns them into a fastjson
 * JSONObject in build(), the IStyle method. Setters only store values and return this so calls can
 * chain; nothing is written until build() runs, so setters may come in any order and build() can
 * be called more than once. Every int field starts at -1, which build() treats as unset and leaves
 * out; strings are left out when null or empty, and margin and padding are left out unless they
 * hold exactly four entries. hasIndicator is the one key always written, as the string "true" or
 * "false".
 */
package com.milavia.mall.common.util.json.style;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

public class StyleScrollBuilder implements IStyle{

    /**
     * -1 marks the value as unset, so calling a setter with -1 has the same effect as never
     * calling it; 0 is a real value and is written.
     */
    private int pageWidth = -1; // xxxpx
    private int pageHeight = -1; // xxxpx
    private int scrollMarginLeft = -1; // xxxpx
    private int scrollMarginRight = -1; // xxxpx
    private int vGap = -1; // 格子间的垂直边距 xxxpx
    private int hGap = -1; // 格子间的水平边距 xxxpx
    private boolean hasIndicator = false; // 是否展示指示器,也就是几个小圆点
    private String indicatorColor; // 当前选中的指示器颜色
    private String defaultIndicatorColor; // 未选中的指示器颜色
    private String bgImgUrl; // 背景图URL
    private String bgColor; // 背景色
    private int[] margin; // 用于自身的边距
    private int[] padding; // 用于内部元素的撑开

    /**
     * Each key is added only when its field passes its check, so a builder with no setters called
     * yields an object holding only hasIndicator.
     */
    @Override
    public JSONObject build(){
        JSONObject jsonObject = new JSONObject();
        if(pageWidth!=-1)jsonObject.put("pageWidth",pageWidth);
        if(pageHeight!=-1)jsonObject.put("pageHeight",pageHeight);
        if(scrollMarginLeft!=-1)jsonObject.put("scrollMarginLeft",scrollMarginLeft);
        if(scrollMarginRight!=-1)jsonObject.put("scrollMarginRight",scrollMarginRight);
        if(vGap!=-1)jsonObject.put("vGap",vGap);
        if(hGap!=-1)jsonObject.put("hGap",hGap);
        // Written even when false, and as a string rather than a JSON boolean, so readers must
        // compare against "true".
        jsonObject.put("hasIndicator",hasIndicator?"true":"false");
        if(!TextUtils.isEmpty(bgImgUrl))jsonObject.put("bgImgUrl",bgImgUrl);
        if(!TextUtils.isEmpty(indicatorColor)) jsonObject.put("indicatorColor",indicatorColor);
        if(!TextUtils.isEmpty(defaultIndicatorColor)) jsonObject.put("defaultIndicatorColor",defaultIndicatorColor);
        if(!TextUtils.isEmpty(bgColor)) jsonObject.put("bgColor",bgColor);
        // For example {10,0,10,0} is written as margin, while a two-entry array such as {10,10} is
        // dropped without any error.
        if(margin!=null&&margin.length==4)jsonObject.put("margin",margin);
        if(padding!=null&&padding.length==4)jsonObject.put("padding",padding);
        return jsonObject;
    }

    /**
     * Lets code that holds only an IStyle set the color; it goes to the same bgColor field, so
     * whichever of the two setters runs last wins.
     */
    @Override
    public void setBackgroundColor(String color) {
        setBgColor(color);
    }

    public StyleScrollBuilder() {
    }

    public StyleScrollBuilder setPageWidth(int pageWidth) {
        this.pageWidth = pageWidth;
        return this;
    }

    public StyleScrollBuilder setPageHeight(int pageHeight) {
        this.pageHeight = pageHeight;
        return this;
    }

    public StyleScrollBuilder setScrollMarginLeft(int scrollMarginLeft) {
        this.scrollMarginLeft = scrollMarginLeft;
        return this;
    }

    public StyleScrollBuilder setScrollMarginRight(int scrollMarginRight) {
        this.scrollMarginRight = scrollMarginRight;
        return this;
    }

    public StyleScrollBuilder setvGap(int vGap) {
        this.vGap = vGap;
        return this;
    }

    public StyleScrollBuilder sethGap(int hGap) {
        this.hGap = hGap;
        return this;
    }

    public StyleScrollBuilder setHasIndicator(boolean hasIndicator) {
        this.hasIndicator = hasIndicator;
        return this;
    }

    public StyleScrollBuilder setIndicatorColor(String indicatorColor) {
        this.indicatorColor = indicatorColor;
        return this;
    }

    public StyleScrollBuilder setDefaultIndicatorColor(String defaultIndicatorColor) {
        this.defaultIndicatorColor = defaultIndicatorColor;
        return this;
    }

    public StyleScrollBuilder setBgImgUrl(String bgImgUrl) {
        this.bgImgUrl = bgImgUrl;
        return this;
    }

    public StyleScrollBuilder setBgColor(String bgColor) {
        this.bgColor = bgColor;
        return this;
    }

    // 只有长度为4的数组才会写入
    public StyleScrollBuilder setMargin(int[] margin) {
        this.margin = margin;
        return this;
    }

    /**
     * The same four-entry rule as margin applies when build() runs; the length is not checked
     * here.
     */
    public StyleScrollBuilder setPadding(int[] padding) {
        this.padding = padding;
        return this;
    }

    /**
     * Getters return the raw fields, so -1 means unset, and getMargin/getPadding return the stored
     * array even when build() would skip it.
     */
    public int getPageWidth() {
        return pageWidth;
    }

    public int getPageHeight() {
        return pageHeight;
    }

    public int getScrollMarginLeft() {
        return scrollMarginLeft;
    }

    public int getScrollMarginRight() {
        return scrollMarginRight;
    }

    public int getvGap() {
        return vGap;
    }

    public int gethGap() {
        return hGap;
    }

    public boolean isHasIndicator() {
        return hasIndicator;
    }

    public String getIndicatorColor() {
        return indicatorColor;
    }

    public String getDefaultIndicatorColor() {
        return defaultIndicatorColor;
    }

    public String getBgImgUrl() {
        return bgImgUrl;
    }

    public String getBgColor() {
        return bgColor;
    }

    public int[] getMargin() {
        return margin;
    }

    public int[] getPadding() {
        return padding;
    }
}
