/*
 * Contract for style builders that gather layout options and render them as a fastjson JSONObject.
 */
package com.milavia.mall.common.util.json.style;

import com.alibaba.fastjson.JSONObject;

public interface IStyle {

    String BG_IMAGE = "place_holder";

    /**
     * 构造Style的JSON对象
     * @return
     */
    JSONObject build();

    /**
     * 设置背景色
     * @param bgColor
     */
    void setBackgroundColor(String bgColor);
}
