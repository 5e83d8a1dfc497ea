/*
 * Builds a GradientDrawable from collected settings and installs it as a view's background.
 * Callers fill an IndexShapeBuilder through its chained setters, and then build creates a fresh
 * ShapeUtils whose constructor makes a new drawable. create applies color, radius, corners, stroke
 * and gradient in that order and finally sets the drawable on the view. Each build therefore gives
 * its view its own drawable, and the builder can be reused for further views.
 */
package com.milavia.util.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;

/**
 * Shape动态处理
 */

public class ShapeUtils {

    /**
     * Created once in the constructor and changed by every dynamicModify method before it is
     * attached to a view.
     */
    private GradientDrawable gradientDrawable;

    /**
     * Private, so instances come only through the builder; the field is always null here, so a
     * drawable is always created.
     */
    private ShapeUtils() {
        if (gradientDrawable == null) {
            gradientDrawable = new GradientDrawable();
        }
    }

    public void dynamicModifyBackgroundForArgb(String bgColor) {
        if (gradientDrawable == null) return;
        if (TextUtils.isEmpty(bgColor)) return;
        // Color.parseColor accepts forms such as #RRGGBB or #AARRGGBB and throws
        // IllegalArgumentException on text it cannot read.
        gradientDrawable.setColor(Color.parseColor(bgColor));
    }

    public void dynamicModifyRadius(int radius) {
        if (gradientDrawable != null)
            gradientDrawable.setCornerRadius(radius);
    }

    public void dynamicModifyCorner(Context context, int[] values) {
        if (values == null) return;
        // Only a four-entry array is used, ordered top-left, top-right, bottom-right, bottom-left;
        // anything else leaves the corners untouched.
        if (values.length != 4) return;
        dynamicModifyCorner(context, values[0], values[1], values[2], values[3]);
    }

    public void dynamicModifyCorner(Context context, int topLeft, int topRight, int bottomRight, int bottomLeft) {
        if (gradientDrawable == null) return;
        // setCornerRadii expects an x and a y radius for each corner, so each converted value is
        // written twice, in the order top-left, top-right, bottom-right, bottom-left.
        float radius[] = new float[8];
        radius[0] = ScreenUtils.dip2px(context, topLeft);
        radius[1] = ScreenUtils.dip2px(context, topLeft);
        radius[2] = ScreenUtils.dip2px(context, topRight);
        radius[3] = ScreenUtils.dip2px(context, topRight);
        radius[4] = ScreenUtils.dip2px(context, bottomRight);
        radius[5] = ScreenUtils.dip2px(context, bottomRight);
        radius[6] = ScreenUtils.dip2px(context, bottomLeft);
        radius[7] = ScreenUtils.dip2px(context, bottomLeft);
        gradientDrawable.setCornerRadii(radius);
    }

    public void dynamicModifyStrokeWidth(int width, String color) {
        if (gradientDrawable == null) return;
        // -1 is the builder's default, so no stroke is drawn unless both a width and a color were
        // set.
        if (width == -1) return;
        if (TextUtils.isEmpty(color)) return;
        gradientDrawable.setStroke(width, Color.parseColor(color));
    }

    public void dynamicModifyGradualChange(int[] colors, int shapeModel, float gradientRadius, GradientDrawable.Orientation orientation, int gradientType) {
        if (gradientDrawable == null) return;
        if (colors == null) return;
        if (colors.length != 2) return;
        // The builder starts with colors {0, 0}, so the gradient, shape, orientation and type are
        // all skipped unless colors were set, and the solid background color then stays in effect.
        if (colors[0] == 0 && colors[1] == 0) {
            return;
        }
        // Setting gradient colors takes over from any solid color applied earlier in create.
        gradientDrawable.setColors(colors);//渐变颜色
        // 设置的类型必须为这四种形状的其中一种属性
        // GradientDrawable.RECTANGLE(矩形)  GradientDrawable.OVAL(圆形)
        // GradientDrawable.LINE(线形，添加背景后此形状将失原有的宽高属性，除了设置虚线的属性时才会显出)
        // GradientDrawable.RING(环形)
        gradientDrawable.setShape(shapeModel);
        //渐变半径,仅当渐变类型为GradientDrawable.RADIAL_GRADIENT时有效
        gradientDrawable.setGradientRadius(gradientRadius);
        //渐变色的方向
        //GradientDrawable.Orientation.LEFT_RIGHT(从左到右)、TL_BR(从左上角到右下角)、LEFT_RIGHT设置成线形后颜色从左到右渐变；
        //GradientDrawable.Orientation.TOP_BOTTOM(从上到下)、BR_TL(从右下到左上)、TOP_BOTTOM设置成线形后颜色从上到下渐变；
        gradientDrawable.setOrientation(orientation);
        //渐变的类型，
        //默认0为GradientDrawable.LINEAR_GRADIENT(线形渐变)
        //GradientDrawable.RADIAL_GRADIENT(径向渐变)
        // GradientDrawable.SWEEP_GRADIENT(扫描线渐变)
        gradientDrawable.setGradientType(gradientType);
    }

