// Stand-in for the NetEase IM SDK (its cloud cannot be had): an in-memory message store and observers.
package com.netease.nimlib.sdk.msg;

import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.List;

public class MsgServiceObserve {
    private final List<Observer<List<IMMessage>>> receive = new ArrayList<>();
    private final List<Observer<IMMessage>> status = new ArrayList<>();
    private final List<Observer<CustomNotification>> custom = new ArrayList<>();

    private static <T> void toggle(List<T> list, T observer, boolean register) {
        if (register) list.add(observer);
        else list.remove(observer);
    }

    public void observeReceiveMessage(Observer<List<IMMessage>> observer, boolean register) {
        toggle(receive, observer, register);
    }

    /**
     * This stub keeps the observer but never calls it, while the real SDK reports status changes
     * such as a send succeeding or failing.
     */
    public void observeMsgStatus(Observer<IMMessage> observer, boolean register) {
        toggle(status, observer, register);
    }

    public void observeCustomNotification(Observer<CustomNotification> observer, boolean register) {
        toggle(custom, observer, register);
    }

    /** what the server would push: the messages are stored, then handed to the observers on the main looper */
    public static void deliver(final List<IMMessage> messages) {
        MsgService store = NIMClient.getService(MsgService.class);
        for (IMMessage m : messages) store.store(m);
        final MsgServiceObserve self = NIMClient.getService(MsgServiceObserve.class);
        new Handler(Looper.getMainLooper()).post(() -> {
            for (Observer<List<IMMessage>> o : new ArrayList<>(self.receive)) o.onEvent(messages);
        });
    }

    public static void deliver(final CustomNotification notification) {
        final MsgServiceObserve self = NIMClient.getService(MsgServiceObserve.class);
        new Handler(Looper.getMainLooper()).post(() -> {
            for (Observer<CustomNotification> o : new ArrayList<>(self.custom)) o.onEvent(notification);
        });
    }
}
