// Stand-in for the NetEase IM SDK (its cloud cannot be had): an in-memory message store and observers.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.UUID;

/** the messages that MessageBuilder makes and MsgService stores */
class Message implements IMMessage {
    final String uuid = UUID.randomUUID().toString();
    final String sessionId;
    final SessionTypeEnum sessionType;
    final MsgTypeEnum msgType;
    final String fromAccount;
    final MsgDirectionEnum direct;
    final long time;
    final String content;
    final MsgAttachment attachment;

    Message(String sessionId, SessionTypeEnum sessionType, MsgTypeEnum msgType, String fromAccount, MsgDirectionEnum direct,
            long time, String content, MsgAttachment attachment) {
        this.sessionId = sessionId;
        this.sessionType = sessionType;
        this.msgType = msgType;
        this.fromAccount = fromAccount;
        this.direct = direct;
        this.time = time;
        this.content = content;
        this.attachment = attachment;
    }

    @Override
    public String getUuid() {
        return uuid;
    }

    @Override
    public String getSessionId() {
        return sessionId;
    }

    @Override
    public SessionTypeEnum getSessionType() {
        return sessionType;
    }

    @Override
    public String getFromAccount() {
        return fromAccount;
    }

    /**
     * Gives the account here; the NetEase SDK gives the sender's nickname.
     */
    @Override
    public String getFromNick() {
        return fromAccount;
    }

    @Override
    public MsgTypeEnum getMsgType() {
        return msgType;
    }

    @Override
    public MsgDirectionEnum getDirect() {
        return direct;
    }

    @Override
    public long getTime() {
        return time;
    }

    @Override
    public String getContent() {
        return content;
    }

    @Override
    public MsgAttachment getAttachment() {
        return attachment;
    }
}
