// Stand-in for the NetEase IM SDK (its cloud cannot be had): an in-memory message store and observers.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.File;

public class MessageBuilder {
    private static long lastTime;

    /** strictly increasing, so that messages sent in one millisecond keep their order */
    static synchronized long now() {
        lastTime = Math.max(lastTime + 1, System.currentTimeMillis());
        return lastTime;
    }

    private static IMMessage out(String sessionId, SessionTypeEnum type, MsgTypeEnum msgType, String content, MsgAttachment attachment) {
        return new Message(sessionId, type, msgType, NIMClient.getCurrentAccount(), MsgDirectionEnum.Out, now(), content, attachment);
    }

    public static IMMessage createTextMessage(String sessionId, SessionTypeEnum type, String text) {
        return out(sessionId, type, MsgTypeEnum.text, text, null);
    }

    /**
     * displayName is dropped here; the NetEase SDK keeps it in the image attachment.
     */
    public static IMMessage createImageMessage(String sessionId, SessionTypeEnum type, File file, String displayName) {
        return out(sessionId, type, MsgTypeEnum.image, null, new FileAttachment(file.getPath(), 0));
    }

    public static IMMessage createAudioMessage(String sessionId, SessionTypeEnum type, File file, long duration) {
        return out(sessionId, type, MsgTypeEnum.audio, null, new FileAttachment(file.getPath(), duration));
    }

    /**
     * Width, height and displayName are dropped here; the NetEase SDK keeps them in the video
     * attachment.
     */
    public static IMMessage createVideoMessage(String sessionId, SessionTypeEnum type, File file, long duration, int width, int height, String displayName) {
        return out(sessionId, type, MsgTypeEnum.video, null, new FileAttachment(file.getPath(), duration));
    }

    public static IMMessage createCustomMessage(String sessionId, SessionTypeEnum type, MsgAttachment attachment) {
        return out(sessionId, type, MsgTypeEnum.custom, null, attachment);
    }

    /** an anchor for history queries: no content, at the given time */
    public static IMMessage createEmptyMessage(String sessionId, SessionTypeEnum type, long time) {
        return new Message(sessionId, type, MsgTypeEnum.text, null, MsgDirectionEnum.Out, time, null, null);
    }

    /** a message from another account, as the server would deliver it (see MsgServiceObserve.deliver) */
    public static IMMessage createIncomingMessage(String sessionId, SessionTypeEnum type, String fromAccount, String text) {
        return new Message(sessionId, type, MsgTypeEnum.text, fromAccount, MsgDirectionEnum.In, now(), text, null);
    }
}
