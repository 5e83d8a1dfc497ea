/*
 * Holds the settings for a container that sticks to the top or bottom and serializes them into a
 * JSONObject in build(). Chained setters store values, and build() writes only the ones that are
 * set: offset is skipped at -1, strings are skipped when empty, and margin and padding need
 * exactly four entries. enableScroll is always written, as the string "true" or "false", and
 * defaults to false.
 */
package com.milavia.mall.common.util.json.style;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

public class StyleStickyBuilder implements IStyle{

    private int[] margin; // 用于自身的边距
    private int[] padding; // 用于内部元素的撑开
    /**
     * -1 is the unset marker; an offset of 0 is written.
     */
    private int offset = -1; // 距离顶部的距离
    private String sticky; // top / bottom
    private boolean enableScroll;
    private String bgColor; // 背景色

    @Override
    public JSONObject build(){
        JSONObject jsonObject = new JSONObject();
        if(margin!=null&&margin.length==4)jsonObject.put("margin",margin);
        if(padding!=null&&padding.length==4)jsonObject.put("padding",padding);
        if(offset!=-1)jsonObject.put("offset",offset);
        // Any non-empty string is passed through as given; nothing here checks it against top or
        // bottom.
        if(!TextUtils.isEmpty(sticky)) jsonObject.put("sticky",sticky);
        if(!TextUtils.isEmpty(bgColor)) jsonObject.put("bgColor",bgColor);
        // Unlike the other keys this one has no unset state, so a fresh builder still emits
        // enableScroll "false".
        jsonObject.put("enableScroll",enableScroll?"true":"false");
        return jsonObject;
    }

    @Override
    public void setBackgroundColor(String color) {
        setBgColor(color);
    }

    public StyleStickyBuilder setMargin(int[] margin) {
        this.margin = margin;
        return this;
    }

    public StyleStickyBuilder setPadding(int[] padding) {
        this.padding = padding;
        return this;
    }

    public StyleStickyBuilder setOffset(int offset) {
        this.offset = offset;
        return this;
    }

    public StyleStickyBuilder setSticky(String sticky) {
        this.sticky = sticky;
        return this;
    }

    public StyleStickyBuilder setEnableScroll(boolean enableScroll) {
        this.enableScroll = enableScroll;
        return this;
    }

    public StyleStickyBuilder setBgColor(String bgColor) {
        this.bgColor = bgColor;
        return this;
    }

    public int[] getMargin() {
        return margin;
    }

    public int[] getPadding() {
        return padding;
    }

    public int getOffset() {
        return offset;
    }

    public String getSticky() {
        return sticky;
    }

    public boolean isEnableScroll() {
        return enableScroll;
    }

    public String getBgColor() {
        return bgColor;
    }
}
