package com.milavia.widget.autosize;

/**
 * Ratio sizing contract; the mode constants are distinct values compared by a switch, so they must
 * stay unique.
 */
public interface IAutoSizeWidget {
    /**
     * 测量的模式
     */
    int WIDTH_EXACTLY_HEIGHT_EXACTLY = 2;// 宽固定，高固定
    /**
     * Width EXACTLY and height adaptive: the height is computed from the width.
     */
    int WIDTH_EXACTLY_HEIGHT_ADAPT = 1; // 宽固定，高自适应
    int WIDTH_ADAPT_HEIGHT_ADAPT = 4; // 宽高都是自适应
    int WIDTH_ADAPT_HEIGHT_EXACTLY = 3; // 宽自适应，高固定

    /**
     * UI设计图的默认宽度
     */
    int ORIGINAL_DESIGN_WIDTH = 750;

    /**
     * 获取当前是否可用
     */
    boolean isAvailableScale();

    /**
     * 设置是否开启
     *
     * @param cover
     */
    void setCoverScale(boolean cover);

    /**
     * 重新测量尺寸
     *
     * @param width
     * @param height
     */
    void setSizeScale(int width, int height);

    /**
     * 回调View
     */
    interface CallBackView {
        /**
         * 尺寸计算完成接口
         *
         * @param realWidth     真实宽
         * @param realHeight    真实高
         * @param percentWidth  百分比宽
         * @param percentHeight 百分比高
         */
        void reMeasureComplete(int realWidth, int realHeight, int percentWidth, int percentHeight);

        /**
         * 重新设置View宽高接口
         * 注:该方法调用条件：宽高都是自适应
         *
         * @param realWidth     真实宽
         * @param realHeight    真实高
         * @param percentWidth  百分比宽
         * @param percentHeight 百分比高
         */
        void reMeasureViewBothWarp(int realWidth, int realHeight, int percentWidth, int percentHeight);

        /**
         * 重新设置当前View宽高接口
         * 注:该方法调用条件：固定宽高不需要计算
         *
         * @param realWidth     真实宽
         * @param realHeight    真实高
         * @param percentWidth  百分比宽
         * @param percentHeight 百分比高
         */
        void reMeasureViewBothMatch(int realWidth, int realHeight, int percentWidth, int percentHeight);

        /**
         * 重新设置当前宽高接口
         */
        void reMeasuredDimension(int realWidth, int realHeight);
    }

}
