/*
 * Base of the custom attachments. Each subclass fixes its type code through the constructor and
 * implements parseData and packData. fromJson passes incoming JSON to parseData, and toJson tags
 * packData's result with the type.
 */
package com.milavia.mall.common.im;

import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

/**
 * 自定义消息的附件
 */
public abstract class CustomAttachment implements MsgAttachment {

    /**
     * 自定义类型标识
     */
    protected int type;

    /**
     * Package-private, so only classes in this package can subclass it with a type code.
     */
    CustomAttachment(int type) {
        this.type = type;
    }


    /**
     * 尝试解析json，将其映射为实际对象
     *
     * @param object json对象
     */
    public void fromJson(JSONObject object) {
        // A null object is ignored, leaving the subclass's bean unset.
        if (object != null) {
            //解析json数据
            parseData(object);
        }
    }

    @Override
    public String toJson(boolean send) {
        //将自定义json添加type类型，然后返回包装后json
        return CustomAttachParser.packData(type, packData());
    }

    protected abstract void parseData(JSONObject data);

    protected abstract JSONObject packData();
}
