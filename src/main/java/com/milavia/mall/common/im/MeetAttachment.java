/*
 * Meet attachment with type code 2. It maps between JSON and a CustomMeetBean with fastjson and
 * logs through HzwLog each time it parses or packs.
 */
package com.milavia.mall.common.im;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavia.mall.common.util.HzwLog;

/**
 * 面见
 */

public class MeetAttachment extends CustomAttachment {

    public CustomMeetBean meetBean;

    public MeetAttachment() {
        super(2);
    }

    @Override
    protected void parseData(JSONObject data) {
        HzwLog.e("解析自定义");
        //将json string 转成 bean
        meetBean = JSON.parseObject(data.toJSONString(), CustomMeetBean.class);
    }

    /**
     * Serializing the bean to text and reparsing it yields a new JSONObject that the "type" key
     * can be added to.
     */
    @Override
    protected JSONObject packData() {
        HzwLog.e("封装自定义");
        //将bean 转成json object
        return JSON.parseObject(JSON.toJSONString(meetBean));
    }

}
