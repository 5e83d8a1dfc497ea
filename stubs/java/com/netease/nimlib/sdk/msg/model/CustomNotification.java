// Stand-in for the NetEase IM SDK (its cloud cannot be had): an in-memory message store and observers.
package com.netease.nimlib.sdk.msg.model;

import java.io.Serializable;
import java.util.Map;

public class CustomNotification implements Serializable {
    private final String content;
    private final Map<String, Object> pushPayload;

    public CustomNotification(String content, Map<String, Object> pushPayload) {
        this.content = content;
        this.pushPayload = pushPayload;
    }

    public String getContent() {
        return content;
    }

    public Map<String, Object> getPushPayload() {
        return pushPayload;
    }
}
