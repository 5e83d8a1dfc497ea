/*
 * Holds text, fill and border colours and a corner radius in dp. apply paints them onto a TextView
 * as a new GradientDrawable background plus a text colour.
 */
package com.milavia.widget.tag2.bean;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.widget.TextView;

/**
 * 标签样式：文字颜色、背景色、边框颜色和圆角(dp)
 */
public class TagStyleBuilder {
    /**
     * Stays 1 until reset reads the display density, so before that the radius is taken as pixels.
     */
    private float density = 1;
    private int textColor = Color.DKGRAY;
    private int backgroundColor = Color.TRANSPARENT;
    private int borderColor = Color.LTGRAY;
    private int borderRadius;

    /**
     * Call before the setters, because it restores every default as well as reading density.
     */
    public void reset(Context context) {
        density = context.getResources().getDisplayMetrics().density;
        textColor = Color.DKGRAY;
        backgroundColor = Color.TRANSPARENT;
        borderColor = Color.LTGRAY;
        borderRadius = 0;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setBorderColor(int borderColor) {
        this.borderColor = borderColor;
    }

    public void setBorderRadius(int borderRadius) {
        this.borderRadius = borderRadius;
    }

    public void apply(TextView view) {
        GradientDrawable background = new GradientDrawable();
        background.setColor(backgroundColor);
        // Stroke width is the density truncated to whole pixels. At density 2.75 the stroke is 2
        // pixels, and a radius of 4 becomes 11 pixels.
        background.setStroke((int) density, borderColor);
        background.setCornerRadius(borderRadius * density);
        view.setBackground(background);
        view.setTextColor(textColor);
    }
}
