/*
 * Passes a JSON string from broadcasts on to a single listener. Both the IM action and the
 * notification action are registered, and both are handled the same way by passing on the
 * "message" extra. createMessageBroadcast only builds the IM intent and leaves sending it to the
 * caller. registerReceiver and unRegisterReceiver must be paired on the same context.
 */
package com.milavia.mall.common.android.broadcast;

import androidx.core.content.ContextCompat;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * 消息通知刷新
 */
public class MessageBroadcastReceiver extends BroadcastReceiver {

    public static final String ACTION_MESSAGE_TYPE_IM = "com.network.message";
    public static final String WEBSOCKET_MESSAGE_TYPE_NOTIFICATION_ACTION = "com.network.notification";

    private OnMessageBroadcastReceiverListener mMessageReceiverListener;

    @Override
    public void onReceive(Context context, Intent intent) {
        // The action is not checked, so either registered action takes this path, and a missing
        // extra reaches the listener as null.
        String json = intent.getStringExtra("message");
        if (mMessageReceiverListener != null) {
            mMessageReceiverListener.onReceiveMessage(json);
        }
    }


    public static void registerReceiver(Context context, MessageBroadcastReceiver messageBroadcastReceiver) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_MESSAGE_TYPE_IM);
        filter.addAction(WEBSOCKET_MESSAGE_TYPE_NOTIFICATION_ACTION);
        ContextCompat.registerReceiver(context, messageBroadcastReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    public static void unRegisterReceiver(Context context, MessageBroadcastReceiver messageBroadcastReceiver) {
        if (messageBroadcastReceiver != null) {
            context.unregisterReceiver(messageBroadcastReceiver);
        }
    }

    /**
     * Returns the intent without sending it, always with the IM action and never with the
     * notification one.
     */
    public static Intent createMessageBroadcast(String message) {
        Intent intent = new Intent();
        intent.setAction(ACTION_MESSAGE_TYPE_IM);
        intent.putExtra("message", message);
        return intent;
    }

    public void setMessageReceiverListener(OnMessageBroadcastReceiverListener onMessageReceiverListener) {
        this.mMessageReceiverListener = onMessageReceiverListener;
    }

    public interface OnMessageBroadcastReceiverListener {
        void onReceiveMessage(String json);
    }
}
