/*
 * Process-wide toast helper that inflates a custom layout and shows short or long messages near
 * the bottom of the screen, or a dialog-style message a quarter of the way down. One lazily
 * created instance holds the last toast of each style, and each new toast cancels the previous one
 * of its style, so rapid calls replace messages rather than queue them. Plain toasts and dialog
 * toasts live in separate fields, so showing one kind does not cancel the other.
 */
package com.milavia.mall.common.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.milavia.mall.common.R;
import com.milavia.mall.common.common.BaseApplication;
import com.milavia.mall.common.util.service.impl.device.DeviceServiceImpl;

public class MyToast {

    /**
     * Volatile so that the double-checked locking in getInstance hands every thread a fully built
     * instance.
     */
    private volatile static MyToast instances = null;

    private Toast mCommonToast;
    private Toast mCommendToastDialog;

    public static MyToast getInstance() {
        if (instances == null) {
            synchronized (MyToast.class) {
                if (instances == null) {
                    instances = new MyToast();
                }
            }
        }
        return instances;
    }

    private MyToast() {
    }

    /**
     * Takes a string resource id, not text, and has no empty check, unlike the String overloads.
     */
    public void show(int message) {
        show(null, message);
    }

    public void show(Context context, int message) {
        this.showToast(context, message, Toast.LENGTH_SHORT, Gravity.BOTTOM, 0, 200);
    }

    public void show(String message) {
        show(null, message);
    }

    public void show(Context context, String message) {
        // Empty or null text shows nothing and leaves any current toast running.
        if (!TextUtils.isEmpty(message)) {
            this.showToast(context, message, Toast.LENGTH_SHORT, Gravity.BOTTOM, 0, 200);
        }
    }

    public void showLong(String message) {
        showLong(null, message);
    }

    public void showLong(Context context, String message) {
        if (!TextUtils.isEmpty(message)) {
            this.showToast(context, message, Toast.LENGTH_LONG, Gravity.BOTTOM, 0, 200);
        }
    }

    /**
     * A null context falls back to the application's context, and a given one is swapped for its
     * application context, so the toast never holds an Activity. Offsets are pixels from the
     * gravity edge; for example, the show overloads place the toast 200 px up from the bottom.
     */
    public void showToast(Context context, String content, int duration, int gravity, int x, int y) {
        if (context == null) {
            context = BaseApplication.getContext();
        } else {
            context = context.getApplicationContext();
        }
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.common_toast_common_layout, null);
        TextView textView = ((TextView) layout.findViewById(R.id.common_toast_content_view));
        textView.setText(content);
        // Cancels the previous toast so the new one appears at once instead of waiting behind it.
        if (mCommonToast != null) {
            mCommonToast.cancel();
        }
        mCommonToast = new Toast(context);
        mCommonToast.setDuration(duration);
        mCommonToast.setGravity(gravity, x, y);
        mCommonToast.setView(layout);
        mCommonToast.show();
    }

    public void showToast(Context context, int content, int duration, int gravity, int x, int y) {
        if (context == null) {
            context = BaseApplication.getContext();
        } else {
            context = context.getApplicationContext();
        }
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.common_toast_common_layout, null);
        TextView textView = ((TextView) layout.findViewById(R.id.common_toast_content_view));
        textView.setText(content);
        if (mCommonToast != null) {
            mCommonToast.cancel();
        }
        mCommonToast = new Toast(context);
        mCommonToast.setView(layout);
        mCommonToast.setDuration(duration);
        mCommonToast.setGravity(gravity, x, y);
        mCommonToast.show();
    }

    /**
     * 显示dialog样式的toast
     */
    public final void showDialogToast(String content) {
        LayoutInflater inflater = (LayoutInflater) BaseApplication.getApplication().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.common_toast_dialog_layout, null);
        TextView textView = layout.findViewById(R.id.common_toast_dialog_content_view);
        textView.setText(content);
        if (mCommendToastDialog != null) {
            mCommendToastDialog.cancel();
        }
        mCommendToastDialog = new Toast(BaseApplication.getContext());
        mCommendToastDialog.setView(layout);
        mCommendToastDialog.setDuration(Toast.LENGTH_LONG);
        // The vertical offset is a quarter of the screen height, measured from the top; for
        // example, a screen 1920 px high gives 480.
        int screenHeight = DeviceServiceImpl.newInstance().getScreenHeight();
        mCommendToastDialog.setGravity(Gravity.TOP, 0, screenHeight / 4);
        mCommendToastDialog.show();
    }

}
