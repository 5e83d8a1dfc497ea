/*
 * Returns a scan result to the caller by broadcast. sendBadgeNumberReceiver packs a request code
 * and the scanned text under ACTION_SCAN_RESULT, and a registered instance hands both to its
 * OnScanResultListener. The request code is passed through unchanged, so the listener can compare
 * it with the one it started the scan with. Registering and unregistering go through the static
 * helpers and must be paired on the same context.
 */
package com.milavia.mall.common.android.broadcast;

import androidx.core.content.ContextCompat;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * 扫码返回的接受，使用广播返回
 */
public class ScanResultBroadcastReceiver extends BroadcastReceiver {
    public static final String ACTION_SCAN_RESULT = "action_scan_result";
    private OnScanResultListener onScanResultListener;

    public void setOnScanResultListener(OnScanResultListener onScanResultListener) {
        this.onScanResultListener = onScanResultListener;
    }

    /**
     * Both strings are put into the intent as given, so a null request code or result arrives as
     * null in onReceive.
     */
    public static void sendBadgeNumberReceiver(Context context,String requestCode,String scanResult) {
        Intent intent = new Intent();
        intent.setAction(ACTION_SCAN_RESULT);
        intent.putExtra("requestCode",requestCode);
        intent.putExtra("result",scanResult);
        context.sendBroadcast(intent);
    }

    public static void registerReceiver(Context context,ScanResultBroadcastReceiver scanResultBroadcastReceiver){
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_SCAN_RESULT);
        ContextCompat.registerReceiver(context, scanResultBroadcastReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    public static void unRegisterReceiver(Context context,ScanResultBroadcastReceiver scanResultBroadcastReceiver){
        if (scanResultBroadcastReceiver != null) {
            context.unregisterReceiver(scanResultBroadcastReceiver);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (ACTION_SCAN_RESULT.equals(action)) {
            // Missing extras come back as null and are passed on unchanged, because nothing is
            // checked before the listener call.
            String requestCode = intent.getStringExtra("requestCode");
            String scanResult = intent.getStringExtra("result");
            if (onScanResultListener != null) {
                onScanResultListener.scanResult(requestCode,scanResult);
            }
        }
    }

    public interface OnScanResultListener{
        /**
         * 通知参数
         * @param requestCode 请求码
         * @param scanResult 扫码结果
         */
        void scanResult(String requestCode, String scanResult);
    }
}