    public static IndexShapeBuilder builder() {
        return new IndexShapeBuilder();
    }

    /**
     * Holds shape settings until build; the defaults give no stroke, no gradient, shape value 0
     * (rectangle) and a left-to-right orientation.
     */
    public static class IndexShapeBuilder {
        private String bgColorByArgb;
        private int radius;
        private int[] corners;
        private int strokeWidth = -1;
        private String strokeColor;
        private GradientDrawable gradientDrawable;
        private int[] colors = new int[2];//渐变色
        private int shapeModel = 0;//形状
        private float gradientRadius = 0;//渐变半径
        private GradientDrawable.Orientation gradientOrientation = GradientDrawable.Orientation.LEFT_RIGHT;//渐变方向
        private int gradientType = 0;//渐变样式

        public IndexShapeBuilder setBgColorByArgb(String bgColorByArgb) {
            this.bgColorByArgb = bgColorByArgb;
            return this;
        }

        public IndexShapeBuilder setStrokeWidth(int strokeWidth) {
            this.strokeWidth = strokeWidth;
            return this;
        }

        public IndexShapeBuilder setStrokeColor(String strokeColor) {
            this.strokeColor = strokeColor;
            return this;
        }

        public IndexShapeBuilder setGradientType(int gradientType) {
            this.gradientType = gradientType;
            return this;
        }

        public IndexShapeBuilder setGradientDrawable(GradientDrawable gradientDrawable) {
            this.gradientDrawable = gradientDrawable;
            return this;
        }

        public IndexShapeBuilder setColors(int[] colors) {
            this.colors = colors;
            return this;
        }

        public IndexShapeBuilder setShapeModel(int shapeModel) {
            this.shapeModel = shapeModel;
            return this;
        }

        public IndexShapeBuilder setGradientRadius(float gradientRadius) {
            this.gradientRadius = gradientRadius;
            return this;
        }

        public IndexShapeBuilder setGradientOrientation(GradientDrawable.Orientation gradientOrientation) {
            this.gradientOrientation = gradientOrientation;
            return this;
        }

        public IndexShapeBuilder setRadius(int radius) {
            this.radius = radius;
            return this;
        }

        public int[] getCorners() {
            return corners;
        }

        public IndexShapeBuilder setCorners(int[] corners) {
            this.corners = corners;
            return this;
        }

        public int getRadius() {
            return radius;
        }

        public String getBgColorByArgb() {
            return bgColorByArgb;
        }

        public int getStrokeWidth() {
            return strokeWidth;
        }

        public String getStrokeColor() {
            return strokeColor;
        }

        public int getGradientType() {
            return gradientType;
        }

        public int[] getColors() {
            return colors;
        }

        public int getShapeModel() {
            return shapeModel;
        }

        public float getGradientRadius() {
            return gradientRadius;
        }

        public GradientDrawable.Orientation getGradientOrientation() {
            return gradientOrientation;
        }

        public GradientDrawable getGradientDrawable() {
            return gradientDrawable;
        }

        /**
         * Each call applies the builder's current values to a new drawable, so later setter calls
         * affect only later builds.
         */
        public void build(Context context, View view) {
            ShapeUtils shapeUtils = new ShapeUtils();
            shapeUtils.create(context, view, this);
        }
    }

    private void create(Context context, View view, IndexShapeBuilder builder) {
        if (view == null) return;
        // A null view skips everything, so no drawable is configured or attached.
        if (this.gradientDrawable == null) return;

        if (!TextUtils.isEmpty(builder.getBgColorByArgb()))
            dynamicModifyBackgroundForArgb(builder.getBgColorByArgb());

        // The radius is applied before the corners, so when a four-entry corners array is given,
        // its per-corner radii are the last ones written.
        dynamicModifyRadius(builder.getRadius());
        dynamicModifyCorner(context, builder.getCorners());
        dynamicModifyStrokeWidth(builder.getStrokeWidth(), builder.getStrokeColor());
        dynamicModifyGradualChange(builder.getColors(), builder.getShapeModel(), builder.getGradientRadius(), builder.getGradientOrientation(), builder.getGradientType());

        // The background is set only after every setting, so the view never receives a partly
        // configured drawable.
        view.setBackground(gradientDrawable);
    }

}
