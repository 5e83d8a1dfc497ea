// Stand-in for the NetEase IM SDK (its cloud cannot be had): an in-memory message store and observers.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** messages kept per session, oldest first */
public class MsgService {
    public static final String MSG_CHATTING_ACCOUNT_NONE = "";
    private final Map<String, List<IMMessage>> sessions = new HashMap<>();

    private static String key(String sessionId, SessionTypeEnum type) {
        return type + "/" + sessionId;
    }

    synchronized void store(IMMessage message) {
        String key = key(message.getSessionId(), message.getSessionType());
        List<IMMessage> list = sessions.get(key);
        if (list == null) sessions.put(key, list = new ArrayList<>());
        list.add(message);
        list.sort(Comparator.comparingLong(IMMessage::getTime));
    }

    public InvocationFuture<Void> sendMessage(IMMessage message, boolean resend) {
        store(message);
        return InvocationFuture.success(null);
    }

    /**
     * The parser is dropped in this stub, while the real SDK registers it to turn custom
     * attachment JSON into attachments.
     */
    public void registerCustomAttachmentParser(MsgAttachmentParser parser) {
    }

    /** up to limit messages of the session of the anchor, strictly older (or newer) than it */
    public InvocationFuture<List<IMMessage>> queryMessageListEx(IMMessage anchor, QueryDirectionEnum direction, int limit, boolean asc) {
        return InvocationFuture.success(query(anchor, direction, limit, asc, null));
    }

    public InvocationFuture<List<IMMessage>> searchMessageHistory(String keyword, List<String> fromAccounts, IMMessage anchor,
                                                                  QueryDirectionEnum direction, int limit) {
        // This stub ignores fromAccounts, while the real SDK also narrows hits to those senders.
        return InvocationFuture.success(query(anchor, direction, limit, false, keyword));
    }

    private synchronized List<IMMessage> query(IMMessage anchor, QueryDirectionEnum direction, int limit, boolean asc, String keyword) {
        List<IMMessage> all = sessions.get(key(anchor.getSessionId(), anchor.getSessionType()));
        List<IMMessage> hits = new ArrayList<>();
        if (all != null) {
            for (IMMessage m : all) {
                boolean side = direction == QueryDirectionEnum.QUERY_OLD ? m.getTime() < anchor.getTime() : m.getTime() > anchor.getTime();
                if (side && (keyword == null || (m.getContent() != null && m.getContent().contains(keyword)))) hits.add(m);
            }
        }
        // the limit keeps the messages nearest the anchor
        if (direction == QueryDirectionEnum.QUERY_OLD) Collections.reverse(hits);
        List<IMMessage> page = new ArrayList<>(hits.subList(0, Math.min(limit, hits.size())));
        page.sort(Comparator.comparingLong(IMMessage::getTime));
        if (!asc) Collections.reverse(page);
        return page;
    }

    /**
     * This stub does nothing here, while the real SDK clears the session's unread count.
     */
    public void clearUnreadCount(String account, SessionTypeEnum type) {
    }

    public void setChattingAccount(String account, SessionTypeEnum type) {
    }

    public void sendMessageReceipt(String sessionId, IMMessage message) {
    }
}
