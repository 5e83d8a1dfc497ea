package com.milavia.mall.common.im;

import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.Map;

/**
 * 云信消息推送内容提供器
 */

public interface CustomPushContentProvider {
    /**
     * 根据消息类型定义推送的内容。
     *
     * @param msg 消息结构体
     */
     String getPushContent(IMMessage msg);

    /**
     * 根据消息类型定义推送的数据。
     *
     * @param msg 消息结构体
     */
     Map<String, Object> getPushPayload(IMMessage msg);

}
