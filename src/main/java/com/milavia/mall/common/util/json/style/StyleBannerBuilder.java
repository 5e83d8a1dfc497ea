/*
 * Collects banner (carousel) style options through chained setters, each returning this, and
 * build() turns them into a new JSONObject holding only the options that count as set. Numbers
 * count as set when above zero, strings when TextUtils.isEmpty is false, margin and padding when
 * they have exactly four entries, and the interval map when it is non-empty. The one key written
 * on every build is infinite. Indicator radius, both indicator colours and infiniteMinCount start
 * with non-zero defaults, so they appear in the output until cleared. resetDefault applies a
 * preset indicator look, and setBackgroundColor from IStyle just forwards to setBgColor.
 */
package com.milavia.mall.common.util.json.style;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class StyleBannerBuilder implements IStyle {


    /**
     * Left out of the JSON while 0 or negative, so zero is the "unset" value rather than a usable
     * ratio.
     */
    private float itemRatio = 0;

    private float pageRatio = 0;

    /**
     * Expected to hold four ints; setMargin stores any array, but build drops it unless its length
     * is exactly 4, so {8, 8, 8} with three entries produces no margin key.
     */
    private int[] margin;

    private int[] padding;

    /**
     * Written only when above zero; 0 means no auto scroll key is sent.
     */
    private long autoScroll = 0;

    /**
     * Created lazily by setSpecialInterval and keyed by image URL; a second put with the same URL
     * replaces the earlier interval.
     */
    private Map<String, String> specialInterval;

    private boolean infinite = false;


    /**
     * 指示图片
     */
    private String indicatorImg1;

    /**
     * 选中时的指示图片
     */
    private String indicatorImg2;

    /**
     * 指示的位置, 可选值 start,end,center
     */
    private String indicatorGravity;


    /**
     * 指示的坐标 向内，向外,inside,outside
     */
    private String indicatorPosition;

    /**
     * 指示间隔
     */
    private int indicatorGap = 0;

    /**
     * 指示的默认间隔
     */
    private int indicatorMargin = 0;

    /**
     * 指示条的高度
     */
    private int indicatorHeight = 0;


    /**
     * 页面宽度
     */
    private int pageWidth = 0;

    /**
     * 可滚动的left边距
     */
    private int scrollMarginLeft = 0;

    /**
     * 可滚动的right边距
     */
    private int scrollMarginRight = 0;

    /**
     * 水平间隔
     */
    private int hGap = 0;

    /**
     * 指示器的圆度
     */
    private int indicatorRadius = 3;


    /**
     * 指示器的被选中颜色
     */
    private String indicatorColor = "#41C856";

    /**
     * 指示器默认颜色
     */
    private String defaultIndicatorColor = "#999999";

    /**
     * 无限滚动最小值
     */
    private int infiniteMinCount = 2;

    /**
     * 背景色，可选
     */
    private String bgColor;

    /**
     * 背景图
     */
    private String bgImgUrl;



    /**
     * Lets code that only knows IStyle set the background; the value lands in bgColor and is
     * emitted under the bgColor key.
     */
    @Override
    public void setBackgroundColor(String bgColor) {
        setBgColor(bgColor);
    }

    @Override
    public JSONObject build() {
        // A fresh object on each call, so calling build twice gives two independent results from
        // the current field values.
        JSONObject jo = new JSONObject();
        if (itemRatio > 0) {
            jo.put("itemRatio", itemRatio);
        }
        if (pageRatio > 0) {
            jo.put("pageRatio", pageRatio);
        }
        // Arrays are put into the JSON as the same array objects the setter received, with no
        // length fix-up beyond this check.
        if (margin != null && margin.length == 4) {
            jo.put("margin", margin);
        }

        if (padding != null && padding.length == 4) {
            jo.put("padding", padding);
        }

        if (autoScroll > 0) {
            jo.put("autoScroll", autoScroll);
        }

        // Unlike every other option, infinite is emitted on each build, and as the string "true"
        // or "false" rather than a JSON boolean.
        jo.put("infinite", infinite ? "true" : "false");

        if (specialInterval != null && !specialInterval.isEmpty()) {
            // Puts the builder's own map, not a copy, so entries added through setSpecialInterval
            // after build also show up in that earlier result.
            jo.put("specialInterval", this.specialInterval);
        }

        if (pageWidth > 0) {
            jo.put("pageWidth", this.pageWidth);
        }

        if (scrollMarginLeft > 0) {
            jo.put("scrollMarginLeft", this.scrollMarginLeft);
        }

        if (scrollMarginRight > 0) {
            jo.put("scrollMarginRight", this.scrollMarginRight);
        }

        if (hGap > 0) {
            jo.put("hGap", this.hGap);
        }

        if (!TextUtils.isEmpty(this.indicatorImg1)) {
            jo.put("indicatorImg1", this.indicatorImg1);
        }

        if (!TextUtils.isEmpty(this.indicatorImg2)) {
            jo.put("indicatorImg2", this.indicatorImg2);
        }

        if (!TextUtils.isEmpty(this.indicatorGravity)) {
            jo.put("indicatorGravity", this.indicatorGravity);
        }

        if (!TextUtils.isEmpty(this.indicatorPosition)) {
            jo.put("indicatorPosition", this.indicatorPosition);
        }

        if (this.indicatorGap > 0) {
            jo.put("indicatorGap", this.indicatorGap);
        }

        if (this.indicatorMargin > 0) {
            jo.put("indicatorMargin", this.indicatorMargin);
        }

        if (indicatorHeight > 0) {
            jo.put("indicatorHeight", this.indicatorHeight);
        }

        // indicatorRadius starts at 3, so this key is present by default and only disappears if
        // the radius is set to 0 or below.
        if (indicatorRadius > 0) {
            jo.put("indicatorRadius", this.indicatorRadius);
        }

        // Both indicator colours have non-empty defaults; passing null or an empty string to their
        // setters is the way to remove these keys.
        if (!TextUtils.isEmpty(indicatorColor)) {
            jo.put("indicatorColor", this.indicatorColor);
        }

        if (!TextUtils.isEmpty(defaultIndicatorColor)) {
            jo.put("defaultIndicatorColor", this.defaultIndicatorColor);
        }

        // Starts at 2, so the key is emitted by default; setting 0 or a negative count suppresses
        // it.
        if (infiniteMinCount > 0) {
            jo.put("infiniteMinCount", this.infiniteMinCount);
        }

        if (!TextUtils.isEmpty(bgColor)) {
            jo.put("bgColor", this.bgColor);
        }

        if (!TextUtils.isEmpty(bgImgUrl)) {
            jo.put("bgImgUrl", bgImgUrl);
        }

        return jo;
    }

    /**
     * Overwrites seven indicator settings with a fixed preset and returns this for chaining.
     * Radius and both colours repeat the field defaults, while gravity "center", position
     * "inside", gap 8 and margin 12 are new. Indicator images, height and every non-indicator
     * option are left as they were, and any of the seven set before this call are lost, so call it
     * first and customise afterwards.
     */
    public StyleBannerBuilder resetDefault() {
        this.setIndicatorGravity("center");
        this.setIndicatorPosition("inside");
        this.setIndicatorGap(8);
        this.setIndicatorMargin(12);
        this.setIndicatorRadius(3);
        this.setIndicatorColor("#41C856");
        this.setDefaultIndicatorColor("#999999");

        return this;
    }





    public StyleBannerBuilder setItemRatio(float itemRatio) {
        this.itemRatio = itemRatio;
        return this;
    }

    public StyleBannerBuilder setPageRatio(float pageRatio) {
        this.pageRatio = pageRatio;
        return this;
    }

    /**
     * Stores the array reference unchecked; length validation happens only in build.
     */
    public StyleBannerBuilder setMargin(int[] margin) {
        this.margin = margin;
        return this;
    }

    public StyleBannerBuilder setPadding(int[] padding) {
        this.padding = padding;
        return this;
    }

    public StyleBannerBuilder setAutoScroll(long autoScroll) {
        this.autoScroll = autoScroll;
        return this;
    }

    /**
     * Adds or replaces a single entry instead of swapping the whole map, so repeated calls
     * accumulate intervals for different image URLs.
     */
    public StyleBannerBuilder setSpecialInterval(String imgUrl, String interval) {
        if (this.specialInterval == null) {
            this.specialInterval = new HashMap<>(16);
        }

        this.specialInterval.put(imgUrl, interval);
        return this;
    }

    /**
     * The value is emitted on every build whether true or false, since build has no unset check
     * for it.
     */
    public StyleBannerBuilder setInfinite(boolean infinite) {
        this.infinite = infinite;
        return this;
    }

    public StyleBannerBuilder setIndicatorImg1(String indicatorImg1) {
        this.indicatorImg1 = indicatorImg1;
        return this;
    }

    public StyleBannerBuilder setIndicatorImg2(String indicatorImg2) {
        this.indicatorImg2 = indicatorImg2;
        return this;
    }

    public StyleBannerBuilder setIndicatorGravity(String indicatorGravity) {
        this.indicatorGravity = indicatorGravity;
        return this;
    }

    public StyleBannerBuilder setIndicatorPosition(String indicatorPosition) {
        this.indicatorPosition = indicatorPosition;
        return this;
    }

    public StyleBannerBuilder setIndicatorGap(int indicatorGap) {
        this.indicatorGap = indicatorGap;
        return this;
    }

    public StyleBannerBuilder setIndicatorMargin(int indicatorMargin) {
        this.indicatorMargin = indicatorMargin;
        return this;
    }

    public StyleBannerBuilder setIndicatorHeight(int indicatorHeight) {
        this.indicatorHeight = indicatorHeight;
        return this;
    }

    public StyleBannerBuilder setPageWidth(int pageWidth) {
        this.pageWidth = pageWidth;
        return this;
    }

    public StyleBannerBuilder setScrollMarginLeft(int scrollMarginLeft) {
        this.scrollMarginLeft = scrollMarginLeft;
        return this;
    }

    public StyleBannerBuilder setScrollMarginRight(int scrollMarginRight) {
        this.scrollMarginRight = scrollMarginRight;
        return this;
    }

    public StyleBannerBuilder sethGap(int hGap) {
        this.hGap = hGap;
        return this;
    }

    public StyleBannerBuilder setIndicatorRadius(int indicatorRadius) {
        this.indicatorRadius = indicatorRadius;
        return this;
    }

    public StyleBannerBuilder setIndicatorColor(String indicatorColor) {
        this.indicatorColor = indicatorColor;
        return this;
    }

    public StyleBannerBuilder setDefaultIndicatorColor(String defaultIndicatorColor) {
        this.defaultIndicatorColor = defaultIndicatorColor;
        return this;
    }

    public StyleBannerBuilder setInfiniteMinCount(int infiniteMinCount) {
        this.infiniteMinCount = infiniteMinCount;
        return this;
    }

    public StyleBannerBuilder setBgColor(String bgColor) {
        this.bgColor = bgColor;
        return this;
    }

    public StyleBannerBuilder setBgImgUrl(String bgImgUrl) {
        this.bgImgUrl = bgImgUrl;
        return this;
    }

    public float getItemRatio() {
        return itemRatio;
    }

    public float getPageRatio() {
        return pageRatio;
    }

    public int[] getMargin() {
        return margin;
    }

    public int[] getPadding() {
        return padding;
    }

    public long getAutoScroll() {
        return autoScroll;
    }

    /**
     * Returns the live map (or null before any setSpecialInterval call), so changes made through
     * it alter what later builds emit.
     */
    public Map<String, String> getSpecialInterval() {
        return specialInterval;
    }

    public boolean isInfinite() {
        return infinite;
    }

    public String getIndicatorImg1() {
        return indicatorImg1;
    }

    public String getIndicatorImg2() {
        return indicatorImg2;
    }

    public String getIndicatorGravity() {
        return indicatorGravity;
    }

    public String getIndicatorPosition() {
        return indicatorPosition;
    }

    public int getIndicatorGap() {
        return indicatorGap;
    }

    public int getIndicatorMargin() {
        return indicatorMargin;
    }

    public int getIndicatorHeight() {
        return indicatorHeight;
    }

    public int getPageWidth() {
        return pageWidth;
    }

    public int getScrollMarginLeft() {
        return scrollMarginLeft;
    }

    public int getScrollMarginRight() {
        return scrollMarginRight;
    }

    public int gethGap() {
        return hGap;
    }

    public int getIndicatorRadius() {
        return indicatorRadius;
    }

    public String getIndicatorColor() {
        return indicatorColor;
    }

    public String getDefaultIndicatorColor() {
        return defaultIndicatorColor;
    }

    public int getInfiniteMinCount() {
        return infiniteMinCount;
    }

    public String getBgColor() {
        return bgColor;
    }

    public String getBgImgUrl() {
        return bgImgUrl;
    }
}
