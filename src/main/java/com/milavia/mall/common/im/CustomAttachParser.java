/*
 * Turns the JSON text of a custom IM attachment into the subclass matching its integer "type"
 * field: 0 for card, 1 for invite, 2 for meet. It then hands the whole object to that subclass's
 * fromJson. The static packData writes the same field back when CustomAttachment.toJson serializes
 * an attachment, so parsing and packing share these codes.
 */
package com.milavia.mall.common.im;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;

/**
 * 自定义消息附件解析器
 */

public class CustomAttachParser implements MsgAttachmentParser {
    @Override
    public MsgAttachment parse(String json) {
        CustomAttachment attachment = null;
        try {
            JSONObject object = JSON.parseObject(json);
            // If the JSON is invalid or "type" is missing, an exception is thrown and swallowed by
            // the catch below, so parse returns null.
            int type = object.getInteger("type");
            //根据类型，创建实际的对象
            switch (type) {
                case 0:
                    //名片
                    attachment = new CardAttachment();
                    break;

                case 1:
                    //邀请
                    attachment = new InviteAttachment();
                    break;

                case 2:
                    //面见
                    attachment = new MeetAttachment();
                    break;

            }
            //将json字符串解析为实际的对象
            if (attachment != null)
                attachment.fromJson(object);
        } catch (Exception e) {

        }
        // An unknown type code never creates an attachment, so the result is null as well.
        return attachment;
    }

    /**
     * Puts type into the given object itself, replacing any existing "type" key, and returns the
     * text. For example, type 2 with {"a":1} returns text holding both "a":1 and "type":2.
     */
    public static String packData(int type, JSONObject object) {
        object.put("type", type);
        return object.toJSONString();
    }


}
