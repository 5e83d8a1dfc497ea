/*
 * Carries a people-picker result from ChoosePeopleActivity to a listener in the same app.
 * sendBadgeNumberReceiver sends the comma-joined values and requestCode as a broadcast limited to
 * this package, and registerReceiver listens for that action with a non-exported registration.
 * onReceive splits the values on the same "," and passes the requestCode, the joined text and the
 * split array to the listener if one is set. Each registration has to be paired with
 * unRegisterReceiver.
 */
package com.milavia.mall.common.widget.choose_people.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.core.content.ContextCompat;

import com.milavia.util.util.StringUtils;

/**
 * 选择人员后广播接收器
 */

public class SelectedPeopleBroadcastReceiver extends BroadcastReceiver {

    /**
     * The sender, the filter in registerReceiver and the check in onReceive all depend on this
     * exact string.
     */
    public static final String ACTION_SELECTED_PEOPLE_BROADCAST = "action_selected_people_broadcast";
    /**
     * Optional; when it is null, received results are dropped.
     */
    private OnSelectedPeopleListener onSelectedPeopleListener;

    public void setOnSelectedPeopleListener(OnSelectedPeopleListener clickListener) {
        this.onSelectedPeopleListener = clickListener;
    }

    /**
     * 发送角标更新广播
     *
     * @param context     上下文
     * @param jsonValues  选择的人员的数据实体
     * @param requestCode 请求码，用于区分不同的选择按钮操作
     */
    public static void sendBadgeNumberReceiver(Context context, String jsonValues, String requestCode) {
        // 发送广播
        Intent intent = new Intent();
        intent.setAction(ACTION_SELECTED_PEOPLE_BROADCAST);
        // setPackage keeps the broadcast inside this app.
        intent.setPackage(context.getPackageName());
        intent.putExtra("values", jsonValues);
        intent.putExtra("requestCode", requestCode);
        context.sendBroadcast(intent);
    }

    /**
     * 注册广播接收器
     *
     * @param context  上下文
     * @param receiver {@link SelectedPeopleBroadcastReceiver}
     */
    public static void registerReceiver(Context context, SelectedPeopleBroadcastReceiver receiver) {
        // 动态注册广播接收器
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_SELECTED_PEOPLE_BROADCAST);
        // RECEIVER_NOT_EXPORTED stops other apps from delivering this action to the receiver.
        ContextCompat.registerReceiver(context, receiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    /**
     * 解绑广播接收器
     *
     * @param context  上下文
     * @param receiver {@link SelectedPeopleBroadcastReceiver}
     */
    public static void unRegisterReceiver(Context context, SelectedPeopleBroadcastReceiver receiver) {
        if (receiver != null) {
            // A null receiver is ignored. Unregistering one that was never registered makes
            // unregisterReceiver throw IllegalArgumentException.
            context.unregisterReceiver(receiver);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (ACTION_SELECTED_PEOPLE_BROADCAST.equals(action)) {
            String requestCode = intent.getStringExtra("requestCode");
            String values = intent.getStringExtra("values");
            // "," is the separator ChoosePeopleActivity used to join the values, so the array
            // lines up with what was selected.
            String[] valuesArray = StringUtils.toArray(values, ",");

            if (onSelectedPeopleListener != null) {
                // The listener gets both forms, the joined text and the split array, so it can use
                // whichever it needs.
                onSelectedPeopleListener.selectedPeopleValues(requestCode, values, valuesArray);
            }
        }
    }

    /**
     * 选择后回调
     */
    public interface OnSelectedPeopleListener {
        /**
         * 回调参数信息
         *
         * @param requestCode   请求码，用于区分不同的选择按钮操作
         * @param stringValues  选择的人员的数据实体
         * @param arrayValues   选择的人员的数据实体集合
         */
        void selectedPeopleValues(String requestCode, String stringValues, String[] arrayValues);
    }
}
