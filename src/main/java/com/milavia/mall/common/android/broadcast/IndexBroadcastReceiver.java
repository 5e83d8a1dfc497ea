/*
 * Carries unread badge counts between app components as broadcasts. A sender packs a position and
 * a count into an intent, and a registered receiver hands them to its listener. registerReceiver
 * must run before any broadcast can arrive, and unRegisterReceiver must be paired with it on the
 * same context. Only intents with ACTION_INDEX_BADGE_NOTIFY and a non-negative position reach the
 * listener.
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
public class IndexBroadcastReceiver extends BroadcastReceiver {
    public static final String ACTION_INDEX_BADGE_NOTIFY = "action_index_badge_notify";
    /**所属的类型*/
    public static final int POSITION_INDEX_MESSAGE = 2;

    private OnIndexBadgeNotifyListener onIndexBadgeNotifyListener;

    public void setOnIndexBadgeNotifyListener(OnIndexBadgeNotifyListener onIndexBadgeNotifyListener) {
        this.onIndexBadgeNotifyListener = onIndexBadgeNotifyListener;
    }

    /**
     * Shortcut that fixes the position to POSITION_INDEX_MESSAGE, so a call with number 5
     * broadcasts position 2 and number 5.
     */
    public static void sendMessageBadgeNumberReceiver(Context context,int number) {
        IndexBroadcastReceiver.sendBadgeNumberReceiver(context, POSITION_INDEX_MESSAGE,number);
    }

    public static void sendBadgeNumberReceiver(Context context,int position,int number) {
        Intent intent = new Intent();
        intent.setAction(ACTION_INDEX_BADGE_NOTIFY);
        intent.putExtra("position",position);
        intent.putExtra("number",number);
        context.sendBroadcast(intent);
    }

    public static void registerReceiver(Context context,IndexBroadcastReceiver indexBroadcastReceiver){
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_INDEX_BADGE_NOTIFY);
        // RECEIVER_NOT_EXPORTED stops broadcasts sent by other apps from reaching this receiver.
        ContextCompat.registerReceiver(context, indexBroadcastReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    public static void unRegisterReceiver(Context context,IndexBroadcastReceiver indexBroadcastReceiver){
        // A null receiver is skipped, but the platform call still throws for a receiver that was
        // never registered on this context.
        if (indexBroadcastReceiver != null) {
            context.unregisterReceiver(indexBroadcastReceiver);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (ACTION_INDEX_BADGE_NOTIFY.equals(action)) {
            // A missing position reads as -1 and is dropped by the check below, and a missing
            // number reads as 0.
            int position = intent.getIntExtra("position",-1);
            int number = intent.getIntExtra("number",0);
            if (onIndexBadgeNotifyListener != null && position >= 0) {
                onIndexBadgeNotifyListener.notifyIndexBadge(position,number);
            }
        }
    }

    public interface OnIndexBadgeNotifyListener{
        /**
         * 通知参数
         * @param position 所属的类型
         * @param number 未读数
         */
        void notifyIndexBadge(int position,int number);
    }
}
