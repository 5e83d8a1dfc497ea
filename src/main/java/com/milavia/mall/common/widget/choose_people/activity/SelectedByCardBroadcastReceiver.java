/*
 * Carries a by-card selection from the picker screen to a listener elsewhere in the same app.
 * sendBadgeNumberReceiver puts the JSON text and requestCode on an Intent limited to this package.
 * registerReceiver listens for that action with a non-exported registration. onReceive parses the
 * JSON back into SelectByCardBean objects and passes them with requestCode to the listener, if one
 * is set. Callers register before the picker sends and unregister through unRegisterReceiver when
 * done.
 */
package com.milavia.mall.common.widget.choose_people.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.milavia.mall.common.widget.choose_people.bean.SelectByCardBean;

import java.util.List;

/**
 * 选择人员后广播接收器
 */

public class SelectedByCardBroadcastReceiver extends BroadcastReceiver {

    /**
     * The sender's action, the filter in registerReceiver and the check in onReceive all use this
     * one string, so changing it affects all three.
     */
    public static final String ACTION_SELECTED_BY_CARD_BROADCAST = "action_selected_by_card_broadcast";
    /**
     * Optional; when it is null, received selections are parsed and then dropped.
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
        intent.setAction(ACTION_SELECTED_BY_CARD_BROADCAST);
        // setPackage limits delivery to receivers inside this app.
        intent.setPackage(context.getPackageName());
        intent.putExtra("values", jsonValues);
        intent.putExtra("requestCode", requestCode);
        context.sendBroadcast(intent);
    }

    /**
     * 注册广播接收器
     *
     * @param context  上下文
     * @param receiver {@link SelectedByCardBroadcastReceiver}
     */
    public static void registerReceiver(Context context, SelectedByCardBroadcastReceiver receiver) {
        // 动态注册广播接收器
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_SELECTED_BY_CARD_BROADCAST);
        // RECEIVER_NOT_EXPORTED stops other apps from delivering this action to the receiver.
        ContextCompat.registerReceiver(context, receiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    /**
     * 解绑广播接收器
     *
     * @param context  上下文
     * @param receiver {@link SelectedByCardBroadcastReceiver}
     */
    public static void unRegisterReceiver(Context context, SelectedByCardBroadcastReceiver receiver) {
        // A null receiver is ignored. A receiver that is not registered still reaches
        // unregisterReceiver, which throws IllegalArgumentException.
        if (receiver != null) {
            context.unregisterReceiver(receiver);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (ACTION_SELECTED_BY_CARD_BROADCAST.equals(action)) {
            String requestCode = intent.getStringExtra("requestCode");
            // The JSON text comes from SelectByCardActivity's toJSONString, so the item type here
            // has to match what was serialized.
            List<SelectByCardBean> selectByCardBeans = JSON.parseArray(intent.getStringExtra("values"), SelectByCardBean.class);
            if (onSelectedPeopleListener != null) {
                onSelectedPeopleListener.selectedByCardValues(requestCode, selectByCardBeans);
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
         * @param requestCode     请求码，用于区分不同的选择按钮操作
         * @param selectByCardBeans 选择的人员的数据实体
         */
        void selectedByCardValues(String requestCode, List<SelectByCardBean> selectByCardBeans);
    }
}
