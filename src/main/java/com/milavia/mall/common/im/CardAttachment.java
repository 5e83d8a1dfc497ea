/*
 * Card attachment with type code 0. It converts between a JSON object and a CustomCardBean using
 * fastjson, in both directions.
 */
package com.milavia.mall.common.im;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * 名片
 */
public class CardAttachment extends CustomAttachment {

    /**
     * This is filled by parseData and serialized by packData, so it holds the card's data in both
     * directions.
     */
    public CustomCardBean customCardBean;

    public CardAttachment() {
        // 设置消息类型
        super(0);
    }

    @Override
    protected void parseData(JSONObject data) {
        //将json string 转成 bean
        customCardBean = JSON.parseObject(data.toJSONString(), CustomCardBean.class);
    }

    @Override
    protected JSONObject packData() {
        //将bean 转成json object
        return JSON.parseObject(JSON.toJSONString(customCardBean));
    }
}
